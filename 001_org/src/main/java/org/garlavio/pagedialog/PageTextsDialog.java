/*
 * Modal dialog that lets the user edit the text of every page in a Vector at once, with one
 * scrolling text area per page in a column below three labels. textAreas holds the areas in the
 * same order as pages, and save() walks both by position. An area left empty sets its slot in
 * pages to null, while any other text is written back into that page's Message. The Vector keeps
 * its size, so callers see nulls for cleared pages.
 */
package org.garlavio.pagedialog;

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

public class PageTextsDialog extends BaseDialog  {
    private Vector pages;
    /**
     * Parallel to pages: element k is the editor for page k.
     */
    private Vector textAreas;

    public PageTextsDialog(int pageNumber, Vector pages) {
        super(pageNumber);

        super.setTitle(StringDecoder.xorDecode("") + pageNumber + "");

        this.pages = pages;

        int size = pages.size();

        JLabel topLabel = new JLabel(StringDecoder.xorDecode("") + super.pageNumber);

        JLabel secondLabel = new JLabel(StringDecoder.xorDecode(""));
        JLabel thirdLabel  = new JLabel(StringDecoder.xorDecode(""));

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridLayout(3, 1));
        labelPanel.add(topLabel);
        labelPanel.add(secondLabel);
        labelPanel.add(thirdLabel);

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(size, 1));

        textAreas = new Vector(2, 1);

        // i and j always move in step; j indexes both pages and textAreas.
        for (int i = 0, j = 0; i < size; i++, j++) {
            JTextArea textArea =
                new JTextArea( ( (Message) pages.elementAt(j)).getText());
            textArea.setLineWrap(false);
            
            // With feedback type 1, each page is cast to Progress and its text is coloured
            // DONE_COLOR when done and PENDING_COLOR otherwise.
            if (SessionSettings.feedbackTypeDefault == 1)
            	if (((Progress)pages.elementAt(j)).isDone())
            		textArea.setForeground(AppFonts.DONE_COLOR);
            	else
            		textArea.setForeground(AppFonts.PENDING_COLOR);
            
            textAreas.addElement(textArea);

            JScrollPane scroller = new JScrollPane(textArea);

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
        // The label row has weight 3 against size*3 for the editors; with 4 pages the editors get
        // 12/15 of the spare height.
        gbc.weighty    = size * 3;

        gridbag.setConstraints(panelScroller, gbc);
        contentPanel.add(panelScroller);

        super.contentPane.add(contentPanel, StringDecoder.xorDecode(""));
        // The height is 210 pixels plus 30 per page; 4 pages give a 320 by 330 window.
        setSize(320, 210 + size * 30);
        show();
    }

	public static void main(String[] args) {}

	protected boolean save() {
        int size = pages.size();

        for (int i = 0, j = 0; i < size; i++, j++) {
            String text;

            if ( (text = ( (JTextArea) textAreas.elementAt(j)).getText()).
                equals("")) {
                System.out.println(StringDecoder.xorDecode(""));
                // Setting null rather than removing keeps later indexes aligned with textAreas
                // during this loop.
                pages.setElementAt(null, j);
            }
            else {
                ( (Message) pages.elementAt(j)).setText(text);
            }
        }

        return true;
    }



}
