/*
 * Shows one fixed text on the inherited panel and always reports that text as the answer, with no
 * user input involved.
 */
package org.garlavio.widgets;

import java.awt.Color;

import javax.swing.JLabel;

public class TitledLabel extends AnswerPanel {
	
	private JLabel label2;
	private String text3;
	 
	private static final long serialVersionUID = 1L;

	public TitledLabel( String code0, String text0, Color color ) {
		super( code0, color );
		text3 = text0;
		label2 = new JLabel( text3 );
		label2.setBackground( color );
		label2.setFont( plainFont );
		add( label2 );
	}
	
	public String getCode() {
		// For example, code Q1 with text Yes gives Q1, then SEPARATOR, then Yes.
		String name = new StringBuffer( String.valueOf( code ) ).append( SEPARATOR ).append( text3 ).toString();
		return name;
	}
	
}
