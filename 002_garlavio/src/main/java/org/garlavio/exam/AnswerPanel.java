/*
 * Shows the student's current answer in a scrolling list, with a header label above it and a hint
 * label below it whose texts depend on whether the answer is empty. PROBLEM STARTED and ANSWER
 * ATTEMPTED commands reload the list from the model. Events from the panel's own list view are
 * logged and then forwarded to the outer listener as ANSWER ATTEMPTED.
 */
package org.garlavio.exam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;

import org.garlavio.config.Fonts;
import org.garlavio.fields.list.ScrollItemPanel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class AnswerPanel extends BasePanel {
  private static final String DONE_HINT 
  		= 
  "When you are done, please click on the 'Submit Answer' button at the bottom left.";

  private EventLogger reporter;
  private ScrollItemPanel answerView;
  private JLabel hintLabel;
private JLabel answerLabel;
private static final String EMPTY_HINT = 
     "Your answer will be displayed below.";
private static final String ANSWER_HEADER 
  = 
"Your answer so far:";
private static final String START_HINT 
  = 
"Please attempt the problem in the left panel.";

private ActionListener listener;
private ExamModel model;
private Vector items;

/**
 * Uses the empty-answer texts when the list has no items, and otherwise the answer header and the
 * submit hint.
 */
private void refreshHints() {
	if (items.size() <= 0) {
		answerLabel.setText(EMPTY_HINT);
		hintLabel.setText(START_HINT);
		}	else {
		answerLabel.setText(ANSWER_HEADER);
		hintLabel.setText(DONE_HINT);
		}
	
	}
	public AnswerPanel(ActionListener listener, ExamModel model, EventLogger reporter) {
	this.listener = listener;
	this.model = model;
	this.reporter = reporter;
	answerLabel = new JLabel(EMPTY_HINT);
	answerLabel.setFont(Fonts.LABEL_FONT);
	answerLabel.setBackground(Color.white);
	hintLabel = new JLabel(START_HINT);
	hintLabel.setFont(Fonts.LABEL_FONT);
	hintLabel.setBackground(Color.white);
	// Passes the Vector fetched from the model straight to the list view, so both share it until
	// the next reload.
	items = model.getSelection();
	answerView = new ScrollItemPanel(this, items);
	setLayout(new BorderLayout());
	this.add(answerLabel, StringDecoder.unscramble(""));
	this.add(answerView, StringDecoder.unscramble(""));
	this.add(hintLabel, StringDecoder.unscramble(""));
	}

	public static void main(String[] args) {
	    }
	public void actionPerformed(ActionEvent event) {
	  Object source = event.getSource();
	  String code = event.getActionCommand();
	// A new problem always resets both labels to the empty-answer texts, whatever the selection
	// holds.
	if (code.equals("PROBLEM STARTED")) {
		items = model.getSelection();
		answerView.setItems(items);
		answerLabel.setText(EMPTY_HINT);
		hintLabel.setText(START_HINT);
		// Calls validate to lay the panel out again after the list contents change.
		validate();
		} else 
	if (code.equals("ANSWER ATTEMPTED")) {
         items = model.getSelection();
         answerView.setItems(items);
		 refreshHints();
		 validate();
		} else
	if (source == answerView) {
		refreshHints();
		reporter.addEvent(code, 12);
		listener.actionPerformed(new ActionEvent(this,0,"ANSWER ATTEMPTED"));
		} 
	  repaint();
    }
}
