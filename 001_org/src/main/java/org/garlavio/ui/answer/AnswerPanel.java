/*
 * Line-numbered panel whose items are rebuilt so that lines holding blanks become BlankLine
 * objects, and which opens an answer dialog when a blank is clicked. A click maps to a row, then
 * to the blank under the x position. In one mode only the current target blank may be answered.
 * After an accepted entry, the answer's view is added to the session and the listener is told once
 * every blank is complete.
 */
package org.garlavio.ui.answer;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.app.model.AnswerView;
import org.garlavio.sketch.LineNumberTool;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.data.ResultsModel;
import org.garlavio.feedback.ExerciseRunner;

import unnamed.StringDecoder;

public class AnswerPanel extends LineNumberTool {

    private AnswerDialog2 entryDialog;
    private AnswerDialog readOnlyDialog;

    private void refreshAnswers() {
	// Rebuilds the inherited items in place, so the same Vector object now holds the split lines.
	Vector answers=AnswerUtils.splitByAnswers(items, template.getSource().resolvePath());
	items.removeAllElements();
	items.addAll(answers);
	AnswerUtils.refreshAnswerText(template);
    }

    private boolean showEditor(Answer answer, int x, int y) {
	// Feedback types 0 and 1 use the editable dialog; any other value uses the other dialog in
	// locked mode.
	switch (SessionSettings.feedbackTypeDefault) {
	case 0:
	case 1:
	    return entryDialog.promptForAnswer(answer, false, x, y);
	default:
	    return readOnlyDialog.promptForAnswer(answer, true, x, y);
	}
    }

    protected void onClick(MouseEvent evt) {
	int y = evt.getY();
	if (y < 0 || y > contentHeight) {
	    return;
	}
	int row = rowAt(y);
	// Rows are 1-based while items is 0-based.
	Object obj=items.elementAt(row-1);
	if (!(obj instanceof BlankLine)) return;

	if (template.getWorking().getMode().equalsIgnoreCase(StringDecoder.xorDecode(""))) {
	    int targetItem = AnswerUtils.findTargetIndex(items);
	    // -1 means no blank is left incomplete, so the attempt is reported instead of opening an
	    // editor.
	    if (-1 == targetItem) {
		actionListener.actionPerformed(new SessionEvent(this, "ANSWER ATTEMPTED"));
		return;
	    } else {
		// The target is a line number compared directly with the row; a click on any other row
		// only shows a message naming the target.
		if (targetItem != row) {
		    String msg=new StringBuffer(StringDecoder.xorDecode("")).append(targetItem).append(StringDecoder.xorDecode("")).toString();
		    showMessage((Component)actionListener, msg);
		    return;
		}
	    }
	}
	BlankLine blankLine = (BlankLine)items.elementAt(row-1);
	int xpos = evt.getX();
	Answer answer = blankLine.findBlankAt(xpos);
	if (null==answer) {
	    return;
	}
	if (showEditor(answer, xpos, y)) {
	    AnswerView view = answer.toDisplay();
	    session.addPart(view);
	    // When notifyIfDone returns true, the completeness check and repaint are skipped.
	    boolean done=notifyIfDone(actionListener);
	    if (done) return;
	    boolean isComplete = AnswerUtils.isComplete(items);
	    if (isComplete) {
		actionListener.actionPerformed(new SessionEvent(this, "ANSWER ATTEMPTED"));
	    }
	    repaint();
	}
    }

    @Override
    public void reloadItems() {
	super.reloadItems();
	refreshAnswers();
    }


    public AnswerPanel(Document model,
		       ResultsModel results,
		       ExerciseRunner controller,
		       EventLogger messageArea,
		       ActionListener listener)
    {
	super(model, results, controller, messageArea, listener);
	// Items are split before the dialogs are built; the dialogs only receive the session and the
	// message area.
	refreshAnswers();
	entryDialog = new AnswerDialog2(session, messageArea);
	readOnlyDialog = new AnswerDialog(session, messageArea);
    }
    
    public static void main(String[] args) {
    }
}
