/*
 * Records the order in which the boxes of a multiple-choice group are first ticked. The
 * constructor registers both the scorer and this panel on every box, so each click reaches both.
 * Each newly ticked box gets the next ordinal. The first tick of the correct box sends the ordered
 * list to the scorer, and every tick of that box signals the next listener.
 */
package org.garlavio.quiz.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.fields.CheckBoxGroup2;
import org.garlavio.fields.CheckMarkBox;
import org.garlavio.ui.log.EventLogger;

public class AnswerPanel extends CheckBoxGroup2 implements ActionListener {

	private ActionListener nextListener;
	
	private EventLogger scorer;
	
	/**
	 * Holds each box's first-tick ordinal, or NO_SELECTION. correctCount counts the distinct boxes
	 * ticked so far and is the next ordinal.
	 */
	private int[] selections;
	private int correctCount;
	private int correctIndex;
	private static final int NO_SELECTION = -1;
	private boolean feedbackShown;

	private static final long serialVersionUID = 1L;

	public static void main(String[] args) {
	}

	/**
	 * Return the feedback to give the student in this session.
	 */
	public Vector getFeedback() {
		Vector feedback = new Vector(3);
		feedback.addElement(QuestionPanel.FEEDBACK_PREFIX + correctCount);
		// list the options in the order they were first selected
		for (int i = 0; i < correctCount; i++) {
			for (int j = 0; j < QuestionPanel.OPTION_COUNT; j++) {
				// Example: ticking boxes 2, then 0, then correct box 3 gives selections[2]=0,
				// [0]=1 and [3]=2, so the lines list boxes 2, 0 and 3.
				if (selections[j] == i) {
					feedback.addElement(new StringBuffer(String.valueOf(i + 1)).
												append(  unnamed.b.l("")).
												   append(super.boxes[j].getText()).
													toString());
					break;
				}
			}
		}
		return feedback;
	}

	public AnswerPanel(ActionListener nextListener,
					    EventLogger scorer,
					    String prompt, 
					    String[] labels,
					    int correctIndex) {
		super(prompt, labels, correctIndex, Color.white, true);

		this.nextListener = nextListener;
		this.scorer = scorer;
		this.correctIndex = correctIndex;

		// Install event listeners on each check-box:
		for (int i = 0; i < count; i++) {
			// Both the event scorer and this component need to
			// be notified about all possible answer selections.
			((CheckMarkBox)super.boxes[i]).addActionListener(this.scorer);
			((CheckMarkBox)super.boxes[i]).addActionListener(this);
		}
		selections = new int[QuestionPanel.OPTION_COUNT];
		for (int i = 0; i < QuestionPanel.OPTION_COUNT; i++)
			selections[i] = NO_SELECTION;
		correctCount = 0;
		feedbackShown = false;
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String command = event.getActionCommand();
		for (int i = 0; i < count; i++) {
			if (source == super.boxes[i]) {
				if (super.boxes[i].isSelected()) {
					// Re-ticking a box keeps its first ordinal, so ordinals stay distinct.
					if (selections[i] == NO_SELECTION) {
						selections[i] = correctCount;
						correctCount++;
					}
					if (i == correctIndex) {
						if (!feedbackShown) {
							scorer.appendEvents(getFeedback(), 5);
							feedbackShown = true;
						}
						nextListener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
					}
				}
				break;
			}
		}
	}
}
