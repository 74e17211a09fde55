/*
 * Runs a sequence of panels in one ContentFrame, each chosen by applet parameters whose names end
 * in a 1-based index. init copies a few parameters into Settings, builds the dispatcher and shows
 * the panel for index 1. The advance command in actionPerformed moves to the next index and swaps
 * its panel into the same frame. The sequence ends when the frame is disposed, either after the
 * last index or on the finish command. No exam model is created, so dataSource stays null for the
 * panels that take it.
 */
package org.garlavio.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JPanel;

import org.garlavio.field.FieldPanel;
import org.garlavio.net.ProbletDispatcher;
import org.garlavio.session.StudySessionPanel;
import org.garlavio.fields.StagePanel;
import org.garlavio.fields.SubmissionPanel;
import org.garlavio.fields.SurveyNavigator;
import org.garlavio.grid.ResultListPanel;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.ProblemFrame;
import org.garlavio.exam.ExamModel;

import unnamed.StringDecoder;

/**
 * Applet that shows, one after the other, the panels named by its indexed
 * parameters in a single frame.
 */
public class Surveyor extends JApplet implements ActionListener {

	private ProbletDispatcher engine;

	private ExamModel dataSource;

	/**
	 * 1-based index of the current step; set to 1 in init and incremented by each advance command.
	 */
	private int index;

	private JPanel panel;

	private int count;

	private String currentKey;

	private ContentFrame frame;

	private static final long serialVersionUID = 1L;

	private TutorSettings runner;

	/**
	 * Builds the next panel with the same chain of type checks as init, and the first match wins.
	 * If none matches, the previous panel is shown again under the new title. Example: with count
	 * 2, the second advance makes index 3, so the frame is disposed.
	 */
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String tag = event.getActionCommand();
		if (tag.equals("")) {
			index++;
			if (index <= count) {
				currentKey = getParameter(StringDecoder.unscramble("")
						+ index);
				if (currentKey
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					panel = new ResultListPanel(this, dataSource,
							getParameter(StringDecoder
									.unscramble("")
									+ index));
				} else if (currentKey
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					panel = new StagePanel(this, getParameter(StringDecoder
							.unscramble("")
							+ index), engine);
				} else if (currentKey
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					// The second parameter must be a decimal integer; new Integer throws
					// NumberFormatException otherwise.
					panel = new SurveyNavigator(
							this,
							getParameter(StringDecoder
									.unscramble("")
									+ index),
							new Integer(
									getParameter(StringDecoder
											.unscramble("")
											+ index))
									.intValue(), engine);
				} else if (currentKey
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					panel = new StudySessionPanel(this, dataSource, engine,
							getParameter(StringDecoder
									.unscramble("")
									+ index));
				} else if (currentKey
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					panel = new SubmissionPanel(this, getParameter(StringDecoder
							.unscramble("")
							+ index), engine);
				} else if (currentKey.toLowerCase().startsWith(StringDecoder.unscramble(""))) {
					// The field type passed to FieldPanel.create is the rest of the key after the
					// position found by indexOf, with whitespace trimmed.
					String tag2 = currentKey.substring(
							currentKey.indexOf("") + 1).trim();
					panel = FieldPanel
							.create(this, engine, tag2);
				}
				Settings.problemName = getParameter(StringDecoder.unscramble("")
						+ index);
				frame.showPanel(Settings.typeName
						+ "" + Settings.problemName,
						panel);
			}
			else {
				frame.dispose();
			}
		} else if (tag.equals("")) {
			// The printed line depends on the source panel's type; the frame is disposed in every
			// case.
			if (source instanceof SubmissionPanel) {
				System.out.println(StringDecoder.unscramble(""));
			}
			else if (source instanceof ProblemFrame) {
				System.out.println(StringDecoder.unscramble(""));
			}
			frame.dispose();
		}

	}

	public void init() {
		setSize(ContentFrame.windowWidth, ContentFrame.windowHeight);
		Settings.typeName = getParameter(StringDecoder.unscramble(""));
		// count must parse as an integer, or parseInt throws NumberFormatException before any
		// panel is built.
		count = Integer.parseInt(getParameter(StringDecoder.unscramble("")));
		Settings.studentName = getParameter(StringDecoder.unscramble(""));
		Settings.institutionName = getParameter(StringDecoder.unscramble(""));
		Settings.instructorName = getParameter(StringDecoder.unscramble(""));
		Settings.index = Settings.toIndex(getParameter(StringDecoder.unscramble("")));

		engine = new ProbletDispatcher();
		// No exam model is built here, so ResultListPanel and StudySessionPanel receive null.
		dataSource = null;

		index = 1;
		// The type parameter for index 1 must be present, because calling equalsIgnoreCase on null
		// throws NullPointerException.
		currentKey = getParameter(StringDecoder.unscramble("") + index);

		if (currentKey
				.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new ResultListPanel(this, dataSource, getParameter(StringDecoder
					.unscramble("")
					+ index));
		} else if (currentKey.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new StagePanel(this, getParameter(StringDecoder
					.unscramble("")
					+ index), engine);
		} else if (currentKey
				.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new SurveyNavigator(
					this,
					getParameter(StringDecoder.unscramble("")
							+ index), new Integer(
							getParameter(StringDecoder.unscramble("")
									+ index)).intValue(), engine);
		} else if (currentKey
				.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new StudySessionPanel(this, dataSource, engine,
					getParameter(StringDecoder.unscramble("")
							+ index));
		} else if (currentKey.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new SubmissionPanel(this, getParameter(StringDecoder
					.unscramble("")
					+ index), engine);
		} else if (currentKey.toLowerCase().startsWith(StringDecoder.unscramble(""))) {
			String tag2 = currentKey.substring(currentKey.indexOf("") + 1)
					.trim();
			panel = FieldPanel.create(this, engine, tag2);
		}
		Settings.problemName = getParameter(StringDecoder.unscramble("") + index);
		frame = 
			new ContentFrame(Settings.typeName
						+ "" + Settings.problemName,
						panel);
		frame.show();
	}
}
