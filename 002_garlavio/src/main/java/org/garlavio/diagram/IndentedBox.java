package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A box that holds parts parsed from its source text, laid out around its own
 * vertical axis, which lies getOffset() pixels right of its left edge.
 */
public class IndentedBox extends Box2 {
	private int offset;

	public IndentedBox(int x, int y, String text, FontMetrics fm) {
		super(x, y);
		parse(text, fm);
		layoutChildren();
	}

	/** Arranges the parts and recomputes the size of this box. */
	public void finishLayout() {
		prepare();
		layoutChildren();
	}

	private void layoutChildren() {
		Triple triple = new Triple(0, 0, 0);
		placeIn(triple);
		offset = -triple.primary;
		setWidth(triple.secondary - triple.primary);
		setHeight(triple.tertiary);
	}

	public int getOffset() {
		return offset;
	}

	// sides: 0 top, 1 bottom
	public Point getAnchor(int side) {
		switch (side) {
		case 0:
			return new Point(getX() + offset, getY());
		case 1:
			return new Point(getX() + offset, getBottom());
		}
		return null;
	}

	public boolean locate(int side, Point pt) {
		switch (side) {
		case 0:
			pt.x = getX() + offset;
			pt.y = getY();
			return true;
		case 1:
			pt.x = getX() + offset;
			pt.y = getBottom();
			return true;
		}
		return false;
	}

	public void paintContent(Graphics g, FontMetrics fm) {
		int x = getX() + offset;
		int y = getY();
		g.translate(x, y);
		paintChildren(g, fm);
		g.translate(-x, -y);
	}

	/** Arranges the parts before they are placed. */
	public void prepare() {
	}

	/** Builds the parts from the source text; returns the position where parsing stopped. */
	public int parse(String text, FontMetrics fm) {
		return -1;
	}

	/** Draws the parts, in this box's own coordinates. */
	public void paintChildren(Graphics g, FontMetrics fm) {
	}

	/** Places the parts; triple holds the left and right edges and the height reached. */
	public void placeIn(Triple triple) {
	}
}
