/*
 * Single-line text answer, 30 columns and wrapped by default; the answer is the code, the
 * separator and the trimmed text, or the not-answered marker when blank.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JTextField;

public class TextFieldQuestion extends AnswerPanel {
	
	private static final int DEFAULT_GAP = 2;

	private static final int DEFAULT_COLUMNS = 30;

	private int columns = 0;
	
	private static final long serialVersionUID = 1L;
	
	private JTextField textField;

	public String getCode() {
		String ans = textField.getText().trim();
		if ( ans.equals("") )
			return (code + SEPARATOR + NOT_ANSWERED);
		else 
			return (code + SEPARATOR + ans);
	}
	
	public TextFieldQuestion(String code, Color bg) {
		this(code,DEFAULT_COLUMNS,bg,true);
	}
	
	
	public TextFieldQuestion(String code, int columns, Color bg, boolean wrapped) {
		super(code,bg,wrapped);
		this.columns = columns;
		textField = new JTextField(this.columns);
		textField.setFont(plainFont);
		// Wrapped puts the label above the field in a two-row grid; otherwise only the field is
		// added here.
		if ( wrapped ) {
			setLayout( new GridLayout(2,1) );
			add( label );
		}
		add(textField);
	}
	
}
