/*
 * Drives one problem cycle in the tutor's main panel. A card view switches between a progress page
 * and the animated feedback, and a start button begins the next problem. The button stays disabled
 * until "FEEDBACK COMPLETED" arrives. Pressing it sends "PROBLEM STARTED" to the outside listener,
 * the feedback controls and the wrapped feedback panel, then shows the first card. "ANSWER
 * SUBMITTED" shows the last card and passes the event on, while "STAGE ENDED" disables the button
 * again.
 */
package org.garlavio.feedback.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.garlavio.content.ProblemViewer;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;
import org.garlavio.ui2.CardPanel2;
import org.garlavio.ui2.HelpPanel;

import unnamed.StringDecoder;

public class ControlPanel
    extends BasePanel {

    private HelpPanel tracker;
    private ProblemViewer progressModel;

    private EventLogger eventLogger;

    private JButton startButton;
    private ActionListener externalListener;

    private BasePanel feedbackPanel;
    private org.garlavio.view.animation.ControlPanel feedbackProcessor;

	private CardPanel2 stageView;

    public ControlPanel (BasePanel feedbackPanel, EventLogger eventLogger,
            HelpPanel tracker, ActionListener listener)
    {
        this.eventLogger = eventLogger;
        this.tracker = tracker;
        this.externalListener = listener;

        setLayout (new BorderLayout ());

        this.feedbackPanel = feedbackPanel;
        // The feedback controls and the progress view each get their own help page from the
        // tracker, both created with the default programming language.
        feedbackProcessor = new org.garlavio.view.animation.ControlPanel (this.feedbackPanel, eventLogger,
        		this.tracker.createHelpPage(
        				StringDecoder.unscramble(""), 
        				TutorSettings.defaultProgrammingLanguage, true));

        progressModel = tracker.createHelpPage(
        		StringDecoder.unscramble(""), 
        		TutorSettings.defaultProgrammingLanguage, true);

        stageView = new CardPanel2(progressModel, feedbackProcessor);
        add(stageView, StringDecoder.unscramble(""));

        startButton = new JButton(StringDecoder.unscramble(""));
        startButton.setActionCommand (StringDecoder.unscramble(""));
        startButton.addActionListener (this);
        startButton.addActionListener (eventLogger);

        add(startButton, StringDecoder.unscramble(""));

        // Disabled until the feedback is completed
        startButton.setEnabled (false);
    }

    public void actionPerformed (ActionEvent ev)
    {
        if (TutorSettings.debugMode) System.out.println(StringDecoder.unscramble("") +
                ev.getActionCommand ());
        Object source = ev.getSource ();
        String command = ev.getActionCommand ();
        if (source == startButton) {
            // Disabling the button first keeps a second click from starting another problem before
            // the feedback for this one completes.
            startButton.setEnabled (false);
            
            // One shared event object goes to all three receivers in this order, and only then
            // does the card view flip back to its first card.
            SessionEvent newev = new SessionEvent (this,
                    "PROBLEM STARTED");
            externalListener.actionPerformed (newev);
            feedbackProcessor.actionPerformed (newev);
            feedbackPanel.actionPerformed (newev);

            stageView.showFirst();
        }

        else if (command.equals ("ANSWER SUBMITTED")) {
            stageView.showLast();
            feedbackPanel.actionPerformed (ev);
            feedbackProcessor.actionPerformed (ev);

        }

        else if (command.equals ("FEEDBACK COMPLETED")) {
            // This is the only command that re-enables the start button.
            startButton.setEnabled (true);
        }

        else if (command.equals ("STAGE ENDED")) {
            startButton.setEnabled (false);
            feedbackProcessor.actionPerformed (ev);
        }
    }
    }
