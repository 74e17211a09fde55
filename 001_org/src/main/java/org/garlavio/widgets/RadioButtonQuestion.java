/*
 * Single-choice question: the choices sit in a ButtonGroup with one hidden extra button
 * preselected as not answered, so getCode reports either the chosen button's text or the
 * not-answered marker.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.lang.reflect.Array;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonQuestion extends AnswerPanel {

	protected JRadioButton[] buttons;
	
	private static final long serialVersionUID = 1L;
	
	protected int optionCount;
	
	private final int HGAP = 10;
	
	public RadioButtonQuestion( String code, String[] choices, Color bgColor, boolean wrapped ) { 
		super(code,bgColor,wrapped);

		int n = Array.getLength(choices);
		optionCount = n;
		JPanel boxPane = new JPanel();
		// Wrapped puts the label in the top half of a two-row grid and the choices in a row 10
		// pixels apart; otherwise choices stack one per row and the label is not added here.
		if (wrapped) {
			FlowLayout layout = new FlowLayout();
			layout.setHgap(HGAP);
			boxPane.setLayout(layout);
			setLayout(new GridLayout( 2, 1 ));
			add(label);
		} else {
			GridLayout layout = new GridLayout(optionCount,1);
			boxPane.setLayout(layout);
		}
		boxPane.setBackground(bgColor);
		
		ButtonGroup group = new ButtonGroup();
		
		// The extra, preselected button stands for "no answer"
		buttons = new JRadioButton[n+1];
		for (int i=0; i<n; i++) {
			buttons[i] = new JRadioButton(choices[i],false);
			buttons[i].setBackground(bgColor);
			buttons[i].setFont(plainFont);
			group.add(buttons[i]);
			boxPane.add(buttons[i]);
		}
		// Added to the group but not to boxPane, so it is never shown; the group makes selecting
		// any choice deselect it.
		buttons[n] = new JRadioButton(NOT_ANSWERED,true);
		group.add(buttons[n]);
		add(boxPane);
	}

	public void initFonts() {
		// Reselects the hidden button, clearing any visible choice.
		buttons[buttons.length-1].setSelected(true);
	}
		
	public String getCode() {
		// Scans only the visible buttons; when none is selected the hidden one is, so the result
		// is the marker.
		for (int i=0; i<optionCount; i++) {
			if (buttons[i].isSelected())
				return (code + SEPARATOR + buttons[i].getText());
		}
		return (code + SEPARATOR + NOT_ANSWERED);
	}
		
}
