package org.garlavio.exercise.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

import org.garlavio.ui2.BasePanel;
import org.garlavio.grid.TextAreaPanel;

import unnamed.StringDecoder;

/**
 * A panel to show one exercise and the options. A selection value is available
 * to work with to get the user input.
 * 
 * <p>
 * A text display and a matching display are included as subclasses of this
 * one.
 * 
 */
public class QuestionPanel extends BasePanel {
	private SectionPanel section;

	protected TextAreaPanel header;
	protected Vector options; // a Vector of Choice objects
	protected Exercise exercise;
	protected String label, note;
	protected JPanel panel;

	protected ChoiceGroup choiceGroup;

	/**
	 * Create a panel with a heading and a prompt object. The panel that shows
	 * the text is put on top and the choices below it.
	 * 
	 * @param sectionArg
	 *            the sectionArg panel that initiated this one
	 * @param exerciseArg
	 *            a piece of info used to make a choice
	 */
	public QuestionPanel(SectionPanel sectionArg, Exercise exerciseArg) {
		this(sectionArg, exerciseArg, true);
	}

	/**
	 * Show the exercise that the selected choice refers to.
	 * 
	 * @param e
	 *            an ActionEvent with useful information
	 */
	public void actionPerformed(ActionEvent e) {
		int k;
		if ((k = choiceGroup.getSelectedIndex()) == -1) { // nothing selected
			return;
		}
		section.showExercise(((Choice) options.elementAt(k)).getNumber());
	}

	/**
	 * Create a panel with a heading and a prompt object.
	 * 
	 * @param sectionArg
	 *            the sectionArg panel that initiated this one
	 * @param exerciseArg
	 *            a piece of info used to make a choice
	 * @param flag
	 *            indicates whether to lay out the heading and the choices in
	 *            this panel
	 */
	protected QuestionPanel(SectionPanel sectionArg, Exercise exerciseArg,
			boolean flag) {
		super();
		section = sectionArg;
		exercise = exerciseArg;
		label = exercise.getBody();
		options = exercise.getChoices();
		header = new TextAreaPanel(label, 14);
		note = "";
		int n = options.size();
		String[] args = new String[n];
		for (int i = 0; i < n; i++) {
			args[i] = ((Choice) options.elementAt(i)).getTitle();
		}
		choiceGroup = new ChoiceGroup(note, args, Color.white);
		choiceGroup.addListener(this);
		panel = new JPanel();
		panel.setLayout(new GridLayout(1, 2));
		panel.add(choiceGroup);
		JPanel smallAffect = new JPanel();
		smallAffect.setBackground(Color.white);
		panel.add(smallAffect);
		if (flag) {
			this.setLayout(new BorderLayout());
			add(header, StringDecoder
					.unscramble(""));
			add(panel, StringDecoder
					.unscramble(""));
		}
	}

	/**
	 * Provides access to the exercise of this panel.
	 * 
	 * @return the exercise shown in this panel
	 */
	public Exercise getExercise() {
		return exercise;
	}

	/**
	 * Unit test.
	 * 
	 * @param args
	 *            not used
	 */
	public static void main(String[] args) {
	}

	/**
	 * Reset the display of the choices.
	 */
	public void reset() {
		choiceGroup.initFonts();
	}
}
