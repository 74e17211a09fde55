/*
 * Builds the node for a loop statement. parse reads the leading keyword, skips the parenthesised
 * clause, and builds a body from what follows: none for ';' or empty braces, a SequenceBlock for a
 * braced block, or a single element otherwise. layoutGroup puts the body's entry port at x 0 and y
 * 20, then sets the context's extent and places the cursor 20 pixels below the body. draw paints
 * the body with an arrow in from the origin and another out to the node's bottom, or one straight
 * arrow when there is no body. Most methods swallow exceptions, so malformed text leaves the node
 * without a body instead of failing.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class LoopNode
	extends Block
{
	private String keyword;
	private Box2 body;

	private void drawEntry(Graphics screen)
	{
		try
		{
			Point end = body.getPoint(0);
			ArrowDrawer.drawArrow(screen, 0, 0, end.x, end.y);
		}
		catch (Exception e)
		{
		}
	}

	public Box2 getBody()
	{
		return body;
	}

	private void drawExit(Graphics screen)
	{
		try
		{
			Point start = body.getPoint(1);
			ArrowDrawer.drawArrow(screen, start.x, start.y, 0, getHeight());
		}
		catch (Exception e)
		{
		}
	}

	public static void main(String args[])
	{
	}

	private int parseKeyword(String text)
	{
		int endPosn = 0;
		try
		{
			keyword = CodeScanner.readIdentifier(text, 0);
			// findClosing gives the ')' matching the first '(', and adding 1 points just past it;
			// "while (a) x;" gives 9.
			endPosn = CodeScanner.findClosing(text, '(', 0) + 1;
		}
		catch (Exception e)
		{
			keyword = null;
			return -1;
		}

		return endPosn;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void prepare()
	{
		try
		{
			body.arrange();
		}
		catch (Exception e)
		{
		}
	}

	public LoopNode(int x, int y, String text, FontMetrics fontInfo)
	{
		super(x, y, text, fontInfo);
	}

	public void draw(Graphics screen, FontMetrics fontInfo)
	{
		try
		{
			if (body == null)
			{
				ArrowDrawer.drawArrow(screen, 0, 0, 0, getHeight());
				return;
			}
			body.paint(screen, fontInfo);
			drawEntry(screen);
			drawExit(screen);
		}
		catch (Exception e)
		{
		}
	}

	private int parseBody(String text, FontMetrics fontInfo, int index)
	{
		int limit;
		try
		{
			index = CodeScanner.skipWhitespace(text, index);
			char symbol;
			// An index of -1 or one past the end makes charAt throw, which the catch turns into no
			// body and a result of -1.
			if ((symbol = text.charAt(index)) == ';')
			{
				body = null;
				return index + 1;
			}

			if (symbol == '{')
			{
				limit = CodeScanner.skipWhitespace(text, index + 1);
				// Empty braces give no body, and the returned index is still just past the '}'.
				if (text.charAt(limit) == '}')
					body = null;
				else
				{
					limit = CodeScanner.findClosing(text, symbol, index);
					String str = text.substring(index + 1, limit);
					str = CodeScanner.stripComments(str);
					body = new SequenceBlock(0, 0, str, fontInfo);
				}
			}

			else
			{
				// An unbraced body takes the whole remaining text, so the text length is returned.
				int last = text.length();
				String str = text.substring(index, last);
				str = CodeScanner.stripComments(str);
				body = ElementFactory.create(str, fontInfo);
				return last;
			}
		}
		catch (Exception e)
		{
			body = null;
			return -1;
		}

		return limit + 1;
	}

	public void layoutGroup(LayoutContext cont)
	{
		try
		{
			if (body == null)
			{
				cont.minX = 0;
				cont.maxX = 0;
				// Without a body the node is 40 pixels tall, two 20-pixel margins, which draw
				// spans with a single arrow.
				cont.cursorY = 20 + 20;
				return;
			}
			Point start = body.getPoint(0);
			cont.cursorY = 20;  // Vertical margin.
			if (start.x != 0 || start.y != cont.cursorY)
				body.shift(0 - start.x, cont.cursorY - start.y);

			cont.minX = body.getLeft();
			cont.maxX = body.getRight();
			cont.cursorY = body.getBottom() + 20;
		}
		catch (Exception e)
		{
		}
	}

	public int parse(String text, FontMetrics fontInfo)
	{
		int index = parseKeyword(text);
		index = parseBody(text, fontInfo, index);
		return index;
	}

	public void measure(FontMetrics fontInfo)
	{
		try
		{
			body.measure(fontInfo);
		}
		catch (Exception e)
		{
		}
	}
}
