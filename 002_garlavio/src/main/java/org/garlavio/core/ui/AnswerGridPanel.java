/*
 * Shows a list of nodes as a scrollable two-column grid with one answer editor per node. The
 * constructor stores the nodes and the event logger and then builds the grid at once, so both
 * fields must be set before buildGrid runs. createCellPanels turns each node's question into an
 * editor, and buildGrid lays those editors out and wraps them in a scroll pane.
 */
package org.garlavio.core.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.core.source.Question;
import org.garlavio.core.source.QuestionPanel;
import org.garlavio.core.source.TagChecker;
import org.garlavio.core.source.TextInputPanel;
import org.garlavio.markup.tree.CompositeNode;
import org.garlavio.markup.tree.GridEditorPanel;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class AnswerGridPanel extends BasePanel
{
	private static final int COLUMNS = 2;
	private EventLogger eventSink;
	private Vector items;

	/**
	 * Picks each editor by the runtime type of the node's question: a TagChecker question gets a
	 * TextInputPanel and a CompositeNode question gets a GridEditorPanel. The result keeps the
	 * input order and has one entry per node.
	 */
	private Vector createCellPanels(Vector list)
	{
		int n = list.size();
		Vector panels = new Vector(n);
		int i = 0;
		while (i < n)
		{
			Node node = (Node) list.elementAt(i);
			Question question = node.getValue();
			QuestionPanel panel = null;
			if (question instanceof TagChecker)
			{
				// No partner question is passed, so this editor has nothing to compare against.
				// Its title joins the question text and the node label.
				panel =
					new TextInputPanel(this, eventSink, (TagChecker) question, null, new StringBuffer(
						StringDecoder.unscramble("")).append(question.getText()).append(
						StringDecoder.unscramble("")).append(node.getLabel()).append(
						StringDecoder.unscramble("")).toString());
			} else if (question instanceof CompositeNode)
			{
				panel =
					new GridEditorPanel(this, eventSink, (CompositeNode) question, null, new StringBuffer(
						StringDecoder.unscramble("")).append(question.getText()).append(
						StringDecoder.unscramble("")).append(node.getLabel()).append(
						StringDecoder.unscramble("")).toString());
			}
			panels.add(panel);
			++i;
		}
		return panels;
	}

	private void buildGrid()
	{
		// Clears earlier content so that rebuilding does not stack a second grid inside the panel.
		removeAll();
		Vector panels = createCellPanels(items);
		int n = panels.size();
		JPanel content = new JPanel();
		content.setBackground(Color.white);
		// Rounds up so an odd count gets its own last row: 5 cells give 5/2 + 1 = 3 rows, while 4
		// cells give 2.
		int rows = 0;
		if (n % COLUMNS == 0)
			rows = n / COLUMNS;
		else
			rows = n / COLUMNS + 1;
		content.setLayout(new GridLayout(rows, COLUMNS));
		int i = 0;
		while (i < n)
		{
			content.add((JPanel) panels.elementAt(i));
			++i;
		}
		setLayout(new BorderLayout());
		JScrollPane scroller = new JScrollPane(content);
		add(scroller, StringDecoder.unscramble(""));
		validate();
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	public static void main(String[] args)
	{
	}

	public AnswerGridPanel(Vector items, EventLogger eventSink)
	{
		super();
		this.setBackground(Color.white);
		this.items = items;
		this.eventSink = eventSink;
		buildGrid();
	}
}
