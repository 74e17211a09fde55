package org.garlavio.fields;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.util.TextSanitizer;
import org.garlavio.config.TutorSettings;

/**
 * This class contains default options for survey questions.
 * 
 * 
 */
public class QuestionWidget extends JPanel{

	protected String text;
	// the stripped question text, used as the key of the answer
	protected String key;
	// if student did not answer, use the following:
	public static String notAnswered = "Not Answered";

	protected JLabel label;

	protected static Font baseFont = null;

	protected static Font boldFont = null;

	static public String separator = " - ";

	public QuestionWidget(String text, Color background) {
		this(text, background, false);
		initFonts();
	}

	/**
	 * Create a new QuestionWidget
	 * 
	 * @param text
	 *            The question
	 * @param background
	 *            The background color of the widget
	 * @param overrideLayout
	 *            Do not layout the new panel. If true, the QuestionWidget will
	 *            have to be laid out manually.
	 */
	public QuestionWidget(String text, Color background,
			boolean overrideLayout) {
		super();
		setBackground(background);
		this.text = text;
		key = TextSanitizer.strip(this.text);

		label = new JLabel(this.text);
		label.setBackground(background);
		label.setFont(baseFont);

		initFonts();
		if (overrideLayout)
			return;

		if (LayoutSettings.useGridLayout) {
			setLayout(new GridLayout(1, 2));
		}
		add(label);
	}

	private void initFonts() {
		if (baseFont == null) {
			baseFont = new Font(TutorSettings.fontName, 0, 14);
		}
		if (boldFont == null) {
			boldFont = new Font(TutorSettings.fontName, 1, 16);
		}
	}

	public String getAnswer() {
		return key;
	}

}
