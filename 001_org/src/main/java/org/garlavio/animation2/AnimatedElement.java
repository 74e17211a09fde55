package org.garlavio.animation2;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * superclass for a class that performs rendering
 * very simplistic. based on size and color.
 * supports being able to animate itself via
 * two methods: animate and drawComplete. drawComplete
 * is useful for time optimizations. animate requires
 * the user to define a new method that animates each
 * different AnimatedElement.
 */
public class AnimatedElement {
	protected boolean finished; //animation is finished
	protected FontMetrics metrics;
	protected int width;
	protected int height;
	protected Graphics2D graphics;
	protected Color color;
	
	/**
	 * initializes metrics for this animation, calculates
	 * pertinent fields.
	 * 
	 * @param g
	 */
	protected void initMetrics(Graphics g, Font font, String text) {
		if (metrics==null) {
			metrics = g.getFontMetrics(font);
			height = metrics.getHeight();
			width = metrics.stringWidth(text);
		}
	}
	
	public int getWidth(Graphics g) {
		System.out.println(""+width);
		return width;
	}
	
	public void drawComplete(Graphics g, int x, int y) {
	}
	
	
	public void animate(Graphics g, int x, int y) {
	}
	
	public int getHeight(Graphics g) {
		return height;
	}

	
	public AnimatedElement(Color clr) {
		color = clr;
		finished = false;
		graphics = null;
		metrics = null;
	}
	
	protected void bindGraphics(Graphics g) {
		graphics = (Graphics2D)g;
		graphics.setColor(color);
	}
}
