/*
 * Shows a question beside a second, fixed label whose text is reported as the answer.
 */
package org.garlavio.fields;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * LabelWidget implements a widget with a question and a JLabel.
 * 
 * 
 */
public class LabelWidget extends QuestionWidget {

	private static final long serialVersionUID = 1L;

	private JLabel label2;

	private String text2;

	public LabelWidget(String question, String field, Color background) {
		super(question, background);
		this.text2 = field;
		label2 = new JLabel(text2);
		label2.setBackground(background);
		label2.setFont(baseFont);
		add(label2);
	}

	@Override
	public String getAnswer() {
		// The answer never changes: key, separator, then the text passed to the constructor.
		return key + separator + text2;
	}

}
