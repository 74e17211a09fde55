/*
 * Limits clicks to the line-number column before ClickTool's checks run, and holds the state
 * shared by popup subclasses: the clicked row, the menu background color and the last built menu.
 */
package org.garlavio.sketch;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class PopupTool extends	LineNumberTool
{
	protected int selectedRow = -1;    // Row where the mouse was clicked.
  
	protected JPopupMenu[] menus;
	protected Color menuColor = new Color(247,248,186);
	protected JPopupMenu menu;
	
	public PopupTool( Document c,
	                    ResultsModel d,
	                    ExerciseRunner g,
	                    EventLogger s,
	                    ActionListener a)
	{ super(c,d,g,s,a); }
	
	public static void main(String args[]) { }
	
	public void mouseClicked(MouseEvent e)
	{
	    if (e.getSource() != this)
	      return;
	
	    int c = e.getX();
	    int d = e.getY();
	    
	    // Only clicks inside the line-number column are handled.
	    if (c >= 0 && c <= numberWidth &&
	        d >= 0 && d <= contentHeight)
	    {
	      // ClickTool.mouseClicked repeats the source check and also requires
	      // TokenKinds.currentKind to be 1 or 2 before onClick runs.
	      super.mouseClicked(e);
	    }
	}
}
