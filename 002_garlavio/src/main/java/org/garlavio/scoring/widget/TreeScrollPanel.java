/*
 * Wraps a TreeView in a scroll pane that fills this panel. At construction, the view's preferred
 * size is set to columnWidth by rowHeight pixels per grid cell of its bounds. Every component
 * event on the panel sets the scroll pane's preferred size to the panel size, less 7 pixels of
 * height, and repaints.
 */
package org.garlavio.scoring.widget;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TreeScrollPanel extends JPanel implements ComponentListener {
	/**
	 * Read only in the constructor, so later changes do not resize the view.
	 */
	public int columnWidth = 150;
	public int rowHeight = 35;
	private static final long serialVersionUID = 1L;
	private JScrollPane scrollPane;
	public TreeScrollPanel(TreeView v) {
		int maxHeight;
		int maxWidth;
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		scrollPane = new JScrollPane(v,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
			);
		// Example: a view 4 cells wide and 6 high gets 600 by 210 pixels.
		maxHeight = rowHeight * v.getBoundsHeight();
		maxWidth = columnWidth * v.getBoundsWidth();
		v.setPreferredSize(new Dimension(maxWidth, maxHeight));
		add(scrollPane);
		addComponentListener(this);
	}
	public void componentShown(ComponentEvent e) {
		updateSize();
	}
	public void componentResized(ComponentEvent e) {
		updateSize();
	}
	public void componentHidden(ComponentEvent e) {
		updateSize();
	}
	public static void main(String[] p) {}
	public void componentMoved(ComponentEvent e) {
		updateSize();
	}
	private void updateSize() {
		int newHeight = getHeight();
		int newWidth = getWidth() - 0;
		newHeight = newHeight - 7;
		scrollPane.setPreferredSize(new Dimension(newWidth, newHeight));
		repaint();
	}
}
