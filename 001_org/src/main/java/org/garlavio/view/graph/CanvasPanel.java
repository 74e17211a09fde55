package org.garlavio.view.graph;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import org.garlavio.board.view.TreePanel;
import org.garlavio.history.Log;
import org.garlavio.tree.SectionList;
import org.garlavio.tree.edit.EditableSectionList;
import org.garlavio.view.board.RowStrip;

/**
 * The two problets of a MainPanel page side by side, each drawn as a board
 * of cells in its own scrolled tree panel: the problet to read and the one
 * the student works on. The boards record the clicked cells in the log.
 */
public class CanvasPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public CanvasPanel(ActionListener listener, SectionList problet, EditableSectionList working, Log log) {
		setLayout(new GridLayout(1, 2));
		add(new TreePanel(new RowStrip(problet, log)));
		add(new TreePanel(new RowStrip(working, log)));
	}
}
