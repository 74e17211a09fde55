/*
 * Shows a BoardPanel inside a scroll pane that fills this panel along a horizontal BoxLayout. The
 * board's preferred size is set once in the constructor to columns times depthWidth by rows times
 * rowHeight, so changing those fields later does not resize it. For example, 4 columns and 10 rows
 * give 600 by 350. Every component event resets the scroll pane's preferred size to this panel's
 * current size.
 */
package org.garlavio.board.view;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *<p>Panel to visualize tree data structure</p> 
 */
public class TreePanel extends JPanel implements ComponentListener {

    private static final long serialVersionUID = 1L;
    private JScrollPane scrollPane;

    /**
     * Pixels per board column and per board row, read only by the constructor.
     */
    public int depthWidth = 150;
    public int rowHeight = 35;
    
    /**
     *Constructor*/
    public TreePanel(BoardPanel boardPanel)
    {
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        scrollPane = new JScrollPane(boardPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        int borderHeight = rowHeight * boardPanel.getRows();
        int borderWidth = depthWidth * boardPanel.getColumns();
        boardPanel.setPreferredSize(new Dimension(borderWidth, borderHeight));
        this.add(scrollPane);
        addComponentListener(this);
    }

    public void componentShown(ComponentEvent e) {
        resizeScrollPane();
    }

    public void componentHidden(ComponentEvent e) {
        resizeScrollPane();
    }

    private void resizeScrollPane() {

        // Takes 7 pixels off the height for the scrollbar, with no matching reduction in width.
        final int scrollbarWidth = 7;

        int newHeight = getHeight() - scrollbarWidth;
        int newWidth = getWidth();
        scrollPane.setPreferredSize(new Dimension(newWidth, newHeight));
        this.repaint();
    }

    public void componentResized(ComponentEvent e) {
        resizeScrollPane();
    }

    public void componentMoved(ComponentEvent e) {
        resizeScrollPane();
    }


    public static void main(String[] args)
    {
    }

}
