package org.garlavio.exercise.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.grid.MatchingPanel;

import unnamed.StringDecoder;

/**
 * A question panel for a matching exercise: the answer holds two lists of
 * items that are shuffled together for display.
 * 
 */
public class MatchPanel extends QuestionPanel {
	protected Vector leftItems;
	private MatchingPanel view;

	private Vector items;
	protected Vector rightItems;

	/**
	 * Create a panel with a heading and a prompt object.
	 * 
	 * @param remarksArg
	 *            the section panel that shows this one
	 * @param exerciseArg
	 *            a piece of info used to make a choice
	 * @param parentArg
	 *            the JApplet that calls this one
	 * @param pathArg
	 *            the path to the data
	 */
	public MatchPanel(SectionPanel remarksArg, Exercise exerciseArg,
			JApplet parentArg, String pathArg) {
		super(remarksArg, exerciseArg, false);
		String body = exercise.getAnswer();
		int cursor = body.indexOf("");
		String leftBody = body.substring(cursor + 1, body.indexOf(""));
		StringTokenizer leftItemScanner = new StringTokenizer(leftBody, "");
		leftItems = new Vector(5, 2);
		String s;
		while (leftItemScanner.hasMoreTokens()) {
			s = leftItemScanner.nextToken().trim();
			leftItems.addElement(s);
		}
		cursor = body.indexOf("", cursor + 1);
		String rightBody = body.substring(cursor + 1, body.indexOf(
				"", cursor));
		StringTokenizer rightItemScanner = new StringTokenizer(rightBody, "");
		rightItems = new Vector(5, 2);
		while (rightItemScanner.hasMoreTokens()) {
			s = rightItemScanner.nextToken().trim();
			rightItems.addElement(s);
		}

		Vector items = new Vector(10, 2);
		items.addAll(leftItems);
		items.addAll(rightItems);
		ConsoleUtils.shuffle(items);
		view = new MatchingPanel(parentArg, pathArg, items, leftItems);
		view.setPreferredSize(new Dimension(view.getWidth(), view.getHeight()));
		JScrollPane scroll = new JScrollPane(view, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setLayout(new BorderLayout(2, 1));
		add(header, StringDecoder.unscramble(""));
		add(scroll, StringDecoder.unscramble(""));
		add(panel, StringDecoder.unscramble(""));
	}

	/**
	 * Unit test.
	 * 
	 * @param args
	 *            not used
	 */
	public static void main(String[] args) {
	}
}
