package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/** A call box whose condition forks the flow: the body is drawn left of the condition. */
public class IfNode extends CallBox {
	private Box2 body;

	public IfNode(int left, int top, String text, FontMetrics m) {
		super(left, top, text, m);
	}

	// the line from the bottom of the condition down to the bottom of this box
	private void drawStem(Graphics g) {
		Point p = measure().getAnchor(1);
		g.drawLine(p.x, p.y, p.x, getHeight());
	}

	// the lines from the bottom of the body back to this box's axis
	public void drawBodyReturn(Graphics g) {
		if (body == null) {
			drawStem(g);
		} else if (body.isOpen()) {
			Point p = body.getAnchor(1);
			int y = getHeight() - 20;
			g.drawLine(p.x, p.y, p.x, y);
			g.drawLine(p.x, y, 0, y);
			g.drawLine(0, y, 0, y + 20);
		}
	}

	// the lines from the left side of the condition to the top of the body
	public void drawBodyLink(Graphics g) {
		if (body != null) {
			Point p = measure().getAnchor(2);
			Point q = body.getAnchor(0);
			g.drawLine(p.x, p.y, q.x, p.y);
			Arrows.drawArrow(g, q.x, p.y, q.x, q.y);
		}
	}

	public void drawReturnArrow(Graphics g) {
		drawStem(g);
	}

	// the body goes left of the condition
	public void placeIn(Triple triple) {
		super.placeIn(triple);
		try {
			Point p = body.getAnchor(0);
			int bx = p.x - body.getRight() - 20;
			int edge;
			if ((edge = triple.primary - 20) < bx)
				bx = edge;
			if (p.x != bx || p.y != triple.tertiary)
				body.translate(bx - p.x, triple.tertiary - p.y);
			triple.primary = body.getX();
			triple.tertiary = body.getBottom() + 40;
		}
		catch (Exception e) {}
	}

	public void prepare() {
		super.prepare();
		if (body != null)
			body.finishLayout();
	}

	public void measure(FontMetrics m) {
		super.measure(m);
		if (body != null)
			body.measure(m);
	}

	public void paintChildren(Graphics g, FontMetrics m) {
		super.paintChildren(g, m);
		if (body != null) {
			drawBodyLink(g);
			body.paintContent(g, m);
		}
		drawBodyReturn(g);
		drawReturnArrow(g);
	}

	// after the closing parenthesis the body is ';', a '{' block or one statement; returns where it ends
	public int parse(String text, FontMetrics m) {
		super.parse(text, m);
		int closing = SourceScanner.findClosing(text, '(', 0);
		int start = SourceScanner.skipWhitespace(text, closing + 1);
		if (start < 0)
			return -1;
		char ch = text.charAt(start);
		if (ch == ';') {
			body = null;
			return start;
		}
		if (ch == '{') {
			int last = SourceScanner.skipWhitespace(text, start + 1);
			if (text.charAt(last) == '}') {
				body = null;
				return last;
			}
			last = SourceScanner.findClosing(text, '{', start);
			body = parseBody(text.substring(start + 1, last), m);
			return last;
		}
		int last = SourceScanner.endOfStatement(text, start) + 1;
		body = NodeFactory.createNode(text.substring(start, last), m);
		return last;
	}

	private Box2 parseBody(String text, FontMetrics m) {
		int last = SourceScanner.endOfStatement(text, 0) + 1;
		if (SourceScanner.endOfStatement(text, last) < 0)
			return NodeFactory.createNode(text, m);
		return new SequenceBox(0, 0, text, m);
	}
}
