/*
 * Masked single-line answer field, 30 columns unless given, whose answer is the code, the
 * separator and the trimmed input.
 */
package org.garlavio.widgets;

import java.awt.Color;

import javax.swing.JPasswordField;

public class PasswordQuestion extends AnswerPanel {
	private static final int DEFAULT_COLUMNS = 30;

	private static final long serialVersionUID = 1L;

	private static final int DEFAULT_GAP = 2;

	private JPasswordField passwordField;

	private int columns = 0;

	public String getCode() {
		String ans = passwordField.getText().trim();
		// Blank or whitespace-only input counts as unanswered, which is the suffix SurveyForm's
		// required check looks for.
		if ( ans.equals("") )
			return (code + SEPARATOR + NOT_ANSWERED);
		else
			return (code + SEPARATOR + ans);
	}

	public PasswordQuestion(String code, Color bg) {
		this(code,DEFAULT_COLUMNS,bg);
	}

	public PasswordQuestion(String code, int columns, Color bg) {
		super(code,bg);
		this.columns = columns;
		// columns sets the preferred width in characters, not a length limit.
		passwordField = new JPasswordField(this.columns);
        passwordField.setFont(plainFont);
		add(passwordField);
	}

}
