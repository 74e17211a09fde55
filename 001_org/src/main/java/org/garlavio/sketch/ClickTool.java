/*
 * Handles mouse clicks on a panel of rows: mouseClicked drops events from other components and
 * calls onClick only when TokenKinds.currentKind is 1 or 2, and rowAt turns a y pixel into a row
 * number for subclasses.
 */
package org.garlavio.sketch;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.garlavio.config.TokenKinds;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class ClickTool
extends ColorTool
implements MouseListener
{
	private static final long serialVersionUID = 1L;
	
	public ClickTool(	Document c, ResultsModel d,
						ExerciseRunner g, EventLogger s,
						ActionListener a)
	{
		super(c,d,g,s,a);
		addMouseListener(this);
	}

	public void mousePressed(MouseEvent evt) { }

	public void mouseEntered(MouseEvent evt) { }

	protected int rowAt(int d)
	{
		// Rows are 15 pixels tall with an offset of 5, so y 50 gives (50 - 5) / 15 + 1 = 4, and
		// any y from 0 to 19 gives row 1.
		int gap = d - 20 + (15);
		int row = gap/15;
		return (row + 1);
	}

	protected void onClick(MouseEvent evt) { }
	public static void main(String[] args) { }

	public void mouseClicked(MouseEvent evt)
	{
		if (evt.getSource() != this)
			return;

		if ( 1 != TokenKinds.currentKind &&
		2 != TokenKinds.currentKind ) 
			return;

		onClick(evt);
	}

	public void mouseExited(MouseEvent evt) { }

	public void mouseReleased(MouseEvent evt) { }
}
