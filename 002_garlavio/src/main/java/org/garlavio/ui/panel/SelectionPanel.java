/*
 * Turns mouse gestures into a range of selected lines and hands that range to subclasses. A press
 * stores startPoint and a release stores endPoint. mouseReleased then computes the line range,
 * commits a drag or commits an existing selection. Subclasses decide through isAligned which drags
 * count as commits, and override commitDrag and commitSelection. Those overrides push Snapshot
 * copies onto undoStack, which the undo and clear commands restore.
 */
package org.garlavio.ui.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Stack;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

public class SelectionPanel extends ClickablePanel implements MouseMotionListener {

	private Color selectionColor = Color.blue;
	private static final long serialVersionUID4 = 1L;
	protected Point startPoint, endPoint;	
	protected int firstIndex, lastIndex;
	private Color rectColor = Color.blue.darker();	
	protected Stack undoStack = new Stack();
	
	public SelectionPanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {
				
		super(model, settings, helper, log, actionListener);
		resetState();		
		addMouseMotionListener(this);
	}	
		
	private void drawSelectionRect(Graphics g) {
		
		int x, y, width, height;
		
		// calculate rectangle parameters
		if (endPoint.x < startPoint.x) {
			y = endPoint.x;
			width = startPoint.x - y;
		}
		else {
			y = startPoint.x;
			width = endPoint.x - y;
		}
		
		if (endPoint.y < startPoint.y) {
			x = endPoint.y;
			height = startPoint.y - x;
		}
		else {
			x = startPoint.y;
			height = endPoint.y - x;
		}
		
		// draw rect
		g.setColor(rectColor);	
		g.drawRect(y, x, width, height);
	}
	
	public void mouseDragged(MouseEvent e) {
		endPoint = e.getPoint();
		repaint();
	}
	
	
	
	protected boolean hasSelection() {
				
		// A range of one line, where first equals last, counts as no selection.
		if (lastIndex >  firstIndex) return true;
		
		return false;
	}
	
	
	public void mousePressed(MouseEvent e) {
		startPoint = e.getPoint();
	}
	

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		Snapshot snap;
		if (command.equals("Undo last answer")) {
			// Undo restores the items saved just before the latest change. An empty stack leaves
			// the items as they are.
			if (!undoStack.empty()) {
				snap = (Snapshot)undoStack.pop();
				items = snap.getItems();				
			}
		}		
		else if (command.equals("Clear entire answer")) {
			if (undoStack.empty()) return;
			while (undoStack.size() > 1) undoStack.pop();
			snap = (Snapshot)undoStack.pop();
			items = snap.getItems();
		}
		repaint();
	}

	protected void commitSelection() {
		resetState();
	
	}

	public void mouseReleased(MouseEvent e) {
		endPoint = e.getPoint();
		// startPoint is null when no press has arrived since the last reset, for example right
		// after a commit.
		if (startPoint == null || endPoint == null )
			return;
		if (endPoint.equals(startPoint)) {
			// single click, select a range of items
			computeSelection();
		}
		else if (isAligned() && !hasSelection()) {
			// cuts aligned with nesting lines - reordering or moving
			commitDrag();
		}
		else if (hasSelection()) {
			// commit the existing selection
			commitSelection();
		}
		else // redo range selection
			computeSelection();		
		repaint();
	}
	
	protected void commitDrag() {
		resetState();
	}
	
	protected void computeSelection() {
		int i, j;
		if (endPoint.y < startPoint.y) {
			i = endPoint.y;
			j = startPoint.y;
		}
		else {
			i = startPoint.y;
			j = endPoint.y;
		}
		firstIndex = lineAt(i); lastIndex = lineAt(j);
		
		// Clamping keeps the range within 1 to items.size(), the 1-based indexes that subclasses
		// read with items.get(i-1).
		if (firstIndex < 1) firstIndex = 1;
		if (lastIndex > items.size()) lastIndex = items.size();
		
		System.out.println(StringDecoder.unscramble("")+firstIndex + StringDecoder.unscramble("")+lastIndex);		
	}

	public static void main(String[] args) {	}
	
	public void mouseMoved(MouseEvent e) { }	
	
	protected boolean isAligned()
	{	return false;
	}
	
	protected void resetState()
	{	startPoint = null;
		endPoint = null;
		// A value of -1 in both indexes means no line is selected, and hasSelection then returns
		// false.
		firstIndex = -1;
		lastIndex = -1;
	}	
	
	protected void paintItem(Graphics g, CodeNode node, int k) {
		int j = node.getIndex();
		if(TutorSettings.defaultFeedbackAnimation && j == selectedIndex){
			g.setColor(selectedColor);
			
		}
		else if (j>=firstIndex && j<=lastIndex)
			g.setColor(selectionColor);
		else
			g.setColor(foregroundColor);
		node.draw(g, 0, leftMargin, k);
	  }
	
	
	public void paintComponent(Graphics g)
	{ super.paintComponent(g);
	  // The rubber-band rectangle is drawn only during a non-aligned drag while no selection
	  // exists yet.
	  if (startPoint != null && endPoint != null && !hasSelection())
	    if (!startPoint.equals(endPoint) && isAligned() == false)
		{ drawSelectionRect(g);
		}    } 
}
