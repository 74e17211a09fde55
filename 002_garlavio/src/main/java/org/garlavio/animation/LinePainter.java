package org.garlavio.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.grid.MarkupRenderer;

/**
 * Convenience class to allow for painting lines directly on a 
 * graphics context. This allows the objects not to have to extend the 
 * JPanel class, if they do not wish.
 *
 */
public class LinePainter {

	/**
	 * Renderer for the lines in the panel
	 */
	protected MarkupRenderer measurer;
	
	/*
	 * Font size
	 */
	protected int fontSize;
	
	/**
	 * Generally a translucent version of a fixed color.
	 */
	protected Color highlightColor;
	

	public static void main(String[] args) {
	}
	
	
	
	/**
	 * Creates the renderer and the highlight color; no fonts yet.
	 */
	public LinePainter() {
		measurer = new MarkupRenderer();
		highlightColor = new Color(210, 240, 240, 160);
	}
	
	
	/**
	 * Paints the given lines one below the other, shading every other line
	 * when lined feedback is enabled.
	 * <p>
	 * This method is intended to be called from the paintComponent method of the wrapped
	 * panel.
	 * 
	 * @param a graphics context
	 * @param lines the set of lines to paint
	 * @param xOff starting left edge location for drawing lines
	 * @param yOff starting y location of the first line
	 * @param maxWidth width available for each line, starting at xOff
	 * @param font font to use
	 * 
	 * @return the y position after the last line painted (yOff if no lines were painted)
	 */
	public int drawLines(Graphics a, 
						Vector lines, 
						int xOff, int yOff, 
						int maxWidth,
						Font font) {
		
		a.setFont(font);
		fontSize = font.getSize();
		
		if (TutorSettings.defaultFeedbackFormatted) {
			measurer.setCentered(true);
		} else {
			measurer.setCentered(false);
		}
		
		int yPos = yOff;
		int max = lines.size();
		boolean shaded = false;
		for (int i = 0; i < max; i++) {
			String line = lines.elementAt(i).toString();
				
			int next = measurer.drawMarkupIndented(a, xOff, yPos, maxWidth, 0, line);
			if (TutorSettings.defaultFeedbackLined) {
				if (shaded) {
					// shade behind the line, then paint the line again on top
					a.setColor(highlightColor);
					a.fillRect(xOff, yPos-fontSize, maxWidth, next-yPos);
					a.setColor(Color.black.darker().darker().darker()); // restore color
					next = measurer.drawMarkupIndented(a, xOff, yPos, maxWidth, 0, line);
				}
				shaded = !shaded;
			}
			yPos = next;
		}
		
		return yPos;
	}

}
