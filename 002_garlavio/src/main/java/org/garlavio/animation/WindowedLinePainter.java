package org.garlavio.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.grid.ModeConstants;

/**
 * Convenience class to allow for painting a window of lines, with up and down
 * scroll arrows, directly on a graphics context. This allows the objects 
 * containing this object not to have to extend the 
 * JPanel class, if they do not wish.
 * <p>
 * Like the LinePainter, this allows the object that uses it not to have to 
 * be a panel and implement paintComponent.
 *
 */
public class WindowedLinePainter extends LinePainter implements ModeConstants {
	private Vector lines;
	
	/**
	 * Number of lines to display at one time
	 */
	private static final int visibleLines = 3;
	
	/**
	 * Scrolling mode: 2 shows the last lines when lines are set, 1 starts at the top.
	 */
	private int mode = 2;
	
	/**
	 * The size of the arrow for scrolling
	 */
	private static final int arrowSize = 10;
	private static final int arrowHeight = 2*arrowSize;
	
	/**
	 * Just a spacing from each start of line
	 */
	private static final int lineSpacing = 20;
	
	/**
	 * Number of lines to display
	 */
	private int lineCount;
	
	private int firstLine;	// first line to show in the set of lines
	
	private int upTop, upBottom;
	private int downTop, downBottom;

	private static final Color arrowColor = Color.yellow;
	private static final Color highlightColor2 = Color.red;
	
	/**
	 * Change the mode of scrolling 
	 * @param mode either 1 or 2; other values are ignored
	 */
	public void setMode(int mode) {
		if (mode == 1 ||
			mode == 2) {
			this.mode = mode;
		}
	}
	
	public void setLines(Vector lines) {
		this.lines = lines;
		if (this.lines != null) lineCount = lines.size(); else lineCount = 0;
		if (mode == 2) {
			this.firstLine = lineCount-visibleLines;
			if (firstLine < 0) firstLine = 0;	// never negative offset
		} else {
			this.firstLine = 0;	// automatic to top
		}
	}
	
	public static void main(String[] args) {
	}
	
	/**
	 * Handles the slide-up and slide-down events in the user
	 * visualization of the lines within the window.
	 * @param x
	 * @param y
	 */
	public void handleClick(int x, int y) {
		if (upTop <= y && y <= upBottom) {
			firstLine--;	// scroll up
			if (firstLine < 0) firstLine = 0;
		} else
		if (downTop <= y && y <= downBottom) {
			firstLine++;	// scroll down
			if (firstLine >= lineCount) firstLine = lineCount-1;
		}
	}
	
	/**
	 * Paints up to visibleLines of the lines, starting at firstLine, with an
	 * up arrow above when earlier lines exist and a down arrow below when later
	 * lines exist, all inside a rounded border.
	 * <p>
	 * This method is intended to be called from the paintComponent method of the wrapped
	 * panel.
	 * 
	 * @param a graphics context
	 * @param xOff starting left edge location for drawing lines
	 * @param yOff starting top edge location (may have an up arrow above)
	 * @param maxWidth width available for each line, starting at xOff
	 * @param font font to use
	 * 
	 * @return the y position below the painted window (yOff if there are no lines)
	 */
	public int paintWindow(Graphics a, 
						int xOff, int yOff, 
						int maxWidth,
						Font font) {
		
		// reset the arrow hit areas
		downBottom = -1;
		downTop = -1;
		upBottom = -1;
		upTop = -1;
		
		if (lineCount <= 0) return yOff;	// nothing to paint
			
		// use only visibleLines lines, and skip lines at the start before firstLine
		Vector drawnLines = new Vector(visibleLines);
		int last;
		if ((last = firstLine+visibleLines) >= lineCount) {
			last = lineCount;	// last line index to show
		}
		for (int i = firstLine; i < last; i++) {
			drawnLines.addElement(lines.elementAt(i));
		}
		
		Color previousColor = a.getColor();	// need to restore afterwards
		
		int lastY = yOff;
		if (firstLine > 0) {
			// draw the arrow to go up one line (for scrolling back up through
			// the list
			a.setColor(arrowColor);
			a.fillRoundRect(xOff-arrowSize, yOff-fontSize-arrowSize, maxWidth+2*arrowSize, 
					arrowHeight, arrowSize, arrowSize);
			
			a.setColor(highlightColor2);
			
			// upper arrow
			int right = xOff+maxWidth;
			int[] xs = {right-arrowHeight, right, right-arrowSize};
			
			upTop = yOff-fontSize-arrowSize;
			upBottom = upTop+arrowHeight;
			int[] ys = {upBottom, upBottom, upTop};
			a.fillPolygon(xs, ys, 3);
			lastY += arrowHeight;
		}
		a.setColor(previousColor);
		lastY = super.drawLines(a, drawnLines, xOff, lastY, maxWidth, font);
		
		// now draw the arrow corresponding to next line to show
		if (firstLine < lineCount-visibleLines) {
			a.setColor(arrowColor);
			a.fillRoundRect(xOff-arrowSize, lastY-fontSize+arrowSize, maxWidth+2*arrowSize, 
					arrowHeight, arrowSize, arrowSize);
			
			a.setColor(highlightColor2);
			
			int right = xOff+maxWidth;
			int[] xs = {right-arrowHeight, right-arrowSize, right};
			
			downTop = lastY-fontSize+arrowSize;
			downBottom = downTop+arrowHeight;
			int[] ys = {downTop, downBottom, downTop};
			a.fillPolygon(xs, ys, 3);
			lastY += arrowHeight;
		}
		
		a.setColor(highlightColor2); // red border around the window
		a.drawRoundRect(xOff-arrowSize, yOff-fontSize-arrowSize, maxWidth+2*arrowSize, lastY-yOff+arrowHeight, arrowSize, arrowSize);
		
		a.setColor(previousColor); // restore color
		
		return lastY+arrowSize;
	}
}
