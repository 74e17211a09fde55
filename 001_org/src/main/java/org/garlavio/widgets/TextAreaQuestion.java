/*
 * Multi-line text answer with word wrap and no horizontal scrolling, placed below its prompt in a
 * VerticalSplitPanel; the answer is the code, the separator and the trimmed text, or the
 * not-answered marker when blank.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.lang.reflect.Array;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.garlavio.markup.VerticalSplitPanel;

import unnamed.StringDecoder;

public class TextAreaQuestion extends AnswerPanel {

	private JTextArea textArea;


	private static final long serialVersionUID = 1L;

	private int rows = 0;
	private int columns = 0;

	public String getCode() {
		String ans = textArea.getText().trim();
		if ( ans.equals("") )
			return (code + SEPARATOR + NOT_ANSWERED);
		else
			return (code + SEPARATOR + ans);
	}

	public TextAreaQuestion(String code, int rows, int columns, Color bg) {
		super(code,bg,true);
		this.rows = rows;
		this.columns = columns;

		textArea = new JTextArea(this.rows,this.columns);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(plainFont);

		JScrollPane textScroll = new JScrollPane(textArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		JComponent topComponent = label;
		int textLines = 1;

		// A prompt longer than a line of the text area gets its own scrollable pane
		int maxLineLength = columns;
		// The test compares the length of code with columns: with the factory's 45 columns, a
		// 46-character code switches to the editor pane.
		if (  code.length() > maxLineLength ) {
			// Read-only pane showing text with a decoded content type.
			JEditorPane textLabel = new JEditorPane(StringDecoder.xorDecode(""), text);
			textLabel.setEditable(false);
			
			JScrollPane textLabelScroll = new JScrollPane(textLabel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			int minPaneHeight = 20;
			textLabelScroll.setMinimumSize(new Dimension(1,minPaneHeight));
			topComponent = textLabelScroll;
			// textLines is the number of pieces text splits into on a decoded delimiter, and stays
			// 1 for a short prompt; it goes with rows to the split panel.
			textLines = Array.getLength(text.split(StringDecoder.xorDecode("")));
		}

		VerticalSplitPanel view = new VerticalSplitPanel(topComponent, textScroll, textLines, this.rows);

		add(view);

	}

}
