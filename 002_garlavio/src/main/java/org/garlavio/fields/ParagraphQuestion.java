package org.garlavio.fields;

import java.awt.Color;
import java.awt.Dimension;
import java.lang.reflect.Array;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.garlavio.grid.SplitPanel;

import unnamed.StringDecoder;

/**
 * 
 * Class: ParagraphQuestion.java
 * Description: Component holding a multi-line text area.
 *              Extends parent QuestionWidget class.
 *
 */

public class ParagraphQuestion extends QuestionWidget
{
	/************************************************************************************
	 * class data
	 ***********************************************************************************/

	private int 		rows = 0, columns = 0;
	private JTextArea 	textArea;

	private static final long serialVersionUID = 1L;
	
	/************************************************************************************
	 * class methods
	 ***********************************************************************************/

	// Place the question label above a scrollable text area in a split panel.
	public ParagraphQuestion(String label, int rows, int columns, Color bgColor)
	{
		super(label, bgColor, true);

		this.rows 		= rows;
		this.columns	= columns;

		// setup the text box
		textArea = new JTextArea(rows,columns);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(baseFont);

		// create a scroll panel and add the text area to it
		JScrollPane topComponent = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// the label is the upper component by default
		JComponent leftComponent = super.label;
		
		int rightLines = 1;
		
		// multiline label - switch to a different text display component
		if(key.length() > columns)
		{
			// setup the text pane
			JEditorPane textPane = new JEditorPane(StringDecoder.CObfuscatorString(""), text);
			textPane.setEditable(false);
			
			// place it in a JScrollPane
			JScrollPane topScrollPane = new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			topScrollPane.setMinimumSize(new Dimension(1, 20));
			
			leftComponent = topScrollPane;

			// determine the number of displayed lines
			rightLines = Array.getLength(text.split(StringDecoder.CObfuscatorString("")));
		}

		// create a split pane
		SplitPanel splitPanel = new SplitPanel(leftComponent, topComponent,  rightLines, this.rows);
		add(splitPanel);
	}

	public String getAnswer()
	{
		String current = textArea.getText().trim();

		if(current.equals("")) return key + separator + notAnswered;
		else return key + separator + current;
	}
}
