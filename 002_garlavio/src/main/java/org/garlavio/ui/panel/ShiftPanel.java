/*
 * Lets the user change the indent level of a range of lines by dragging sideways along one line.
 * Each 20 pixels of horizontal travel is one level, and each shift is saved for undo.
 */
package org.garlavio.ui.panel;

import java.awt.event.ActionListener;
import java.util.TreeSet;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.tutor.node.CodeNode;

public class ShiftPanel extends SelectionPanel 
{
	private static final long serialVersionUID = 1L;
	

	protected void commitSelection() {
		shiftItems();
		super.commitSelection();
	}
	protected boolean isAligned() {
		// alignment is inferred by line number
		if (lineAt(startPoint.y) == lineAt(endPoint.y) ) return true;
		return false;
	}

	private void shiftItems() {
		// save undo information
		undoStack.push(new Snapshot(items));
		CodeNode node;
		int i, j;			
		if (endPoint.x > startPoint.x) {
			// Integer division drops partial steps, so a 45 pixel drag to the right adds 2 to each
			// selected node's position.
			j = (endPoint.x - startPoint.x) / 20;
			for (i = firstIndex; i<= lastIndex; i++) {
				node = (CodeNode) items.get(i-1);
				node.setPosition(node.getPosition() + j);
			}			
		}		
		else if (endPoint.x < startPoint.x) {
			j = (startPoint.x - endPoint.x) / 20;
			int k;
			TreeSet dirs = new TreeSet();
			for (int ind = firstIndex; ind<=lastIndex; ind++) {
				node = (CodeNode) items.get(ind-1);
				dirs.add(new Integer(node.getPosition()));
			}
			// The TreeSet's first element is the smallest position in the range, and the shift is
			// capped at it. For example, positions 1 and 3 with a 60 pixel drag left give j = 3
			// and k = 1, leaving positions 0 and 2.
			k = ((Integer)dirs.first()).intValue();
			if (j < k) k = j;
			for (i = firstIndex; i<= lastIndex; i++) {
				node = (CodeNode) items.get(i-1);
				int direction = node.getPosition();
				node.setPosition(direction - k);				
			}		
		}
	}
	protected void commitDrag() {
		// find out the cutting range
		computeSelection();
		// shift selection
		shiftItems();
		super.commitDrag();
	}
	public ShiftPanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {
		super(model, settings, helper, log, actionListener);
	}
	public static void main(String[] args) {

	}

}
