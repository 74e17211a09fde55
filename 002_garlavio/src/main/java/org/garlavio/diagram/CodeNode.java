/*
 * Splits a nested function's source into a name and a body box, then places and draws that body.
 * The name is the first word; the body follows the first parenthesis group. A ';' or an empty '{}'
 * leaves no body, a '{...}' block becomes a SequenceBox of its comment-free inner text, and
 * anything else goes whole to NodeFactory. placeIn sets the body below this box's origin, and
 * paintChildren links origin, body and bottom with arrows.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The box of one nested function: its name, and its body drawn between an
 * entry arrow and an exit arrow.
 */
public class CodeNode extends LeafBox {
	private String condition;

	private Box2 body;

	public CodeNode(int left, int top, String source, FontMetrics m) {
		super(left, top, source, m);
	}

	/** Returns the function's name. */
	public String getCondition() {
		return condition;
	}

	public int parse(String source, FontMetrics m) {
		int index = parseName(source);
		return parseBody(source, m, index);
	}

	private int parseName(String source) {
		try {
			condition = SourceScanner.readWord(source, 0);
			// Resumes just past the ')' that closes the first '('; a -1 here makes parseBody fail
			// too, since skipWhitespace(-1) returns -1 and charAt throws.
			return SourceScanner.findClosing(source, '(', 0) + 1;
		}
		catch (Exception e) {
			condition = null;
			return -1;
		}
	}

	private int parseBody(String source, FontMetrics m, int index) {
		int last;
		try {
			index = SourceScanner.skipWhitespace(source, index);
			char ch = source.charAt(index);
			if (ch == ';') {
				body = null;
				return index + 1;
			}
			if (ch == '{') {
				last = SourceScanner.skipWhitespace(source, index + 1);
				if (source.charAt(last) == '}')
					body = null;
				else {
					last = SourceScanner.findClosing(source, ch, index);
					String s = SourceScanner.stripComments(source.substring(index + 1, last));
					body = new SequenceBox(0, 0, s, m);
				}
			}
			else {
				last = source.length();
				String s = SourceScanner.stripComments(source.substring(index, last));
				body = NodeFactory.createNode(s, m);
				return last;
			}
		}
		catch (Exception e) {
			body = null;
			return -1;
		}
		// Past the closing '}', or for an empty block past the first non-space after '{'.
		return last + 1;
	}

	public void prepare() {
		try {
			body.finishLayout();
		}
		catch (Exception e) {}
	}

	public void measure(FontMetrics m) {
		try {
			body.measure(m);
		}
		catch (Exception e) {}
	}

	public void placeIn(Triple triple) {
		try {
			if (body == null) {
				triple.primary = 0;
				triple.secondary = 0;
				// Without a body the box is a 40-pixel arrow.
				triple.tertiary = 20 + 20;
				return;
			}
			Point anchor = body.getAnchor(0);
			triple.tertiary = 20;
			if (anchor.x != 0 || anchor.y != triple.tertiary)
				body.translate(-anchor.x, triple.tertiary - anchor.y);
			triple.primary = body.getX();
			triple.secondary = body.getRight();
			// Leaves 20 pixels below the body for the exit arrow.
			triple.tertiary = body.getBottom() + 20;
		}
		catch (Exception e) {}
	}

	public void paintChildren(Graphics g, FontMetrics m) {
		try {
			if (body == null) {
				Arrows.drawArrow(g, 0, 0, 0, getHeight());
				return;
			}
			body.paintContent(g, m);
			Point head = body.getAnchor(0);
			Arrows.drawArrow(g, 0, 0, head.x, head.y);
			Point tail = body.getAnchor(1);
			Arrows.drawArrow(g, tail.x, tail.y, 0, getHeight());
		}
		catch (Exception e) {}
	}
}
