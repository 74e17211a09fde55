package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The base box of a diagram: a position in its parent's coordinates and a size,
 * with hooks to measure, lay out and paint it.
 */
public class Box2 {

	private int x;

	private int y;

	private int width;

	private int height;

	public Box2(int x, int y) {
		this.x = x;
		this.y = y;
		width = height = 0;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int w) {
		width = w;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int h) {
		height = h;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	/** Places the upper left-hand corner of this box. */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Moves this box by the given offset. */
	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}

	/** Measures the size of this box. */
	public void measure(FontMetrics fm) {
	}

	/** Arranges the parts of this box. */
	public void finishLayout() {
	}

	/** Draws this box and its parts. */
	public void paintContent(Graphics g, FontMetrics fm) {
	}

	/** Returns true if the flow goes on below this box (false for a box that ends it). */
	public boolean isOpen() {
		return true;
	}

	/** Sets pt to the given side's anchor, in the parent's coordinates; false if this box has none there. */
	public boolean locate(int side, Point pt) {
		return true;
	}

	/** Returns the given side's anchor, in the parent's coordinates. */
	public Point getAnchor(int side) {
		return null;
	}
}
