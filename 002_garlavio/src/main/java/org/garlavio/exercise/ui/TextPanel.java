package org.garlavio.exercise.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JScrollPane;

import org.garlavio.grid.ImagePanel;

import unnamed.StringDecoder;

/**
 * A panel to show one exercise and have a scrollable view of its answer.
 * 
 */
public class TextPanel extends QuestionPanel {
	protected String caption;

	private ImagePanel view;

	/**
	 * Create a panel with a heading and a prompt object.
	 * 
	 * @param remarksArg
	 *            the section panel that shows this one
	 * @param exerciseArg
	 *            a piece of info used to make a choice
	 * @param parentArg
	 *            the parent JApplet
	 * @param pathArg
	 *            the path to find images and text
	 */
	public TextPanel(SectionPanel remarksArg, Exercise exerciseArg,
			JApplet parentArg, String pathArg) {
		super(remarksArg, exerciseArg, false);
		view = new ImagePanel(parentArg, pathArg, exercise.getAnswer());
		view.setPreferredSize(new Dimension(view.getWidth(),
				view.getHeight()));
		JScrollPane scroll = new JScrollPane(view,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setViewportBorder(BorderFactory.createMatteBorder(13, 13, 13, 13,
				Color.blue));

		setLayout(new BorderLayout());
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
