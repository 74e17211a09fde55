package org.garlavio.gauge;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class Element {

	protected int width;
	protected int height;
	protected Color color;
	protected Graphics2D graphics;
	protected boolean drawn;
	protected FontMetrics metrics;

	// caches the font metrics and the size of the line on first use
	protected void measure(Graphics g, Font font, String line) {
		if (metrics == null) {
			metrics = g.getFontMetrics(font);
			height = metrics.getHeight();
			width = metrics.stringWidth(line);
		}
	}

	// by default Element objects do nothing
	public void animate(Graphics g, int x, int y) {
	}

	public void drawFinal(Graphics g, int x, int h) {
	}

	public int getHeight(Graphics g) {
		return height;
	}

	// constructor
	public Element(Color color) {
		this.color = color;
		drawn = false;
		graphics = null;
		metrics = null;
	}

	// prepare graphics context for 2D painting
	protected void prepare(Graphics g) {
		graphics = (Graphics2D) g;
		graphics.setColor(color);
	}

	// gets animation width
	public int getWidth(Graphics g) {
		System.out.println(width + "");
		return width;
	}

}
