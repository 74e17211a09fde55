package org.garlavio.fields;

import java.awt.Color;
import java.awt.GridLayout;
import java.lang.reflect.Array;

import javax.swing.JComboBox;

/**
 * This class implements a QuestionWidget as a ComboBox
 * 
 * 
 */
public class ComboBoxWidget extends QuestionWidget {

	protected JComboBox combo;

	protected int optionCount;

	public ComboBoxWidget(String question, Object[] options, Color background) {
		this(question, options, background, true);
	}

	/**
	 * Create a new ComboBoxWidget
	 * 
	 * @param question
	 *            The title or question
	 * @param options
	 *            An array containing the options
	 * @param background
	 *            The background color for the widget
	 * @param horizontal
	 *            If true, the question and the options are laid out in two
	 *            rows. Otherwise, the default layout is used.
	 */
	public ComboBoxWidget(String question, Object[] options,
			Color background, boolean horizontal) {

		super(question, background, horizontal);

		if (horizontal) {
			setLayout(new GridLayout(2, 1));
			add(label);
		}
		optionCount = Array.getLength(options);

		combo = new JComboBox<Object>();
		combo.setEditable(false);
		combo.setBackground(background);
		combo.setFont(baseFont);

		addOptions(options);

		add(combo);
	}

	protected void addOptions(Object[] options) {
		// a placeholder item for unanswered questions
		combo.addItem(new String(notAnswered));
		for (int i = 0; i < optionCount; i++) {
			combo.addItem(options[i]);
		}
	}

	@Override
	public String getAnswer() {
		return key + separator + (String) combo.getSelectedItem();
	}
}
