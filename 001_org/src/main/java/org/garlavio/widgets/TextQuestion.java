/*
 * Display-only item that shows the inherited label in bold with no input, switching to a one-cell
 * grid when Options.verbose is set.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.GridLayout;

public class TextQuestion extends AnswerPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Full panel, no answer
	 */
	public TextQuestion(String code, Color bg) {
		super(code,bg);
		label.setFont( boldFont );
		if ( Options.verbose )
			setLayout( new GridLayout(1,1) );
	}

}
