/*
 * Lists EditableItems as a single column of QuestionItemPanels, pairing each item with the key
 * item at the same index. In ordered mode (0), the constructor and setMode first reduce both lists
 * to one node per question text before layoutItems builds the rows. Any other mode keeps every
 * node. Only actions with the command "ANSWER ATTEMPTED" are passed on to the outer listener.
 */
package org.garlavio.core.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.core.source.Question;
import org.garlavio.ui2.BasePanel;

public class QuestionListPanel extends BasePanel
{
	private Vector items;
	private int mode;
	private Vector keyItems;
	/**
	 * MODE_ALL and MODE_SHUFFLED share the value 1, so only the test against MODE_ORDERED changes
	 * behaviour.
	 */
	public static final int MODE_ALL = 1;
	private static final int MODE_SHUFFLED = 1;
	private static final int MODE_ORDERED = 0;
	private EventLogger eventSink;
	private ActionListener listener;
	private JPanel contentPanel;

	/**
	 * Keeps the first node of each question text, in the order in which
	 * the texts are first seen.
	 */
	private Vector dedupeByKey(Vector source)
	{
		// Works on a shallow copy, so the caller's vector keeps its entries while the nodes
		// themselves are shared.
		Vector tmpList = (Vector) source.clone();
		Vector refreshed = new Vector(source.size());
		int index = 0;
		Node node = null;
		Question question = null;
		String q1st = "";
		Vector tmpVector = tmpList;
		String string = "";
		while (!tmpVector.isEmpty())
		{
			index = 0;
			
				// The head of the remaining list is always kept and sets the text to remove in
				// this pass.
				node = (Node) tmpList
						.elementAt(index);
			question = node.getValue();
			q1st = question.getText();
			refreshed.add(node);
			// Removes every node with that text, the head included, so each pass shrinks the list
			// by at least one and the outer loop ends. For example, texts A, B, A, C give A, B, C.
			do
			{
				node = (Node) tmpList.elementAt(index);
				question = node.getValue();
				string = question.getText();
				if (q1st.equals(string))
				{
					// index stays where it is after a removal, because the next node shifts into
					// this slot.
					tmpList.remove(index);
				} else
				{
					index++;
				}
			}
			while (index < tmpList.size() && (!tmpList.isEmpty()));
			tmpVector = tmpList;
		}
		return refreshed;
	}

	/**
	 * Item i is paired with key item i, so keyItems must be at least as long as items. Only branch
	 * nodes get a row, and they must be EditableItems.
	 */
	private Vector createItemPanels()
	{
		int size = items.size();
		Vector holder = new Vector(size);
		int i = 0;
		int j = 0;
		while (i < size)
		{
			Node node1 = (Node) items.elementAt(j);
			Node node2 = (Node) keyItems.elementAt(j);
			if (node1.isBranch())
				holder.add(new QuestionItemPanel(this, eventSink,
					(EditableItem) node1, (EditableItem) node2));
			// Keeps j equal to i for the next pass.
			j = ++i;
		}
		return holder;
	}

	public int getMode()
	{
		return mode;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("ANSWER ATTEMPTED"))
		{
			listener.actionPerformed(e);
		}
	}

	public Vector getItems()
	{
		return items;
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Deduping an already deduped list leaves it unchanged, so calling this again in ordered mode
	 * is harmless; the rows are rebuilt either way.
	 */
	public void setMode(int newMode)
	{
		this.mode = newMode;
		if (mode == MODE_ORDERED)
		{
			this.items = dedupeByKey(this.items);
			this.keyItems = dedupeByKey(this.keyItems);
		}
		layoutItems();
	}

	void layoutItems()
	{
		// Removes the old scroll pane so a mode change replaces it rather than adding a second
		// one.
		this.removeAll();
		boolean useSpringLayout = false;
		SpringLayout layoutManager = null;
		Vector panels = createItemPanels();
		int n = panels.size();
		JPanel p = new JPanel();
		p.setBackground(Color.white);
		// With useSpringLayout false, the rows go into an n-by-1 grid, which gives every row the
		// same height.
		if (useSpringLayout)
		{
			layoutManager = new SpringLayout();
			p.setLayout(layoutManager);
		}
		else
			p.setLayout(new GridLayout(n, 1));
		int i = 0;
		while (i < n)
		{
			p.add((JPanel) panels.elementAt(i));
			++i;
		}
		if (useSpringLayout)
		{
			layoutColumn(panels, p, layoutManager, 0, 5);
			p.setPreferredSize(new Dimension(450, 800));
		}
		JScrollPane scroller = new JScrollPane(p);
		this.add(scroller);
		this.validate();
	}

	public QuestionListPanel(ActionListener listener, EventLogger eventSink,
		Vector items, Vector keyItems, int mode)
	{
		super();
		this.setBackground(Color.white);
		this.listener = listener;
		this.eventSink = eventSink;
		this.items = items;
		this.keyItems = keyItems;
		this.mode = mode;
		if (mode == MODE_ORDERED)
		{
			this.items = dedupeByKey(this.items);
			this.keyItems = dedupeByKey(this.keyItems);
		}
		// The 1x1 grid lets the single scroll pane fill the whole panel.
		this.setLayout(new GridLayout(1, 1));
		layoutItems();
	}
}
