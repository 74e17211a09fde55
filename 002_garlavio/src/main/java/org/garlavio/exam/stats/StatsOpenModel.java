package org.garlavio.exam.stats;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Student-model view that counts the concepts still open: the entries of
 * the exam model hold the path of each open concept and an empty text
 * for each one done. Shows the open ones and how many they are of all.
 */
public class StatsOpenModel extends JPanel {

	private static final long serialVersionUID = 1L;

	public StatsOpenModel(Vector entries) {
		Vector open = new Vector(entries.size());
		for (int i = 0; i < entries.size(); i++)
			if (!"".equals(entries.elementAt(i)))
				open.addElement(entries.elementAt(i));

		setLayout(new BorderLayout());
		add(new JLabel(open.size() + " / " + entries.size()), BorderLayout.NORTH);
		add(new JScrollPane(new JList(open)), BorderLayout.CENTER);
	}
}
