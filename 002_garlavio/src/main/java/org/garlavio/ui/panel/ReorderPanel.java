/*
 * Lets the user reorder answer lines by dragging. A vertical drag moves the selected block to the
 * line where the mouse is released, and each move is saved for undo.
 */
package org.garlavio.ui.panel;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.tutor.node.CodeNode;

public class ReorderPanel  extends SelectionPanel {
	private static final long serialVersionUID = 1L;
	protected boolean isAligned() {
		// alignment is inferred by x coordinates
		if (Math.abs(startPoint.x - endPoint.x) < 20 ) return true;
		return false;
	}
	public static void main(String[] args) { }

	private void moveItems() {		
		// save undo information
		undoStack.push(new Snapshot(items));
		Vector questions = new Vector(lastIndex - firstIndex + 1);		
		for (int i = firstIndex; i<= lastIndex; i++) 
			questions.add(items.get(i-1));		
		// destination index
		int i = lineAt(endPoint.y);
		if (i < 0) i = 0;
		else if (i >= items.size()) i = items.size();
		if (i >= lastIndex) i = i - (lastIndex - firstIndex + 1);
		// perform move		
		removeRange(firstIndex, lastIndex);
		// Inserting in reverse order at the same index keeps the block's original order.
		for (int j = questions.size() - 1; j>=0; j--) 
			items.insertElementAt(questions.get(j), i);
		// fix line numbers
		renumberItems();		
	}
	protected void renumberItems() {
		for (int k=0, l=items.size(); k<l; k++) {			
			((CodeNode)items.get(k)).setNumber(k+1);
		}
	}
	
	protected void removeRange(int i, int j) {
		// Removing from the highest 1-based index down keeps the lower indexes valid while the
		// vector shrinks.
		for (int k = j; k>=i; k--) {
			items.removeElementAt(k-1);			
		}
	}
	protected void commitDrag() {
		// find out the cutting range
		computeSelection();
		// move selection
		moveItems();
		super.commitDrag();
	}
	public ReorderPanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {
		super(model, settings, helper, log, actionListener);
	}
	
	protected void commitSelection() {
		moveItems();
		super.commitSelection();
	}

}
