/*
 * Models one labelled branch of a switch-like list. parse turns the text up to the first top-level
 * colon into a header TextBox. It turns the rest into a body: a single ElementFactory element when
 * one statement follows, otherwise a SequenceBlock. layoutGroup places the header at the origin
 * and the body below it, recording the combined extent and bottom in the LayoutContext. draw
 * paints the header, an arrow down to the body, and the body. BranchList queries endsWithTerminal,
 * isVisible and getPoint to connect neighbouring branches.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.StringDecoder;

public class IfBlock
        extends Group
	{
		private Box2 body;
		private TextBox header;

		public Box2 getBody()
		{
			return body;
		}

		public int parse(String text, FontMetrics fontInfo)
		{
			int index = parseHeader(text, fontInfo);
			parseBody(text, fontInfo, index);
			return 0;
		}

		private int parseHeader(String text, FontMetrics fontInfo)
		{
			String str = CodeScanner.readIdentifier(text, 0);
			int posn = 0;
			if (str.equals(StringDecoder.xorDecode("")))
			{
				// Skips four characters past the first non-space character, then any further
				// whitespace, and takes the trimmed text up to the first top-level colon as the
				// label.
				int start = CodeScanner.skipWhitespace(text, 0) + 4;
				start = CodeScanner.skipWhitespace(text, start);
				posn = CodeScanner.indexOfSkipping(text, ':', start);
				str = text.substring(start, posn).trim();
			}
			else
			{
				// Any other first word yields the header "default"; the colon is still located so
				// that parseBody starts just after it.
				str = "default";
				posn = CodeScanner.indexOfSkipping(text, ':', 0);
			}

			header = new TextBox(0, 0, str, fontInfo);
			return posn;
		}

		public void measure(FontMetrics fontInfo)
		{
			header.measure(fontInfo);
			if (body != null)
				body.measure(fontInfo);
		}

		public void layoutGroup(LayoutContext cont)
		{
			Point p;
			if ((p = header.getPoint(0)).x != 0
				|| p.y != 0)
				header.shift(0 - p.x, 0 - p.y);

			cont.minX = header.getLeft();
			cont.maxX = header.getRight();
			cont.cursorY = header.getBottom();
			if (body != null)
			{
				int kind = 0;
				// locatePort overwrites p with the body's entry port. Only its x is corrected
				// here, and the body's top is set to the cursor (header bottom plus 20) only when
				// the port lies above it.
				body.locatePort(kind, p);
				if (p.x != 0)
					body.shift(0 - p.x, 0);

				cont.cursorY += 20;
				if (p.y < cont.cursorY)
					body.setTop(cont.cursorY);

				int limit2 = 0;
				cont.cursorY = body.getBottom();

				if ((limit2 = body.getLeft()) < cont.minX)
					cont.minX = limit2;
				if ((limit2 = body.getRight()) > cont.maxX)
					cont.maxX = limit2;
			}
		}

		public void drawConnector(Graphics screen)
		{
			if (body != null)
			{
				Point p1 = header.getPoint(1);
				Point p2 = body.getPoint(0);
				ArrowDrawer.drawArrow(screen, p1.x, p1.y, p2.x, p2.y);
			}
		}

		public IfBlock(int left, int top, int width, String text, FontMetrics fontInfo)
		{
			super(left, top, text, fontInfo);

			// adjustWidth runs only when the argument exceeds the header's bottom plus 20; with a
			// header bottom of 30, a value of 60 is applied and 40 is ignored.
			int hgap = header.getBottom() + 20;
			if (width > hgap)
				adjustWidth(width);
		}

		public TextBox getHeader()
		{
			return header;
		}

		private void parseBody(String text, FontMetrics fontInfo, int index)
		{
			int index1 = ++index;
			// skipStatement returns the terminator's index, so limit1 is just past the first
			// statement. A second skip returning -1 means nothing else follows, and only that
			// first statement becomes the body.
			int limit1 = CodeScanner.skipStatement(text, index1) + 1;

			int next = CodeScanner.skipStatement(text, limit1);
			if (next < 0)
			{
				String block = text.substring(index1, limit1);
				block = CodeScanner.stripComments(block);
				body = ElementFactory.create(block, fontInfo);
			}
			else

				// The included body can contain multiple statements.
			{
				String temp = text.substring(index1, text.length());
				body = new SequenceBlock(0, 0, temp, fontInfo);
			}
		}

		public void prepare()
		{
			header.arrange();
			if (body != null)
				body.arrange();
		}

		public void adjustWidth(int width)
		{
			if (body != null)
			{
				// The value becomes the body's top and the block's height follows the body's
				// bottom; without a body nothing changes.
				body.setTop(width);
				setHeight(body.getBottom());
			}
		}

		public Box2 getLastBlock()
		{
			Box2 dest;
			// The branch ends at its header when there is no body, at the last element of a
			// sequence body, or at the body itself.
			if (body == null)
				dest = header;
			else if (body instanceof SequenceBlock)
				dest = ((SequenceBlock) body).getLast();
			else
				dest = body;

			return dest;
		}

		public boolean isVisible()
		{
			if (body != null)
				return body.isVisible();
			return true;
		}

		public void draw(Graphics screen, FontMetrics fontInfo)
		{
			header.paint(screen, fontInfo);
			if (body != null)
			{
				drawConnector(screen);
				body.paint(screen, fontInfo);
			}
		}

		public boolean endsWithTerminal()
		{
			// True only when the body is a Terminal, or a SequenceBlock whose last element is one.
			if (body == null)
				return false;

			if (body instanceof Terminal)
				return true;

			if (body instanceof SequenceBlock)
			{
				Box2 b = ((SequenceBlock) body).getLast();
				if (b instanceof Terminal)
					return true;
			}

			return false;
		}

		public static void main(String args[])
		{
		}
	}
