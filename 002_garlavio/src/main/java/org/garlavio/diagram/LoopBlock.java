/*
 * Diagram node for a loop whose condition is tested after its body: the body sits on the centre
 * line x = 0 with the condition diamond below it. parse reads the body first and then the
 * parenthesised condition after it, each step continuing from the index the previous one returned.
 * placeIn stacks entry stub, body and condition while widening the Triple bounds. paintChildren
 * adds the arrow into the condition, a back edge on the left into the body's top, and an exit
 * route on the right down to the bottom.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.StringDecoder;

public class LoopBlock extends EmptyBox {

	private CallBlock condition;
	private Box2 body;

	public static void main(String[] properties) {

	}

	private void layoutCondition(Triple met) {
		Point anchor;
		int width2;
		int limit2;
		anchor = condition.getAnchor(0);
		// Moves the diamond so its top centre sits at (0, tertiary); secondary gets 20 extra to
		// fit the exit line that drawStub2 draws right of the diamond.
		if ((anchor.x != 0) || (anchor.y != met.tertiary)) {
			condition.translate(-anchor.x, met.tertiary - anchor.y);
		}
		met.tertiary = condition.getBottom();
		if ((width2 = condition.getRight() + 20) > met.secondary) {
			met.secondary = width2;
		}
		if ((limit2 = condition.getX()) < met.primary) {
			met.primary = limit2;
		}
	}
	
	public void prepare() {
		condition.finishLayout();
		if (body != null)
			body.finishLayout();
		
	}

	public void measure(FontMetrics fm) {
		condition.measure(fm);
		if (body != null)
			body.measure(fm);
	}

	private void layoutBody(Triple met) {
		Point anchor;
		try {
			// With no body the null access lands in the catch, leaving met with tertiary 40 and
			// its bounds untouched.
			anchor = body.getAnchor(0);
			if ((anchor.x != 0) || (anchor.y != met.tertiary)) {
				body.translate(-anchor.x, met.tertiary - anchor.y);
			}
			met.tertiary = (body.getBottom()) + 20;
			met.primary = body.getX();
			met.secondary = body.getRight();
		} catch (Exception exc) {
		}
	}

	private void drawStub(Graphics g1) {
		Arrows.drawArrow(g1, 0, 0, 0, 40);
	}

	private void drawBody(Graphics g1) {
		Point start;
		Point second;
		if (body == null) {
			drawStub(g1);
		} else if (body.isOpen()) {
			start = body.getAnchor(1);
			second = condition.getAnchor(0);
			Arrows.drawArrow(g1, start.x, start.y, second.x, second.y);
		}
	}

	private void drawStub2(Graphics g2) {
		Point base2 = condition.getAnchor(3);
		int middleX = base2.x + 20;
		int right2 = getHeight();
		int bottomY = right2 - 20;
		g2.drawLine(base2.x, base2.y, middleX, base2.y);
		g2.drawLine(middleX, base2.y, middleX, bottomY);
		g2.drawLine(middleX, bottomY, 0, bottomY);
		g2.drawLine(0, bottomY, 0, right2);
	}

	private void drawBackEdge(Graphics g1) {
		// Back edge: from the diamond's left middle out to x = -getOffset(), up to 20 above the
		// entry point, then arrows right to x = 0 and down into the body's top, or the diamond's
		// top if there is no body.
		Point from3 = body == null ? condition.getAnchor(0) : body.getAnchor(0);
		Point from5 = condition.getAnchor(2);
		int base2 = -this.getOffset();
		int from7 = from3.y - 20;
		g1.drawLine(from5.x, from5.y, base2, from5.y);
		g1.drawLine(base2, from5.y, base2, from7);
		Arrows.drawArrow(g1, base2, from7, 0, from7);
		Arrows.drawArrow(g1, 0, from7, from3.x, from3.y);
	}

	public void paintChildren(Graphics g1, FontMetrics fm) {
		condition.paintContent(g1, fm);
		drawBody(g1);
		if (body != null) {
			body.paintContent(g1, fm);
			drawStub(g1);
		}
		drawBackEdge(g1);
		drawStub2(g1);
	}

	private Box2 reload(String code, FontMetrics fm) {
		int role;
		int count2;
		try {
			role = SourceScanner.endOfStatement(code, 0) + 1;
			count2 = SourceScanner.endOfStatement(code, role);
			if (count2 < 0) {
				code = code.substring(0, role);
				code = SourceScanner.stripComments(code);
				return NodeFactory.createNode(code, fm);
			} else {
				return new SequenceBox(0, 0, code, fm);
			}
		} catch (Exception exc) {
			return null;
		}
	}

	private int parseHeader(String code, FontMetrics fm, int firstPos) {
		int lastPos;
		try {
			firstPos = SourceScanner.indexOfOutside(code, '(', firstPos);
			lastPos = SourceScanner.skipWhitespace(code, firstPos + 1);
			if (code.charAt(lastPos) == ')') {
				condition = new CallBlock(0, 0, StringDecoder.unscramble(""), fm);
			} else {
				lastPos = SourceScanner.findClosing(code, '(', firstPos);
				String role = code.substring(firstPos + 1, lastPos);
				role = role.trim();
				condition = new CallBlock(0, 0, role, fm);
			}
		} catch (Exception exc) {
			condition = new CallBlock(0, 0, StringDecoder.unscramble(""), fm);
			// -1 tells the caller parsing failed; the condition still gets a fixed text, so
			// painting has a diamond.
			return -1;
		}
		return lastPos + 1;
	}

	private int parseBranch(String code, FontMetrics fm) {
		int lastPos;
		int firstPos;
		char ch;
		String role;
		try {
			// Two characters after leading whitespace are skipped before the body. A lone ';'
			// means no body, a statement without braces becomes one node, and empty braces also
			// give no body.
			firstPos = SourceScanner.skipWhitespace(code, 0) + 2;
			firstPos = SourceScanner.skipWhitespace(code, firstPos);
			ch = code.charAt(firstPos);
			if (ch == ';') {
				body = null;
				return firstPos + 1;
			}
			if (ch != '{') {
				lastPos = SourceScanner.endOfStatement(code, firstPos);
				role = code.substring(firstPos, lastPos).trim();
				role = SourceScanner.stripComments(role);
				body = NodeFactory.createNode(role, fm);
				return lastPos + 1;
			}
			lastPos = SourceScanner.skipWhitespace(code, firstPos + 1);
			if (code.charAt(lastPos) == '}') {
				body = null;
			} else {
				lastPos = SourceScanner.findClosing(code, ch, firstPos);
				role = code.substring(firstPos + 1, lastPos).trim();
				body = reload(role, fm);
			}
		} catch (Exception exc) {
			body = null;
			return -1;
		}
		return lastPos + 1;
	}

	public int parse(String code, FontMetrics fm) {
		int firstPos;
		firstPos = parseBranch(code, fm);
		firstPos = parseHeader(code, fm, firstPos);
		return firstPos;
	}

	public void placeIn(Triple met) {
		// Example: a 60x30 body lands at x -30..30, y 40..70, and tertiary becomes 90. An 80x30
		// diamond then spans y 90..120 with secondary 60 and primary -40, and the final lines give
		// primary -60 for the back edge and tertiary 160 for the exit.
		met.tertiary = 40;
		layoutBody(met);
		layoutCondition(met);
		met.primary -= 20;
		met.tertiary += 40;
	}

	public Box2 getBody() {
		return body;
	}

	public CallBlock measure() {
		return condition;
	}

	public LoopBlock(int x, int y, String code, FontMetrics fm) {
		super(x, y, code, fm);
	}

}
