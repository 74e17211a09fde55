package org.garlavio.ui.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.markup.TextPanel;
import org.garlavio.timer.TimerPanel;

import unnamed.StringDecoder;

/**
 * A panel which manages the layout of a problem. The panel is divided into
 * two columns. The left one holds a text panel above the answer panel, and
 * the right one holds the problem panel above the timer panel.
 */

public class SplitPanel extends BasePanel {

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("")) {
        }
    }

    public static void main(String[] args) {
    }

    public SplitPanel(AnswerPanel answerPanel, BasePanel problemPanel, HelpPanel helpPanel, TimerPanel timerPanel) {
        JPanel leftPanel = new JPanel();
        leftPanel.setBackground(Color.white);

        //Use GridBagLayout so we can put the text panel and answer
        //panel in left column, one on top of the other
        GridBagLayout gridbag = new GridBagLayout();
        leftPanel.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;

        TextPanel textPanel = new TextPanel(StringDecoder.xorDecode(""), 14);
        gridbag.setConstraints(textPanel, c);
        leftPanel.add(textPanel);

        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 5;
        gridbag.setConstraints(answerPanel, c);

        leftPanel.add(answerPanel);
        
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());

        rightPanel.add(problemPanel, StringDecoder.xorDecode(""));
        rightPanel.add(timerPanel, StringDecoder.xorDecode(""));

        setLayout(new GridLayout(1, 2));
        add(leftPanel);
        add(rightPanel);
    }
}
