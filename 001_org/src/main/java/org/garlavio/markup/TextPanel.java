/*
 * Shows text in a read-only, word-wrapped, dark blue text area inside a scroll pane that scrolls
 * only vertically. Both constructors run setup, one after joining a vector of lines, and onText
 * replaces the shown text in place.
 */
package org.garlavio.markup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.StringDecoder;

// Displays read-only wrapped text in a scrollable area
public class TextPanel extends SizedPanel {
	private JTextArea textArea;
	private String text;
	private static final Color TEXT_COLOR = Color.blue.darker().darker();
	private int fontSize;
	private static final long serialVersionUID = 1L;
	private JScrollPane scrollPane;
	/**
	 * Copies the text area's current height into the inherited field, so the height reported is
	 * the text area's, not this panel's.
	 */
	public int getHeight() {
		super.height = textArea.getHeight();
		return super.height;
	}
	public TextPanel(String input, int size) {
		super(Color.white);
		setup(input, size);
	}
	private void setup(String input, int size) {
		text = input;
		fontSize = size;
		textArea = new JTextArea(text);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setTabSize(5);
		textArea.setForeground(TEXT_COLOR);
		Font font = new Font("SansSerif", Font.PLAIN, fontSize);
		textArea.setFont(font);
		// Horizontal scrolling is off because lines wrap at word boundaries to the viewport width.
		scrollPane = new JScrollPane(textArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		setLayout(new BorderLayout());
		add(scrollPane, StringDecoder.xorDecode(""));
	}
	public void onText(String update) {
		text = update;
		textArea.setText(text);
		repaint();
	}
	/**
	 * The lines are joined by TextUtils.joinAll first, so any separators between them come from
	 * that call.
	 */
	public TextPanel(Vector lines, int size) {
		super(Color.white);
		String temp = org.garlavio.core.TextUtils.joinAll(lines);
		setup(temp, size);
	}
}
