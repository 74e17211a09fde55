/*
 * Builds the flowchart node for a statement followed by a braced block, running the superclass's
 * parse, measure, layout and draw before handling its own body. parse cuts out the text between
 * the first top-level '{' and its matching '}' and turns it into a BranchList, leaving body null
 * when the braces hold only whitespace or comments. layoutGroup moves the body's entry port to x 0
 * at the context's current y, then advances cursorY 20 pixels past the body and widens the
 * context's horizontal range. draw paints the body, an arrow from the decision box into it, and a
 * short stub at the bottom.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class BlockNode
	extends CallStatement
{
	private Box2 body;

	public Box2 getBody()
	{
		return body;
	}

	private void drawStub2(Graphics screen)
	{
		int end = getHeight();
		// Draws a 20-pixel vertical segment at x 0 that ends on this node's bottom edge.
		screen.drawLine(0, end - 20, 0, end);
	}

	public static void main(String args[])
	{
	}

	public BlockNode(int x, int y, String text, FontMetrics fontInfo)
	{
		super(x, y, text, fontInfo);
	}

	public void prepare()
	{
		super.prepare();
		if (body != null)
			body.arrange();
	}

	public void measure(FontMetrics fontInfo)
	{
		super.measure(fontInfo);
		if (body != null)
			body.measure(fontInfo);
	}

	public void draw(Graphics screen, FontMetrics fontInfo)
	{
		super.draw(screen, fontInfo);
		if (body != null)
		{
			body.paint(screen, fontInfo);
			drawStub(screen);
			drawStub2(screen);
		}
	}

	public void layoutGroup(LayoutContext cont)
	{
		super.layoutGroup(cont);

		if (body != null)
		{
			Point p;
			// The body moves only when its entry port is out of place; for example, a port at (35,
			// 10) with cursorY 60 shifts the body by (-35, 50).
			if ((p = body.getPoint(0)).x != 0
				|| p.y != cont.cursorY)
				body.shift(0 - p.x, cont.cursorY - p.y);
			cont.cursorY = body.getBottom() + 20;

			int limit = 0;
			if ((limit = body.getLeft()) < cont.minX)
				cont.minX = limit;

			if ((limit = body.getRight()) > cont.maxX)
				cont.maxX = limit;

		}
	}

	public int parse(String text, FontMetrics fontInfo)
	{
		super.parse(text, fontInfo);
		int index = CodeScanner.indexOfSkipping(text, '{', 0);

		int limit = CodeScanner.skipWhitespace(text, index + 1);
		// A negative limit means only whitespace follows the brace; like an immediate '}', it
		// leaves no body, so measure, prepare, draw and layout skip it.
		if (limit < 0
			|| text.charAt(limit) == '}')
		{
			body = null;
			return 0;
		}

		limit = CodeScanner.findClosing(text, '{', index);
		String segment = text.substring(index + 1, limit);
		body = new BranchList(0, 0, segment, fontInfo);

		return 0;
	}

	private void drawStub(Graphics screen)
	{
		try
		{
			// Any exception while locating either port is swallowed, and the arrow is then not
			// drawn.
			Point p2 = body.getPoint(0);
			Point source = getDecisionBox().getPoint(1);
			ArrowDrawer.drawArrow(screen, source.x, source.y, p2.x, p2.y);
		}
		catch (Exception e)
		{
		}
	}
}
