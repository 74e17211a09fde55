/*
 * Modal dialog for editing one Message held at a given index of a shared Vector. The text area
 * starts with the page's text, and the number field starts with its kind, which is also passed to
 * the base as the page number. On OK, save() rejects a blank, unparsable or negative number with
 * an error and keeps the dialog open. Otherwise, empty text removes the page from the Vector, and
 * any other text is written back with the parsed kind.
 */
package org.garlavio.pagedialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.garlavio.report.message.Message;

import unnamed.StringDecoder;

public class PageEditDialog extends BaseDialog {
	private Vector  pages;
	private int     index;
	private JTextArea textArea;
	private JTextField lengthField;

	/**
	 * Returns the trimmed string as an int when it is zero or more; "0" gives 0, while "-3", "abc"
	 * and blank input give -1.
	 */
	private int parseNonNegative(String rep) {
		rep = rep.trim();

		if (rep.equals(""))
			return -1;

		int value;

		try {
			value = Integer.parseInt(rep);
		}
		catch (NumberFormatException e) {
			return -1;
		}

		if (value < 0)
			return -1;
		else
			return value;
	}

	protected boolean save() {
		int    length;
		String text;

		if ( (length = parseNonNegative(lengthField.getText())) < 0) {
			JOptionPane.showMessageDialog(this,
					StringDecoder.xorDecode(""),
					StringDecoder.xorDecode(""),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Removing shifts later elements down by one, so an index into pages held elsewhere may
		// point at a different page afterwards.
		if ( (text = textArea.getText()).equals(""))
			pages.removeElementAt(index);
		else {
			Message page = (Message) pages.elementAt(index);

			page.setText(text);
			page.setKind(length);
		}

		return true;
	}

	/**
	 * Dialog for a single page (in potentially many).
	 * @param pages Vector of pages that we get the page from.
	 * @param index index into pages for the page to be edited 
	*/
	public PageEditDialog(Vector pages, int index) {
		// The page is read before anything is built, so an out-of-range index throws before the
		// dialog appears.
		super( ( (Message) pages.elementAt(index)).getKind());

		super.setTitle(StringDecoder.xorDecode(""));

		this.pages = pages;
		this.index = index;

		Message page = (Message) pages.elementAt(index);

		JLabel topLabel    = new JLabel(StringDecoder.xorDecode(""));
		JLabel bottomLabel =
			new JLabel(StringDecoder.xorDecode(""));

		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(2, 1));
		labelPanel.add(topLabel);
		labelPanel.add(bottomLabel);

		textArea = new JTextArea(page.getText());
		textArea.setLineWrap(false);
		textArea.setEditable(true);
		textArea.setFocusable(true);

		JScrollPane scrollPane = new JScrollPane(textArea);

		JPanel textPanel = new JPanel();
		textPanel.setLayout(new GridLayout(2, 1));
		textPanel.add(labelPanel);
		textPanel.add(scrollPane);

		JLabel     lengthLabel = new JLabel(StringDecoder.xorDecode(""));
		lengthField = new JTextField(Integer.toString(page.getKind()), 4);

		JPanel lengthPanel = new JPanel();
		lengthPanel.add(lengthLabel);
		lengthPanel.add(lengthField);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(textPanel, StringDecoder.xorDecode(""));
		mainPanel.add(lengthPanel, StringDecoder.xorDecode(""));

		super.contentPane.add(mainPanel, StringDecoder.xorDecode(""));

		setSize(320, 250);
		show();
	}

	public static void main(String[] args) {
		
	}
}
