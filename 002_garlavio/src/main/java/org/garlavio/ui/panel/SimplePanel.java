/*
 * Declares a SelectablePanel that adds no behaviour of its own: it shows the lines and highlights
 * the selected one.
 */
package org.garlavio.ui.panel;

import java.awt.event.ActionListener;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ExpressionProcessor;

public class SimplePanel extends SelectablePanel
{ private static final long serialVersionUID = 1l;
  public SimplePanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {
		super(model, settings, helper, log, actionListener);
	}
  public static void main(String[] args) { }
}
