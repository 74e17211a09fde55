package org.garlavio.fields;

import java.awt.Color;

import javax.swing.JPasswordField;

/**
 * PasswordWidget will allow for a text field while hiding the actual text
 * (password)
 * 
 */
public class PasswordWidget extends QuestionWidget {

	private static final long serialVersionUID = 1L;

	private final static int defaultColumns = 30;

	private JPasswordField field;

	private int columns = 0;

	private final static int extraColumns = 2;

	public PasswordWidget(String question, Color background) {
		this(question, defaultColumns, background);
	}

	/**
	 * Create a new PasswordWidget
	 * 
	 * @param question
	 *            The title or question
	 * @param columns
	 *            Number of columns in the textfield
	 * @param background
	 *            The background color for the widget
	 */
	public PasswordWidget(String question, int columns, Color background) {
		super(question, background);
		this.columns = columns;
		field = new JPasswordField(this.columns);
		field.setFont(baseFont);
		add(field);
	}

	@Override
	public String getAnswer() {
		String txt = field.getText().trim();
		if (txt.equals("")) {
			return key + separator + notAnswered;
		}
		return key + separator + txt;
	}

}
