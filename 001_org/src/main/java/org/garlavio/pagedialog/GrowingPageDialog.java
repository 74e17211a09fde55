package org.garlavio.pagedialog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.report.message.Message;
import org.garlavio.report.message.Progress;

import unnamed.StringDecoder;

/**
 * Dialog for a set of pages. The initial set are the pages of the attempt to
 * be edited, and the remainder are new pages that the user can add to. They
 * are though practically indistinguishable, so in effect the user can grow an
 * indefinite number of pages for the current user step.
*/
public class GrowingPageDialog extends BaseDialog
    implements DocumentListener {
	private Vector textAreas;
	
	private static final long serialVersionUID = 1L;
	private Vector      pages;
    private JPanel      panel;
    protected GridLayout    layout;
    private Vector      outputPages;

    private static final int WIDTH = 400;

    public void insertUpdate(DocumentEvent evt) {
        JTextArea lastArea = (JTextArea) textAreas.lastElement();

        // typing into the last text area adds a fresh empty one below it
        if (evt.getDocument() == lastArea.getDocument()) {
            JTextArea textArea = new JTextArea("");
            textArea.setLineWrap(false);
            textArea.setEditable(true);
            textArea.setFocusable(true);

            textArea.getDocument().addDocumentListener(this);

            textAreas.addElement(textArea);

            JScrollPane scroller = new JScrollPane(textArea);
            int         size     = textAreas.size();

            layout.setRows(size);
            panel.add(scroller);

            setSize(WIDTH, 210 + size * 30);
            validate();
        }
    }

    public void removeUpdate(DocumentEvent evt) {
    }

    public void changedUpdate(DocumentEvent evt) {}

    protected boolean save() {
        int text_areas = textAreas.size();
        int pages1     = pages.size();

        for (int i = 0; i < pages1; i++) {
            String text;

            JTextArea textArea1 = (JTextArea) textAreas.elementAt(i);

            if ( (text = textArea1.getText()).equals("")) {
                pages.setElementAt(null, i);
            }
            else {
                Message p = (Message) pages.elementAt(i);
                p.setText(text);
            }
        }

        for (int i = pages1; i < text_areas; i++) {
            String text;

            JTextArea textArea1 = (JTextArea) textAreas.elementAt(i);

            if (! (text = textArea1.getText()).equals(""))
                outputPages.addElement(new Progress(text, pageNumber));
        }

        return true;
    }

    /**
     * Dialog for a set of pages. The initial set are the pages of the attempt
     * to be edited, and the remainder are new pages that the user can add to.
     * They are though practically indistinguishable, so in effect the user can
     * grow an indefinite number of pages for the current user step.
     * @param pages Vector of pages that we get the page from.
    */
    public GrowingPageDialog(int pageNumber, Vector pages, Vector outputPages) {
        super(pageNumber);

        super.setTitle(StringDecoder.xorDecode("") + pageNumber + "");

        this.pages = pages;

        int size = pages.size();
        this.outputPages = outputPages;

        JLabel topLabel = new JLabel(new StringBuffer
                							(StringDecoder.xorDecode(""))
                							.append(super.pageNumber).toString());

        JLabel secondLabel = new JLabel(StringDecoder.xorDecode(""));
        JLabel thirdLabel  = new JLabel(StringDecoder.xorDecode(""));
        JLabel lastLabel   = new JLabel(StringDecoder.xorDecode(""));

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridLayout(size > 0 ? 4 : 3, 1));
        labelPanel.add(topLabel);
        labelPanel.add(secondLabel);
        labelPanel.add(thirdLabel);

        if (size > 0) {
            labelPanel.add(lastLabel);
        }

        panel = new JPanel();
        layout = new GridLayout(size + 2, 1);
        panel.setLayout(layout);

        textAreas = new Vector(2, 1);

        for (int i = 0; i < size + 2; i++) {
            String text = "";

            if (i < size) {
                text = ( (Message) pages.elementAt(i)).getText();
            }

            JTextArea textArea1 = new JTextArea(text);
            textArea1.setLineWrap(false);
            
            if (i < size) {
                textArea1.setBackground(Color.LIGHT_GRAY);
                
                if (SessionSettings.feedbackTypeDefault == 1)
                	if (((Progress)pages.elementAt(i)).isDone())
                		textArea1.setForeground(AppFonts.DONE_COLOR);
                	else
                		textArea1.setForeground(AppFonts.PENDING_COLOR);
            }

            textArea1.setEditable(true);
            textArea1.setFocusable(true);

            textArea1.getDocument().addDocumentListener(this);

            if (i == size) {
                textArea1.requestFocusInWindow();
            }

            textAreas.addElement(textArea1);

            JScrollPane scroller = new JScrollPane(textArea1);
            panel.add(scroller);
        }

        JScrollPane panelScroller = new JScrollPane(panel);

        JPanel contentPanel = new JPanel();

        GridBagLayout      gridbag = new GridBagLayout();
        GridBagConstraints gbc     = new GridBagConstraints();

        contentPanel.setLayout(gridbag);

        gbc.gridx      = 0;
        gbc.gridy      = 0;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.RELATIVE;
        gbc.fill       = GridBagConstraints.BOTH;
        gbc.weightx    = 1.0; // width
        gbc.weighty    = 3.0;

        gridbag.setConstraints(labelPanel, gbc);
        contentPanel.add(labelPanel);

        gbc.gridx      = 0;
        gbc.gridy      = GridBagConstraints.RELATIVE;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        gbc.weightx    = 1.0;
        gbc.weighty    = (size + 2) * 3;

        gridbag.setConstraints(panelScroller, gbc);
        contentPanel.add(panelScroller);

        super.contentPane.add(contentPanel, StringDecoder.xorDecode(""));
        setSize(WIDTH, 210 + (size + 2) * 30);
        show();
    }

	public static void main(String[] args) {
		
	}



}
