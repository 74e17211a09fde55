/*
 * Diagram node for a labelled branch: a label box over an optional body, joined by an arrow. parse
 * reads the label up to the first ':' and builds the body from the rest, as either one node or a
 * SequenceBox. placeIn then centres the label on x = 0 and stacks the body under it, and
 * paintChildren draws label, connector and body in that order. With no body the node is open, so
 * flow falls through it.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.StringDecoder;

public class IfBlock extends IndentedBox {
	public static void main(String[] args) {

	}

	/**
	 * No initialisers here: the constructor reads label right after super returns, so it relies on
	 * values set while the superclass constructor runs, which an initialiser would overwrite.
	 */
	private TextBlock2 label;
	private Box2 body;

	public void drawConnector(Graphics g) {
		if (body != null) {
			Point first = label.getAnchor(1);
			Point second = body.getAnchor(0);
			Arrows.drawArrow(g, first.x, first.y, second.x, second.y);
		}
	}

	public void placeIn(Triple met) {
		Point anchor = label.getAnchor(0);
		if ((anchor.x != 0) || (anchor.y != 0)) {
			label.translate(-anchor.x, -anchor.y);
		}
		met.primary = label.getX();
		met.secondary = label.getRight();
		met.tertiary = label.getBottom();
		if (body != null) {
			// line the body up under the label
			body.locate(0, anchor);
			if (anchor.x != 0) {
				body.translate(-anchor.x, 0);
			}
			met.tertiary += 20;
			// Example: a label 15 px high gives tertiary 35, so a body whose top lies above y 35
			// is moved down to it.
			if (anchor.y < met.tertiary) {
				body.setY(met.tertiary);
			}
			int edge = 0;
			met.tertiary = body.getBottom();
			if ((edge = body.getX()) < met.primary) {
				met.primary = edge;
			}
			if ((edge = body.getRight()) > met.secondary) {
				met.secondary = edge;
			}
		}
	}

	public void paintChildren(Graphics g, FontMetrics fm) {
		label.paintContent(g, fm);
		if (body != null) {
			drawConnector(g);
			body.paintContent(g, fm);
		}
	}

	private int reload(String code, FontMetrics fm) {
		int aft;
		String label2 = SourceScanner.readWord(code, 0);
		if (label2.equals(StringDecoder.unscramble(""))) {
			// After a matching first word, the label starts four characters past the leading
			// whitespace and ends at the first ':'; for any other word the label is fixed and aft
			// is the first ':'.
			int role1 = SourceScanner.skipWhitespace(code, 0) + 4;
			int first = SourceScanner.skipWhitespace(code, role1);
			aft = SourceScanner.indexOfOutside(code, ':', first);
			label2 = code.substring(first, aft).trim();
		} else {
			label2 = "default";
			aft = SourceScanner.indexOfOutside(code, ':', 0);
		}
		label = new TextBlock2(0, 0, label2, fm);
		return aft;
	}

	private void parseBody(String code, FontMetrics fm, int firstPos) {
		int firstSemi = SourceScanner.endOfStatement(code, firstPos + 1) + 1;
		int secondSemi = SourceScanner.endOfStatement(code, firstSemi);
		// If no second statement end is found, the body is a single statement built as its own
		// node; otherwise the whole remainder becomes a SequenceBox.
		if (secondSemi < 0) {
			String role = code.substring(firstPos + 1, firstSemi);
			role = SourceScanner.stripComments(role);
			body = NodeFactory.createNode(role, fm);
		} else {
			String role = code.substring(firstPos + 1, code.length());
			body = new SequenceBox(0, 0, role, fm);
		}
	}

	/**
	 * True when the body is a DoWhileNode, or is a SequenceBox whose measure() result is one.
	 */
	public boolean hasAction() {
		if (body == null) {
			return false;
		} else if (body instanceof DoWhileNode) {
			return true;
		} else if (body instanceof SequenceBox) {
			SequenceBox role = (SequenceBox) body;
			Box2 role0 = role.measure();
			return role0 instanceof DoWhileNode;
		} else {
			return false;
		}
	}

	public void prepare() {
		label.finishLayout();
		if (body != null) {
			body.finishLayout();
		}
	}

	public int parse(String code, FontMetrics fm) {
		int pos = reload(code, fm);
		parseBody(code, fm, pos);
		return 0;
	}

	public Box2 getEntry() {
		if (body == null) {
			return label;
		} else if (body instanceof SequenceBox) {
			SequenceBox role0 = (SequenceBox) body;
			return role0.measure();
		} else {
			return body;
		}
	}

	public void stretchTo(int y1) {
		if (body != null) {
			body.setY(y1);
			setHeight(body.getBottom());
		}
	}

	public void measure(FontMetrics fm) {
		label.measure(fm);
		if (body != null) {
			body.measure(fm);
		}
	}

	public boolean isOpen() {
		if (body != null) {
			return body.isOpen();
		} else {
			return true;
		}
	}

	public IfBlock(int x, int y, int limit, String code, FontMetrics fm) {
		super(x, y, code, fm);
		// Example: label bottom 15 gives 35; a limit of 50 moves the body down to y 50 and sets
		// this box's height to the body's bottom.
		int role = label.getBottom() + 20;
		if (limit > role) {
			stretchTo(limit);
		}
	}

	public Box2 measure() {
		return body;
	}

	public TextBlock2 getLabel() {
		return label;
	}

}
