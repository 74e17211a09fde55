package org.garlavio.exercise.ui;

import java.awt.Color;
import java.awt.event.ActionListener;

import org.garlavio.fields.RadioOption;

/**
 * A group of selectable options.
 * 
 */
public class ChoiceGroup extends RadioOption {

	/**
	 * Add to the list of listeners
	 * 
	 * @param listener
	 *            the panel that needs to know about action by the user.
	 */
	public void addListener(ActionListener listener) {
		for (int i = 0; i < count; i++) {
			buttons[i].addActionListener(listener);
		}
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
	 * The constructor.
	 * 
	 * @param labels
	 *            the label of the group
	 * @param options
	 *            the values for each individiual choice
	 * @param bgColor
	 *            the background color for this widget
	 */
	public ChoiceGroup(String labels, String[] options, Color bgColor) {
		super(labels, options, bgColor, false);
	}

	/**
	 * Get the index of the first selected button.
	 * 
	 * @return the index of the first selected button
	 */
	public int getSelectedIndex() {
		for (int i = 0; i < count; i++) {
			if (buttons[i].isSelected()) {
				return i;
			}
		}
		return -1;
	}
}
