/*
 * Check box that, when ticked, paints a green tick over itself if marked checked and a red cross
 * if not; markChecked and markUnchecked only flip the flag, and the mark changes on the next
 * paint.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JCheckBox;

public class MarkableCheckBox extends JCheckBox {
	private static final long serialVersionUID = 1L;

	/**
	 * True for a correct answer; it picks tick or cross and does not decide whether the box is
	 * ticked.
	 */
	private boolean checked;

	/**
	 * This class extends the standard Java Swing check box to be able to display 
	 * Green (correct answer) checks and Red (incorrect answer) crosses.
	 */
	private void drawCheckmark(Graphics g) {
		Color curColor = g.getColor();
		g.setColor(Color.green.brighter().brighter().brighter());
		// Shapes are placed from the clip height: for a height of 20, middle is 10, yTop 2 and
		// yBottom 18, so the first stroke runs from about (0,11) down to (10,17) and the second up
		// to (18,2).
		Dimension dim = g.getClipBounds().getSize();
		int middle = dim.height/2;
		int yTop = middle - 8;
		int yBottom = middle + 8;
		int []  xC = {0,2,10,7};
		int []  yC = {middle+1,middle-1,yBottom-1,yBottom+1};
		g.fillPolygon(xC,yC,4);
		int []  yC2 = {yBottom+1,yBottom-1,yTop+1,yTop-1};
		int []  xC2 = {7,10,18,16};
		g.fillPolygon(xC2,yC2,4);
		// Restores the caller's colour so later painting on this Graphics is unaffected.
		g.setColor(curColor);
	}
	
	private void drawCross(Graphics g) {
		Color curColor = g.getColor();
		g.setColor(Color.red);
		Dimension dim = g.getClipBounds().getSize();
		int middle = dim.height/2;
		int yTop = middle - 8;
		int yBottom = middle + 8;
		// Two thin bars, one from top-left to bottom-right and one back across, each about 18
		// pixels wide and 16 tall around the middle.
		int []  xC = {0,2,18,16};
		int []  yC = {yTop+1,yTop-1,yBottom-1,yBottom+1};
		g.fillPolygon(xC,yC,4);
		int []  yC2 = {yTop-1,yTop+1,yBottom+1,yBottom-1};
		int []  xC2 = {16,18,2,0};
		g.fillPolygon(xC2,yC2,4);
		g.setColor(curColor);
	}
	
	public void paintComponent(Graphics g) {
		// The standard box is drawn first so the mark lies on top of it.
		super.paintComponent(g);
		if ( isSelected() ) {
			if (checked) {
				drawCheckmark(g);
			} else {
				drawCross(g);
			}
		}
	}
	
	public MarkableCheckBox(String caption, boolean defaultSelection) {
		this(caption, defaultSelection, false);
	}

	public MarkableCheckBox(String caption,boolean selected, boolean checked) {
		super(caption, selected);
		this.checked = checked;
	}

	public void markChecked() {
		this.checked = true;
	}

	public void markUnchecked() {
		this.checked = false;
	}
	
}
