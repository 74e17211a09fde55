/*
 * Asks a question with a single-line text field and reports the reply as a keyed string. The
 * constructor builds the field and decides whether the label is shown. getAnswer later reads the
 * field's text and joins it to the question key.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JTextField;

/**
 * 
 * Class: TextFieldQuestion.java
 * Description: Component holding a text field.
 *              Extends parent QuestionWidget class.
 *
 */

public class TextFieldQuestion extends QuestionWidget
{	
	/************************************************************************************
	 * class data
	 ***********************************************************************************/

	private static final int 	UNUSED_SIZE = 2;
	private static final int 	DEFAULT_COLUMNS = 30;

	private int 		 columns = 0;
	private JTextField 	 textField;

	private static final long serialVersionUID = 1L;
	
	/************************************************************************************
	 * class methods
	 ***********************************************************************************/

	public TextFieldQuestion(String label, Color bgColor)
	{
		// Uses 30 columns and bold set to true, so this form always shows the label above the
		// field.
		this(label, DEFAULT_COLUMNS, bgColor, true);
	}

	public TextFieldQuestion(String label, int columns, Color bgColor, boolean bold)
	{
		super(label, bgColor, bold);
		
		this.columns = columns;
		
		textField = new JTextField(this.columns);
		textField.setFont(baseFont);
		
		// the label is only shown above the field when requested
		if (bold)
		{
			// When bold is false, this block is skipped and only the field is added, under
			// whatever layout the parent set.
			this.setLayout(new GridLayout(2,1));
			this.add(super.label);
		}
		this.add(textField);
	}

	public String getAnswer()
	{
		String current = textField.getText().trim();

		// Trimming first means whitespace-only input, such as "   ", counts as empty and is
		// reported as notAnswered.
		if (current.equals("")) return key + separator + notAnswered;
		else return key + separator + current;
  	}
}
