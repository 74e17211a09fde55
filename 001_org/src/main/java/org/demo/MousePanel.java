package org.demo;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * A panel that listens to its own mouse events and ignores them.
 */
class MousePanel extends JPanel implements MouseListener {
    private static final long serialVersionUID = 1L;

    public void mouseClicked(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    /**
     * Constructs the panel and registers it as its own mouse listener.
     */
    public MousePanel() {
        addMouseListener(this);
    }

    public void mousePressed(MouseEvent event) {}
}
