/*
 * Diagram node for a loop with a parenthesised three-part header and a body. parse reads, in
 * order, the part up to the first ';' after '(' into tryBody, the next part up to ';' into the
 * header diamond, the part up to ')' into catchBody, and then the body into tail, each step
 * starting where the previous one ended. placeIn stacks tryBody, header and tail down the centre
 * line x = 0 and puts catchBody left of everything at the header's height. paintChildren joins
 * them with arrows: header to tail, tail to catchBody, catchBody back up into the header, and an
 * exit from the header's right side to the bottom.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.StringDecoder;

public class TryBlock extends EmptyBox {

	private Box2 tryBody;
	private Box2 catchBody;

	private CallBlock header;
	private Box2 tail;

	public void measure(FontMetrics fm) {

		header.measure(fm);

		if (tryBody != null) {
			tryBody.measure(fm);
		}

		if (catchBody != null) {
			catchBody.measure(fm);
		}

		if (tail != null) {
			tail.measure(fm);
		}
	}

	public void prepare() {
		header.finishLayout();

		if (tryBody != null) {
			tryBody.finishLayout();
		}

		if (catchBody != null) {
			catchBody.finishLayout();
		}

		if (tail != null) {
			tail.finishLayout();
		}
	}

	private void drawTryEdge(Graphics g1) {
		Point first;
		try {
			first = tryBody.getAnchor(0);
			Arrows.drawArrow(g1, 0, 0, first.x, first.y);
		} catch (Exception exc) {
		}
	}

	private void drawCatchEdge(Graphics g1) {
		Point first;
		Point second;
		try {
			second = tail.getAnchor(0);
			first = header.getAnchor(1);
			Arrows.drawArrow(g1, first.x, first.y, second.x, second.y);
		} catch (Exception exc) {
		}
	}

	private void drawTryBody(Graphics g1) {
		Point first;
		Point second;
		try {
			// Arrow into the header's top, from the first part's bottom or, if there is none, from
			// the entry point (0, 0).
			second = header.getAnchor(0);
			if (tryBody != null) {
				first = tryBody.getAnchor(1);
				Arrows.drawArrow(g1, first.x, first.y, second.x, second.y);
			} else {
				Arrows.drawArrow(g1, 0, 0, second.x, second.y);
			}
		} catch (Exception exc) {
		}
	}

	private void drawCatchBody(Graphics g1) {
		Box2 last;
		Point first;
		Point second;
		try {
			second = catchBody.getAnchor(1);

			// Flow into catchBody comes from the body's bottom, or the header's when there is no
			// body, and only if that box is open; it drops to 20 below the lower of the two
			// bottoms, runs across and rises into catchBody's bottom.
			last = tail != null ? tail : header;
			if (last.isOpen()) {
				first = last.getAnchor(1);
				int lower = first.y > second.y ? first.y : second.y;
				lower += 20;
				g1.drawLine(first.x, first.y, first.x, lower);
				g1.drawLine(first.x, lower, second.x, lower);
				Arrows.drawArrow(g1, second.x, lower, second.x, second.y);
			}
		} catch (Exception exc) {
		}
	}

	private void drawBranchEdges(Graphics g1) {
		int top;
		int left;
		int mid;
		Box2 left2;
		Point first;
		Point second2;
		Point first1;
		try {
			first1 = header.getAnchor(0);

			// An open catchBody feeds the back edge from its top: up to 20 above the header, then
			// arrows right and down into the header's top. Otherwise an open body or header is
			// routed down 20, left to x = -getOffset() and back up the same way.
			if (catchBody != null && catchBody.isOpen()) {
				second2 = catchBody.getAnchor(0);

				top = first1.y - 20;
				g1.drawLine(second2.x, second2.y, second2.x, top);
				Arrows.drawArrow(g1, second2.x, top, first1.x, top);
				Arrows.drawArrow(g1, first1.x, top, first1.x, first1.y);
			} else {
				left2 = tail != null ? tail : header;
				if (left2.isOpen()) {
					first = left2.getAnchor(1);
					mid = first.y + 20;
					left = -this.getOffset();
					top = first1.y - 20;
					g1.drawLine(first.x, first.y, first.x, mid);
					g1.drawLine(first.x, mid, left, mid);
					g1.drawLine(left, mid, left, top);
					Arrows.drawArrow(g1, left, top, first1.x, top);
					Arrows.drawArrow(g1, first1.x, top, first1.x, first1.y);
				}
			}
		} catch (Exception exc) {
		}
	}

	private void drawBottom(Graphics g1) {
		try {
			Point upper = header.getAnchor(3);
			// Exit route: from the header's right middle out to width minus getOffset(), down to
			// 20 above the bottom, back to x = 0 and down to the bottom edge.
			int right = this.getWidth() - this.getOffset();
			int lower = this.getHeight() - 20;

			g1.drawLine(upper.x, upper.y, right, upper.y);
			g1.drawLine(right, upper.y, right, lower);
			g1.drawLine(right, lower, 0, lower);
			g1.drawLine(0, lower, 0, lower + 20);
		} catch (Exception exc) {
		}
	}

	public void paintChildren(Graphics g1, FontMetrics fm) {
		if (tryBody != null) {
			drawTryEdge(g1);
			tryBody.paintContent(g1, fm);
		}

		drawTryBody(g1);
		header.paintContent(g1, fm);

		if (tail != null) {
			drawCatchEdge(g1);
			tail.paintContent(g1, fm);
		}

		if (catchBody != null) {
			drawCatchBody(g1);
			catchBody.paintContent(g1, fm);
		}

		drawBranchEdges(g1);
		drawBottom(g1);
	}

	public Box2 getTryBody() {
		return tryBody;
	}

	public Box2 getTail() {
		return tail;
	}

	public Box2 getCatchBody() {
		return catchBody;
	}

	private Box2 parseNested(String code, FontMetrics fm) {
		int sc1;
		int sc2;
		try {
			// If no second statement end is found, the text holds one statement, built as a single
			// node with comments stripped; otherwise the whole text becomes a SequenceBox. Any
			// exception yields null.
			sc1 = SourceScanner.endOfStatement(code, 0) + 1;
			sc2 = SourceScanner.endOfStatement(code, sc1);
			if (sc2 < 0) {
				code = code.substring(0, sc1);
				code = SourceScanner.stripComments(code);
				return NodeFactory.createNode(code, fm);
			} else {
				return new SequenceBox(0, 0, code, fm);
			}
		} catch (Exception exc) {
			return null;
		}
	}

	private int reload(String code, FontMetrics fm) {
		int sc;
		int right;
		int lastPos;
		// Example: for "f (a; b; c) d;" this reads "a" and returns 5; parseHeader then reads "b"
		// and returns 8, and parseCatch reads "c" and returns 11, just past ')'.
		right = SourceScanner.indexOfOutside(code, '(', 0) + 1;
		right = SourceScanner.skipWhitespace(code, right);

		// A ';' right after '(' means the first part is empty, so tryBody is null.
		if (code.charAt(right) == ';') {
			tryBody = null;
			return right + 1;
		}

		sc = SourceScanner.indexOfOutside(code, ';', right);
		lastPos = sc + 1;
		String role = code.substring(right, sc);
		role = SourceScanner.stripComments(role);
		tryBody = NodeFactory.createNode(role, fm);
		return lastPos;
	}

	private int parseCatch(String code, FontMetrics fm, int firstPos) {
		int right;
		firstPos = SourceScanner.skipWhitespace(code, firstPos);
		// A ')' straight away means the third part is empty; in both branches the returned index
		// is just past the ')'.
		if (code.charAt(firstPos) == ')') {
			catchBody = null;
			right = firstPos + 1;
		} else {
			right = SourceScanner.indexOfOutside(code, ')', firstPos);
			String role = code.substring(firstPos, right);
			role = SourceScanner.stripComments(role);
			catchBody = NodeFactory.createNode(role, fm);
			right++;
		}
		return right;
	}

	private int parseTail(String code, FontMetrics fm, int firstPos) {
		char ch;
		int firstSemi;
		int right;
		int lastPos;
		firstPos = SourceScanner.skipWhitespace(code, firstPos);
		ch = code.charAt(firstPos);
		if (ch == ';') {
			tail = null;
			return firstPos + 1;
		}

		if (ch == '{') {
			// Empty braces give no body; otherwise the text between '{' and its matching '}' goes
			// through parseNested, and the index after '}' is returned.
			firstSemi = SourceScanner.skipWhitespace(code, firstPos + 1);
			if (code.charAt(firstSemi) == '}') {
				tail = null;
				lastPos = firstSemi + 1;
			} else {
				lastPos = SourceScanner.findClosing(code, ch, firstPos);
				right = lastPos;
				String role = code.substring(firstPos + 1, right);
				tail = parseNested(role, fm);
				lastPos = right + 1;
			}
		} else {
			// A body without braces runs to the statement end; the extra increment makes the
			// returned index two past what endOfStatement reports.
			lastPos = SourceScanner.endOfStatement(code, firstPos) + 1;
			String role = code.substring(firstPos, lastPos);
			role = SourceScanner.stripComments(role);
			tail = NodeFactory.createNode(role, fm);
			lastPos++;
		}
		return lastPos;
	}

	private int parseHeader(String code, FontMetrics fm, int firstPos) {
		int right;
		int lastPos;
		firstPos = SourceScanner.skipWhitespace(code, firstPos);
		if (code.charAt(firstPos) == ';') {
			header = new CallBlock(0, 0, StringDecoder.unscramble(""), fm);
			return firstPos + 1;
		}

		right = SourceScanner.indexOfOutside(code, ';', firstPos);
		lastPos = right + 1;
		String role = code.substring(firstPos, right);
		role = SourceScanner.stripComments(role);
		header = new CallBlock(0, 0, role, fm);
		return lastPos;
	}

	public int parse(String code, FontMetrics fm) {
		int nextPos;
		nextPos = reload(code, fm);
		nextPos = parseHeader(code, fm, nextPos);
		nextPos = parseCatch(code, fm, nextPos);
		nextPos = parseTail(code, fm, nextPos);
		return nextPos;
	}

	private void layoutTry(Triple met) {
		Point anchor;
		try {
			anchor = tryBody.getAnchor(0);
			if ((anchor.x != 0) || (anchor.y != met.tertiary)) {
				tryBody.translate(-anchor.x, met.tertiary - anchor.y);
			}
			met.tertiary = (tryBody.getBottom()) + 20;
			met.primary = tryBody.getX();
			met.secondary = tryBody.getRight();
		} catch (Exception exc) {
		}
	}

	private void layoutHeader(Triple met) {
		Point anchor;
		int width2, limit2;
		try {
			anchor = header.getAnchor(0);
			met.tertiary += 20;
			if ((anchor.x != 0) || (anchor.y != met.tertiary)) {
				header.translate(-anchor.x, met.tertiary - anchor.y);
			}
			met.tertiary = header.getBottom();
			if ((width2 = header.getRight()) > met.secondary) {
				met.secondary = width2;
			}
			if ((limit2 = header.getX()) < met.primary) {
				met.primary = limit2;
			}
		} catch (Exception exc) {
		}
	}

	private void layoutTail(Triple met) {
		Point anchor;
		int width2, limit2;
		try {
			anchor = tail.getAnchor(0);
			met.tertiary += 20;
			if ((anchor.x != 0) || (anchor.y != met.tertiary)) {
				tail.translate(-anchor.x, met.tertiary - anchor.y);
			}
			met.tertiary = tail.getBottom();
			if ((width2 = tail.getRight()) > met.secondary) {
				met.secondary = width2;
			}
			if ((limit2 = tail.getX()) < met.primary) {
				met.primary = limit2;
			}
		} catch (Exception exc) {
		}
	}

	private void layoutCatch(Triple met) {
		int left;
		int upper;
		int lower;
		try {
			met.primary -= 20;
			// Puts catchBody's right edge 20 px left of the leftmost box so far, with its top
			// level with the header's top.
			left = met.primary - catchBody.getWidth();
			upper = header.getY();
			catchBody.setPosition(left, upper);
			if ((lower = catchBody.getBottom()) > met.tertiary) {
				met.tertiary = lower;
			}
			met.primary = catchBody.getX();
		} catch (Exception exc) {
		}
	}

	public void placeIn(Triple met) {
		// Example: a 60x20 first part spans y 20..40; an 80x30 header then spans y 80..110, a
		// 50x20 body y 130..150, and a 70x20 catchBody x -130..-60 at y 80..100. The final lines
		// give secondary 60 for the exit route and tertiary 210.
		met.tertiary = 20;
		// With no first part, layoutTry's null access is caught, so met keeps the bounds it came
		// in with and tertiary 20.
		layoutTry(met);
		layoutHeader(met);
		layoutTail(met);
		layoutCatch(met);
		met.secondary += 20;
		met.tertiary += 60;
	}

	public CallBlock measure() {
		return header;
	}

	public static void main(String[] args) {
	}

	public TryBlock(int x, int y, String code, FontMetrics fm) {
		super(x, y, code, fm);
	}

}
