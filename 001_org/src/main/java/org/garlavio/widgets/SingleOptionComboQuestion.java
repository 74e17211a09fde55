/*
 * Combo question that drops the not-answered entry when there is exactly one choice, so that
 * choice is preselected and always reported.
 */
package org.garlavio.widgets;

import java.awt.Color;

public class SingleOptionComboQuestion extends ComboBoxQuestion {
	public SingleOptionComboQuestion(String code, Object[] choices, Color bg) {
		super(code,choices,bg);
	}
	
	protected void addOptions(Object[] options) {
		// Runs from the superclass constructor, after optionCount has been set there.
		if (1 == optionCount) {
			comboBox.addItem( options[0] );
		} else {
			super.addOptions(options);
		}
	}
}
