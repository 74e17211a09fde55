/*
 * Wraps a BarGroupPanel built from the group vector in a scroll pane that scrolls both ways as
 * needed, and forwards refresh to that inner panel.
 */
package org.garlavio.markup;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

// Shows a bar group panel inside a scroll pane
public class CardGridPanel extends JPanel {
	private BarGroupPanel cards;
	private static final long serialVersionUID = 1L;
	private JScrollPane scrollPane;
	public static void main(String[] args) {

	}
	public CardGridPanel(Vector groupVector) {
		cards = new BarGroupPanel(groupVector);
		scrollPane = new JScrollPane(cards,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(scrollPane);
	}
	/**
	 * Only the inner panel refreshes; the scroll pane is left as it is.
	 */
	public void refresh() {
		cards.refresh();
	}
}
