/*
 * Builds one panel from a Vector of ItemRecord entries: each item becomes a widget through
 * QuestionFactory, rows alternate white and light grey, and a submit button goes last. On submit
 * it collects answers in question order and lists the titles of required questions still
 * unanswered; it then either shows them or disables the button and sends "ANSWER SUBMITTED" to the
 * listener, which reads getAnswers.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SpringLayout;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

public class SurveyForm extends BasePanel {
	
	/**
	 * One flag per question, taken from the item's flag and cleared for hidden labels.
	 */
	private boolean[] required;

	private JButton submitButton;

	/**
	 * Replaced on each submit, so it holds only the latest attempt.
	 */
	private Vector answers;

	private Vector questions;

	/**
	 * Static and shared by all forms; when false a one-column grid is used instead.
	 */
	private static boolean useSpringLayout = true;

	private int questionCount = 0;

	private AnswerPanel[] widgets;

	private ActionListener listener;

	private static Color alternateColor = Color.lightGray;

	public static final int DEFAULT_SPACING = 25;
	

	public void enableSubmit() {
		submitButton.setEnabled(true);
	}

	/**
	 * The questions are stored as a vector of item records.
	 */
	public SurveyForm(ActionListener applet, Vector questions) {

		listener = applet;

		this.questions = questions;

		answers = new Vector(2, 1);

		questionCount = questions.size();

		// Counts items not ending in "*", used only to size the grid: 5 items with one starred
		// give 4 rows plus 1 for the button.
		int effectiveQuestionCount = questionCount;

		ItemRecord item;
		String name;
		for (int i = 0; i < questionCount; i++) {
			item = (ItemRecord) questions.elementAt(i);
			name = item.getName();
			if (name.trim().endsWith("*")) {
				effectiveQuestionCount--;
			}
		}

		boolean alternate = false;

		SpringLayout layout = null;

		if (useSpringLayout) {
			layout = new SpringLayout();
			setLayout(layout);
		} else {

			setLayout(new GridLayout(effectiveQuestionCount + 1, 1));
		}
		setBackground(Color.white);
		widgets = new AnswerPanel[questionCount];
		required = new boolean[questionCount];
		Vector components = new Vector(questionCount);
		for (int i = 0; i < questionCount; i++) {

			Color rowColor;
			if (alternate) {
				rowColor = alternateColor;
			} else {
				rowColor = Color.white;
			}
			// Flips after each item, hidden or not, so the colour follows the item's position in
			// the Vector.
			alternate = (!alternate);
			item = (ItemRecord) questions.elementAt(i);
			name = item.getName();
			boolean isFlagged = item.isFlag();
			boolean addComponent = true;
			// A widget is made for every item, so widgets stays aligned with questions by index.
			widgets[i] = QuestionFactory.createQuestion(item, rowColor);

			// Labels marked with '*' are neither shown nor required
			if (name.toLowerCase().startsWith("Label".toLowerCase())) {
				if (name.trim().endsWith("*")) {
					isFlagged = false;
					addComponent = false;
				}
			}

			if (addComponent) {
				add(widgets[i]);
				// components records the order of adding and is passed to layoutVertically with 20
				// and 10 pixels of padding.
				components.addElement(widgets[i]);
			}

			required[i] = isFlagged;

		}
		submitButton = new JButton(StringDecoder.xorDecode(""));
		submitButton.setActionCommand(StringDecoder.xorDecode(""));
		// The form listens to its own button; actionPerformed checks the source.
		submitButton.addActionListener(this);
		add(submitButton);

		components.addElement(submitButton);

		int width = 0;
		int height = 0;
		int size = components.size();
		int xPad = 20;
		int yPad = 10;
		if (useSpringLayout && size > 0) {
			Dimension dimensions = layoutVertically(components, this, layout,
					xPad, yPad);
			width = (int) dimensions.getWidth();
			height = (int) dimensions.getHeight();
		}

	}

	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();
		String message = "";
		if (source == submitButton) {
			answers = new Vector(2, 1);
			boolean allAnswered = true;
			String answerText;
			// Walks every question by index so answers keep question order; types not listed below
			// add nothing.
			for (int i = 0; i < questionCount; i++) {
				String questionType = ((ItemRecord) questions.elementAt(i))
						.getName();
				if (questionType.equalsIgnoreCase("Likert")
						|| questionType.equalsIgnoreCase("Boolean")
						|| questionType.equalsIgnoreCase("Password")
						|| questionType.equalsIgnoreCase("RadioButton")
						|| questionType.equalsIgnoreCase("ComboBox")
						|| questionType.equalsIgnoreCase("Slider")
						|| questionType.equalsIgnoreCase("CheckBox")
						|| questionType.equalsIgnoreCase("RankedChoice")
						|| questionType.equalsIgnoreCase("DateInput")) {
					answerText = widgets[i].getCode();
					answers.addElement(answerText);
					// For choice widgets, the marker at the end of the code counts as unanswered.
					if (required[i]
							&& (answerText
									.endsWith(AnswerPanel.NOT_ANSWERED))) {
						allAnswered = false;
						message += ((ItemRecord) questions.elementAt(i))
								.getTitle() + StringDecoder.xorDecode("");
					}
				} else if (questionType.toLowerCase().startsWith(
						"TextArea".toLowerCase())
						|| questionType.equalsIgnoreCase("TextField")) {
					answerText = widgets[i].getCode();
					answers.addElement(answerText);
					// Text answers need the separator before the marker, so typed text that merely
					// ends in that word still counts as an answer.
					if (required[i]
							&& (answerText
									.endsWith(AnswerPanel.SEPARATOR
											+ AnswerPanel.NOT_ANSWERED))) {
						allAnswered = false;
						message += ((ItemRecord) questions.elementAt(i))
								.getTitle() + StringDecoder.xorDecode("");
					}
				} else if (questionType.equalsIgnoreCase("Text")
						|| questionType.equalsIgnoreCase("Title")
						|| questionType.equalsIgnoreCase("Subtitle")
						|| questionType.toLowerCase().startsWith(
								"Label".toLowerCase())) {
					// Display-only items still add their code to answers but are never checked.
					answerText = widgets[i].getCode();
					answers.addElement(answerText);
				}
			}

			// Debug mode prints each answer and then a decoded status line.
			if (SessionSettings.debugMode) {

				int size = answers.size();
				for (int i = 0; i < size; i++) {
					System.out.println(answers.elementAt(i));
				}

				if (allAnswered) {
					System.out.println(StringDecoder.xorDecode(""));
				} else {
					System.out.println(StringDecoder.xorDecode(""));
				}

			}

			if (!allAnswered) {
				showMessage(this,
						StringDecoder.xorDecode("") + message);
			} else {
				// Disabled before notifying, so a second click cannot submit the same page twice;
				// on failure the button stays enabled for another try.
				submitButton.setEnabled(false);
				listener.actionPerformed(new ActionEvent(this, 0,
						"ANSWER SUBMITTED"));
				return;
			}
		}
	}

	public static void main(String[] args) {

	}

	/**
	 * @return the answers
	 */
	public Vector getAnswers() {
		// Returns the live Vector, not a copy; PagedSurveyForm appends its contents to its own
		// list.
		return answers;
	}
}
