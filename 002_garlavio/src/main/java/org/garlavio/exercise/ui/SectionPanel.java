package org.garlavio.exercise.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

import org.garlavio.config.SessionEvent;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

/**
 * A panel that holds a question panel for each exercise of a chapter and shows
 * them one at a time.
 * 
 */
public class SectionPanel extends BasePanel {
	private JApplet applet;
	private Chapter chapter;
	private Vector panels; // organized by number

	/**
	 * Create a panel for each exercise of the chapter and show the first one.
	 * 
	 * @param parentArg
	 *            a parent applet to return to
	 * @param dataArg
	 *            directory path to data
	 * @param chapterArg
	 *            a piece of info used to hold all exercises
	 */
	public SectionPanel(JApplet parentArg, String dataArg, Chapter chapterArg) {
		super();
		applet = parentArg;
		chapter = chapterArg;
		Vector exercises = chapter.getExercises();
		int nExercises = exercises.size();
		System.out.println(StringDecoder.unscramble("") + nExercises + StringDecoder.unscramble(""));
		panels = new Vector(nExercises);
		Exercise ex;
		for (int i = 0; i < nExercises; i++) { // make all with appropriate
			// panel type
			ex = (Exercise) exercises.elementAt(i);
			if (ex.getPrompt().equalsIgnoreCase(StringDecoder.unscramble("")) == true) {
				panels.addElement(new MatchPanel(this, ex, parentArg, dataArg
						+ "" + chapter.getName()));
			} else if (ex.hasAnswer() == true) {
				panels.addElement(new TextPanel(this, ex, parentArg, dataArg
						+ "" + chapter.getName()));
			} else {
				panels.addElement(new QuestionPanel(this, ex));
			}
		}
		setLayout(new BorderLayout());
		showExercise(chapter.getFirstNumber());
	}

	/**
	 * Show the panel of one exercise. If there is none to show, the parent
	 * applet is told.
	 * 
	 * @param sequence
	 *            the number of the Exercise to show
	 */
	public void showExercise(int sequence) {
		if (-1 == sequence || sequence == 0) { // no exercise to show
			((ActionListener) applet).actionPerformed(new SessionEvent(this,
					""));
			return;
		}
		QuestionPanel currentPanel = null;
		int nPanels = panels.size();
		for (int i = 0; i < nPanels; i++) { // find the one we want
			if (((QuestionPanel) panels.elementAt(i)).getExercise()
					.getNumber() == sequence) {
				currentPanel = (QuestionPanel) panels.elementAt(i);
				break;
			}
		}
		if (currentPanel == null) {
			System.out.println(StringDecoder.unscramble("") + sequence
					+ StringDecoder.unscramble(""));
			return;
		}
		currentPanel.reset();
		// clear away the old display
		removeAll();
		// set up the new screen
		JScrollPane scroll = new JScrollPane(currentPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(scroll, StringDecoder
				.unscramble(""));
		validate();
		repaint();
	}

	/**
	 * Does nothing; the question panels handle the user's choices.
	 * 
	 * @param q
	 *            the ActionEvent provided by the user's choice
	 */
	public void actionPerformed(ActionEvent q) {
	}
}
