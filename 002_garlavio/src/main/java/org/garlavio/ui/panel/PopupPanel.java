/*
 * Narrows mouse clicks on a line-numbered panel to the number gutter, and holds the clicked line
 * and the menu colour that popup subclasses use.
 */
package org.garlavio.ui.panel;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ExpressionProcessor;

public class PopupPanel extends LineNumberPanel
{
	
	
	protected JPopupMenu[] popupMenus;
	protected JPopupMenu popupMenu;
	protected int clickedIndex = -1;
	protected Color menuBackground = new Color(0xf7, 0xf8, 0xba);
	
	public PopupPanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {
		super(model, settings, helper,log, actionListener);		
	}

	public static void main(String[] args) { }
	public void mouseClicked(MouseEvent e) {
		// Only clicks inside a strip 0 to 25 pixels wide, and no lower than contentHeight (the y
		// of the last painted row), reach the superclass handler. A click below the last row is
		// dropped.
		if (e.getSource() != this) return;
		int x = e.getX(), y = e.getY();
		if( (x >= 0 && x <= 25) && (y >= 0 && y <= contentHeight))
		{
			super.mouseClicked(e);
		}
		else
		{
			return ;
		}
	}
}
