/*
 * Modal dialog that shows the existing pages read-only and takes one new page of text. On OK,
 * save() appends a new Progress made from the typed text and the page number to the output Vector,
 * unless the text is empty. With no existing pages, it shows only the label and text area at a
 * fixed size. Otherwise, it stacks the input section above a scrolling list whose height grows
 * with the number of pages.
 */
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

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.report.message.Message;
import org.garlavio.report.message.Progress;

import unnamed.StringDecoder;

public class PageListDialog extends BaseDialog implements AppFonts  {
    private Vector    pages;
    private JTextArea textArea;

    protected boolean save() {
        String text;

        if (!(text = textArea.getText()).equals(""))
            pages.addElement(new Progress(text, pageNumber));

        return true;
    }

    /**
     * Dialog for a list of pages.
     * @param pageNumber The page number of the page whose output we are
     *                   editing.
     * @param pages Vector containing pages of the attempt in question.
     * @param output Vector that receives the page typed by the user.
    */
    public PageListDialog(int pageNumber, Vector pages, Vector output) {
        super(pageNumber);

        super.setTitle(StringDecoder.xorDecode("") + pageNumber + "");

        // From here on, the field pages refers to the output Vector, so save() appends there and
        // never to the listed pages.
        this.pages = output;

        JLabel topLabel = new JLabel(StringDecoder.xorDecode("") + super.pageNumber);

        textArea = new JTextArea("", 3, 20);
        textArea.setText("");
        textArea.setLineWrap(false);

        JScrollPane textPaneScroller = new JScrollPane(textArea);

        JPanel mainPanel = new JPanel();

        int size = pages.size();

        if (size > 0) {
            JPanel textPanel = new JPanel();

            textPanel.add(topLabel);
            textPanel.add(textPaneScroller);

            JLabel bottomLabel = new JLabel(StringDecoder.xorDecode(""));
            textPanel.add(bottomLabel);

            JPanel listPanel = new JPanel();

            listPanel.setLayout(new GridLayout(size, 1));

            // i and j always advance together; i picks the light-grey background on even rows, and
            // j indexes pages.
            for (int i = 0, j = 0; i < size; i++, j++) {
                JTextArea textArea =
                        new JTextArea( ( (Message) pages.elementAt(j)).getText());

                textArea.setLineWrap(false);
                textArea.setEditable(false);

                if (i % 2 == 0)
                    textArea.setBackground(Color.LIGHT_GRAY);

                // Colouring casts each element to Progress, so with feedback type 1 every listed
                // page must be a Progress.
                if (SessionSettings.feedbackTypeDefault == 1)
                	if (((Progress)pages.elementAt(j)).isDone())
                		textArea.setForeground(AppFonts.DONE_COLOR);
                	else
                		textArea.setForeground(AppFonts.PENDING_COLOR);

                listPanel.add(textArea);
            }

            JScrollPane listPanelScroller = new JScrollPane(listPanel);

            GridBagLayout      gridbag      = new GridBagLayout();
            GridBagConstraints gbc          = new GridBagConstraints();

            mainPanel.setLayout(gridbag);

            gbc.gridx      = 0;
            gbc.gridy      = 0;
            gbc.gridwidth  = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.RELATIVE;
            gbc.fill       = GridBagConstraints.BOTH;
            gbc.weightx    = 1.0; // width
            gbc.weighty    = 2.0;

            gridbag.setConstraints(textPanel, gbc);
            mainPanel.add(textPanel);

            gbc.gridx      = 0;
            gbc.gridy      = GridBagConstraints.RELATIVE;
            gbc.gridwidth  = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.fill       = GridBagConstraints.BOTH;
            gbc.weightx    = 1.0;
            // Weights 2 and size split the spare height; with 4 pages the list gets 4/6 of it and
            // the input section 2/6.
            gbc.weighty    = size;

            gridbag.setConstraints(listPanelScroller, gbc);
            mainPanel.add(listPanelScroller);

            // The height grows 30 pixels per listed page from a 210 base; 5 pages give a 320 by
            // 360 window.
            setSize(320, 210 + size * 30);
        }
        else {
            mainPanel.add(topLabel);
            mainPanel.add(textPaneScroller);

            setSize(320, 150);
        }

        super.contentPane.add(mainPanel, StringDecoder.xorDecode(""));
        show();
    }

	public static void main(String[] args) {}
}
