package org.garlavio.ui.tree;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import org.garlavio.a.f.a.tree.NodeList;
import org.garlavio.history.History;
import org.garlavio.scoring.widget.TreeScrollPanel;
import org.garlavio.tree.DocumentSet;
import org.garlavio.tree.match.MatchDocumentSet;

/**
 * The two documents of a MainPanel page side by side, each drawn as a tree
 * view in its own scrolled panel: the document to read and the one the
 * student works on. The views record the clicked labels in the history.
 */
public class VariationPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public VariationPanel(ActionListener listener, DocumentSet documents, MatchDocumentSet working, History history) {
		setLayout(new GridLayout(1, 2));
		add(new TreeScrollPanel(new NodeList(documents, history)));
		add(new TreeScrollPanel(new NodeList(working, history)));
	}
}
