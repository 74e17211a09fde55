/*
 * Holds a card deck with a help page and a feedback animation, plus a submit button, and routes
 * session commands among them. The button starts disabled. Pressing it disables it again, sends a
 * PROBLEM STARTED event to the outer listener, the feedback view and the parent panel, and shows
 * the first card. A submitted answer switches to the last card, completed feedback re-enables the
 * button, and a stage end disables it.
 */
package org.garlavio.session.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.CardDeckPanel;
import org.garlavio.ui.panels.HelpPanel;

public class ControlPanel extends org.garlavio.ui.panels.BasePanel {

    private org.garlavio.ui.log.EventLogger logger;
    private HelpPanel uiFactory;
    private JButton submitButton;
    private CardDeckPanel helpPanel;
    private org.garlavio.animation3.AnimationControls feedbackView;
    private ActionListener listener;
    private org.garlavio.view.InstructionsApplet helper;
    private org.garlavio.ui.panels.BasePanel parentPanel;

    public ControlPanel(org.garlavio.ui.panels.BasePanel parent, org.garlavio.ui.log.EventLogger tracker, HelpPanel factory, ActionListener listener) {
        logger = tracker;
        uiFactory = factory;
        this.listener = listener;
        setLayout(new BorderLayout());
        parentPanel = parent;
        feedbackView = new org.garlavio.animation3.AnimationControls(parentPanel, logger, uiFactory.createPage(unnamed.StringDecoder.xorDecode(""), SessionSettings.defaultLanguage, true));
        helper = uiFactory.createPage(unnamed.StringDecoder.xorDecode(""), SessionSettings.defaultLanguage, true);
        helpPanel = new CardDeckPanel(helper, feedbackView);
        add(helpPanel, unnamed.StringDecoder.xorDecode(""));
        submitButton = new JButton(unnamed.StringDecoder.xorDecode(""));
        submitButton.setActionCommand(unnamed.StringDecoder.xorDecode(""));
        // Clicks reach both this panel, which checks the source in actionPerformed, and the event
        // logger.
        submitButton.addActionListener(this);
        submitButton.addActionListener(logger);
        add(submitButton, unnamed.StringDecoder.xorDecode(""));
        // Stays disabled until a FEEDBACK COMPLETED command arrives.
        submitButton.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        if (SessionSettings.debugMode) {
            System.out.println(new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(e.getActionCommand()).toString());
        }
        Object s = e.getSource();
        String command = e.getActionCommand();
        SessionEvent intro = null;
        // The source test comes first, so a click on the button is handled here whatever its
        // action command.
        if (s == submitButton) {
            // Disabling at once stops a second click from starting the problem again.
            submitButton.setEnabled(false);
            intro = new SessionEvent(this, "PROBLEM STARTED");
            listener.actionPerformed(intro);
            feedbackView.actionPerformed(intro);
            parentPanel.actionPerformed(intro);
            helpPanel.showFirst();
        } else if (command.equals("ANSWER SUBMITTED")) {
            helpPanel.showLast();
            parentPanel.actionPerformed(e);
            feedbackView.actionPerformed(e);
        } else if (command.equals("FEEDBACK COMPLETED")) {
            submitButton.setEnabled(true);
        } else if (command.equals("STAGE ENDED")) {
            submitButton.setEnabled(false);
            feedbackView.actionPerformed(e);
        }
    }
}
