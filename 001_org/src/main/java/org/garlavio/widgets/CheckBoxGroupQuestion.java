/*
 * Check-box group whose boxes can show a green tick or a red cross once ticked, marking which
 * choices count as correct, either from a per-box flag array or from one correct index.
 */
package org.garlavio.widgets;

import java.awt.Color;

import javax.swing.JCheckBox;

public class CheckBoxGroupQuestion extends CheckBoxGroup { 
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Builds n unticked boxes, each a MarkableCheckBox in the given background and plain font; the
	 * casts in both constructors rely on boxes holding this type.
	 */
	protected JCheckBox[] createBoxes(int n, String[] choices, Color bgColor) {
		JCheckBox[] checkBoxes = new MarkableCheckBox[n];
		for (int i=0; i<n; i++) {
			checkBoxes[i] = new MarkableCheckBox(choices[i],false);
			checkBoxes[i].setBackground(bgColor);
			checkBoxes[i].setFont(plainFont);
		}
		return checkBoxes;
	}

	public CheckBoxGroupQuestion(String code, String[] choices, boolean[] checked, Color bgColor, boolean wrapped) { 
		super(code, choices, bgColor, wrapped);
		// checked needs at least count entries, one for each box.
		for (int i=0; i<count; i++) {
			if (checked[i]) {
				((MarkableCheckBox) boxes[i]).markChecked();
			} else {
				((MarkableCheckBox) boxes[i]).markUnchecked();
			}
		}
	}

	
	public CheckBoxGroupQuestion(String code, String[] choices, int correctOption, Color bgColor, boolean wrapped) { 
		super(code, choices, bgColor, wrapped);
		// A correctOption outside 0..count-1 leaves every box marked wrong.
		for (int i=0; i<count; i++) {
			if (i==correctOption) {
				((MarkableCheckBox) boxes[i]).markChecked();
			} else {
				((MarkableCheckBox) boxes[i]).markUnchecked();
			}
		}
	}

	
	public static void main(String[] args) {

	}

}
