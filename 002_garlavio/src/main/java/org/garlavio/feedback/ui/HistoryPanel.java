/*
 * Shows the session's answer results as lines; they are cleared when a problem starts and reloaded
 * after each answer.
 */
package org.garlavio.feedback.ui;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.animation.LinePanel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class HistoryPanel
    extends LinePanel {

	private TutorSession session;
	private BasePanel tracker;

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    public static void main (String[] args)
    {

    }

    public HistoryPanel (TutorSession session, BasePanel tracker)
    {
    	this.tracker = tracker;
    	this.session = session;
    }

    /**
     * Replaces the inherited lines vector rather than editing it: an empty one with capacity 1 on
     * problem start, and the session's result vector on an answer. Every command, matched or not,
     * ends in a repaint.
     */
    public void actionPerformed (ActionEvent ev)
    {
        if (TutorSettings.debugMode) System.out.println(StringDecoder.unscramble("") +
                ev.getActionCommand ());
    	Object source = ev.getSource();
    	String command = ev.getActionCommand();

    	if (command.equals("PROBLEM STARTED")) {
    		lines = new Vector (1);
    	}

    	else if (command.equals("ANSWER SUBMITTED")) {
    		// Retrieve the last results
    		lines = session.getResults();
    	}
		repaint ();
    }

}
