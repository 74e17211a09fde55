package org.garlavio.markup;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;

/**
 * Shows a line of text in a read-only text field
 */
public class TextFieldPanel extends SizedPanel {
	private static final long serialVersionUID = 1L;

	private JTextField textField;                // component with text to show
	private int      fontSize;                // size of the font
	private String text;

	/**
	 * Constructor
	 * 
	 * @param text the label for this panel
	 * @param fontSize size of label font characters
	 * @param background color for text background
	 */
	public TextFieldPanel(String text, int fontSize, Color background) {
		super(background);
		initField(text, fontSize);
	}

	/**
	 * Creates the read-only text field and adds it to this panel
	 * 
	 * @param text the label for this panel
	 * @param fontSize size of label font characters
	 */
	private void initField(String text, int fontSize) {
		this.text = text;
		this.fontSize = fontSize;
		this.textField = new JTextField(this.text);
		this.textField.setEditable(false);

		Font font = new Font("SansSerif", Font.PLAIN, this.fontSize);
		textField.setFont(font);
		add(textField);
	}

	/**
	 * Replaces the displayed text
	 * 
	 * @param theString the text to display
	 */
	public void onText(String theString) {
		this.text = theString;
		textField.setText(this.text);
		this.repaint();
	}

	/**
	 * Obtains displayed size of this text field
	 * 
	 * @return the height of the text field in pixels
	 */
	public int getHeight() {
		this.height = this.textField.getHeight();
		return this.height;
	}
}
