/*
 * Non-editable drop-down question whose first entry is the not-answered marker, so getCode reports
 * that marker until the user picks a real choice; the answer is the code, the separator and the
 * selected entry's text.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.GridLayout;
import java.lang.reflect.Array;

import javax.swing.JComboBox;

public class ComboBoxQuestion extends AnswerPanel {
	protected JComboBox comboBox;
	protected int optionCount;
	
	public String getCode() {
		// The cast assumes every entry in the combo box is a String.
		return (code + SEPARATOR + (String) comboBox.getSelectedItem());
	}

	protected void addOptions(Object[] options) {
		// The placeholder goes in first so it is the initial selection; subclasses may replace
		// this method, which runs during construction after optionCount is set.
		comboBox.addItem(new String(NOT_ANSWERED));
		for (int i=0; i<optionCount; i++) {
			comboBox.addItem(options[i]);
		}
	}
	
	public ComboBoxQuestion(String code, Object[] choices, Color bg) {
		this(code,choices,bg,true);
	}
	
	public ComboBoxQuestion(String code, Object[] choices, Color bg, boolean wrapped) {
		super(code,bg,wrapped);

		if (wrapped) {
			setLayout(new GridLayout(2,1));
			add(label);
		}

		int n = Array.getLength(choices);
		optionCount = n;

		comboBox = new JComboBox();
		comboBox.setEditable(false);
		comboBox.setBackground(bg);
		comboBox.setFont(plainFont);
		addOptions(choices);
		add(comboBox);
	}

}
