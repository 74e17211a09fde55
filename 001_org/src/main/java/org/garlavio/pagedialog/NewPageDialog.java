/*
 * Modal dialog that fills in a given Progress page from a free-text area and a number field. On
 * OK, save() checks the field with parsePositive. If it is not a positive integer, save() shows an
 * error and keeps the dialog open; otherwise it writes the text and number into the page through
 * setText and setKind. An empty text area also keeps the dialog open and leaves the page
 * unchanged.
 */
package org.garlavio.pagedialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.garlavio.report.message.Progress;

import unnamed.StringDecoder;

public class NewPageDialog extends BaseDialog {
    private Progress     page;
    private JTextArea    textArea;
    private JTextField   lengthField;

    public NewPageDialog(Progress page) {
        // The base page number is -1, so the number field below starts at -1 and must be changed
        // before OK is accepted.
        super(-1);

        this.page = page;

        super.setTitle(StringDecoder.xorDecode(""));

        JLabel topLabel   = new JLabel(StringDecoder.xorDecode(""));
        
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridLayout(2, 1));

        labelPanel.add(topLabel);

        // the text area starts out empty
        String text ="";
        textArea = new JTextArea(text);
        textArea.setLineWrap(false);
        textArea.setEditable(true);
        textArea.setFocusable(true);

        JScrollPane scrollPane = new JScrollPane(textArea);

        JPanel textPanel = new JPanel();
        textPanel.setLayout(new GridLayout(2, 1));
        textPanel.add(labelPanel);
        textPanel.add(scrollPane);

        JLabel     lengthLabel = new JLabel(StringDecoder.xorDecode(""));
        lengthField = new JTextField(Integer.toString(super.pageNumber),
                                     4);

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

    protected boolean save() {
        int    length;
        String text;

        // The number is checked first, so an invalid number is reported even when the text is also
        // empty.
        if ( (length = parsePositive(lengthField.getText())) < 0) {
            JOptionPane.showMessageDialog(this,
                                          StringDecoder.xorDecode(""),
                                          StringDecoder.xorDecode(""),
                                          JOptionPane.ERROR_MESSAGE);

            return false;
        }

        if ( (text = textArea.getText()).equals(""))
            return false;
        else {
            page.setText(text);
            page.setKind(length);
        }

        return true;
    }


    
	public static void main(String[] args) {
		
	}

	/**
	 * Returns the trimmed string as an int when it is a positive integer, and -1 for blank,
	 * unparsable, zero or negative input; for example " 12 " gives 12 and "0" gives -1.
	 */
	private int parsePositive(String rep) {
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

        if (value <= 0)
            return -1;
        else
            return value;
    }



}
