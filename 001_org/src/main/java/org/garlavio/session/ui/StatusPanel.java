/*
 * Text list view that empties its items when a problem starts and shows the runner's results when
 * an answer is submitted; every event, handled or not, ends in a repaint.
 */
package org.garlavio.session.ui;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.config.SessionSettings;

public class StatusPanel extends org.garlavio.animation.TextListView {

    private org.garlavio.feedback.ExerciseRunner sessionSource;
    private org.garlavio.ui.panels.BasePanel contentView;

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    public static void main(String[] args) {
    }

    public StatusPanel(org.garlavio.feedback.ExerciseRunner source, org.garlavio.ui.panels.BasePanel content) {
        contentView = content;
        sessionSource = source;
    }

    public void actionPerformed(ActionEvent event) {
        if (SessionSettings.debugMode) {
            System.out.println(new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(event.getActionCommand()).toString());
        }
        event.getSource();
        String command = event.getActionCommand();
        if (command.equals("PROBLEM STARTED")) {
            // The inherited items field is replaced, not cleared, so the vector previously taken
            // from the runner is left untouched.
            items = new Vector(1);
        } else if (command.equals("ANSWER SUBMITTED")) {
            items = sessionSource.getResults();
        }
        repaint();
    }
}
