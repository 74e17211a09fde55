/*
 * Lays out a horizontal row of IfBlock branches parsed from label-and-statement text.
 * parseBranches starts a new branch at each top-level colon that opens a label. layoutBranches
 * places the branches left to right, 20 pixels apart at y 20, and sets this list's width, height
 * and centerX. paint shifts the origin to the list's corner and draws each branch with its entry
 * arrow and exit connector. arrange runs positionBranches before layoutBranches, because the
 * latter reads the branch sizes the former settles.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import unnamed.StringDecoder;

public class BranchList
        extends Box2
{
	private int centerX;
	private IfBlock[] branches;

	/**
	 * Port 0 is the top centre and port 1 the bottom centre, both in parent coordinates; any other
	 * number leaves location untouched and returns false.
	 */
	public boolean locatePort(int posn, Point location)
	{
		switch (posn)
		{
			case 0:
				location.x = getLeft() + centerX;
				location.y = getTop();
				return true;

			case 1:
				location.x = getLeft() + centerX;
				location.y = getBottom();
				return true;
		}

		return false;
	}

	public void arrange()
	{
		positionBranches();
		layoutBranches();
	}

	public IfBlock getBranch(int posn)
	{
		try
		{
			return branches[posn];
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void drawBranch(Graphics screen, int posn)
	{
		try
		{
			// The last branch, or one ending in a terminal, drops a line to the list's bottom and
			// runs back to centerX. A visible branch otherwise gets an elbow arrow into the next
			// branch.
			if (posn == branches.length - 1
				|| branches[posn].endsWithTerminal())
			{
				Point start = branches[posn].getPoint(1);
				int bottom = getHeight();
				screen.drawLine(start.x, start.y, start.x, bottom);
				screen.drawLine(start.x, bottom, centerX, bottom);
			}
			else if (branches[posn].isVisible())
			{
				Point start = branches[posn].getPoint(1);
				Point end = branches[posn + 1].getPoint(0);
				// The arrow tip is forced 40 pixels below the exit and the horizontal run sits at
				// the midpoint; an exit at y 100 gives a run at 120 and a tip at 140.
				end.y = start.y + 40;
				int midHeight = start.y + 20;
				screen.drawLine(start.x, start.y, start.x, midHeight);
				screen.drawLine(start.x, midHeight, end.x, midHeight);
				ArrowDrawer.drawArrow(screen, end.x, midHeight, end.x, end.y);
			}
		}
		catch (Exception e)
		{
		}
	}

	public void drawAll(Graphics screen, FontMetrics fontInfo)
	{
		for (int k = 0; k < branches.length; k++)
		{
			branches[k].paint(screen, fontInfo);
			drawEntry(screen, k);
			drawBranch(screen, k);
		}
	}

	public void paint(Graphics screen, FontMetrics fontInfo)
	{
		int left = getLeft();
		int top = getTop();
		// Branch coordinates are relative to this list, so the origin moves to its corner for
		// drawing and is restored afterwards.
		screen.translate(left, top);

		drawAll(screen, fontInfo);

		screen.translate(-left, -top);
	}

	public BranchList(int x, int y, String text, FontMetrics fontInfo)
	{
		super(x, y);
		parseAndLayout(text, fontInfo);
	}

	public Point getPoint(int posn)
	{
		switch (posn)
		{
			case 0:
				return new Point(getLeft() + centerX, getTop());

			case 1:
				return new Point(getLeft() + centerX, getBottom());
		}
		return null;
	}

	public void measure(FontMetrics fontInfo)
	{
		if (branches != null)
		{
			for (int k = 0; k < branches.length; k++)
				branches[k].measure(fontInfo);
		}
	}

	private void layoutBranches()
	{
		if (branches == null)
		{
			centerX = 0;
			return;
		}

		// Starting at -20 lands the first branch at x 0; branches 50 and 30 wide sit at 0–50 and
		// 70–100, giving a width of 100.
		int x = -20;
		for (int k = 0; k < branches.length; k++)
		{
			x += 20;
			branches[k].setPosition(x, 20);
			x = branches[k].getRight();
		}

		if (branches.length > 1)
		{
			int left = branches[0].getRight();
			int right = branches[branches.length - 1].getLeft();
			// With several branches centerX lies midway between the first branch's right edge and
			// the last one's left edge; in the example above, (50 + 70) / 2 = 60.
			centerX = (right + left) / 2;
		}
		else
		{
			Point p = branches[0].getPoint(0);
			centerX = p.x;
		}

		setWidth(x);
		int bottom = branches[branches.length - 1].getBottom();
		// Height is taken from the last branch's bottom plus a 20-pixel margin.
		setHeight(bottom + 20);
	}

	public void drawEntry(Graphics screen, int posn)
	{
		try
		{
			Point end = branches[posn].getPoint(0);
			screen.drawLine(centerX, 0, end.x, 0);
			ArrowDrawer.drawArrow(screen, end.x, 0, end.x, end.y);
		}
		catch (Exception e)
		{
		}
	}

	public void positionBranches()
	{
		if (branches == null)
			return;

		int posn = 0;
		for (int k = 0; k < branches.length; k++)
		{
			branches[k].adjustWidth(posn);
			branches[k].arrange();
			// The first branch gets 0 through adjustWidth, and each later branch gets the previous
			// branch's height plus 40.
			posn = branches[k].getHeight() + 40;
		}
	}

	public int parseBranches(String text, FontMetrics fontInfo)
	{
		Vector v = new Vector(2, 1);
		int k;
		try
		{
			k = 0;
			int limit = text.length();
			int colonPosn = k;
			String label = null;
			int posn = 0;
			// indexOfSkipping gives -1 when no colon remains, so adding one makes the test fail at
			// 0; otherwise colonPosn is just past the colon.
			while ((colonPosn = CodeScanner.indexOfSkipping(text, ':', colonPosn) + 1) > 0)
			{
				while (colonPosn >= 0
					&& colonPosn <= limit)
				{
					// Statements inside the current branch are skipped.
					if ((label = CodeScanner.readIdentifier(text, colonPosn)) != null
						&& !label.equals(StringDecoder.xorDecode(""))
						&& !label.equals("default"))
					{
						// If an identifier after the colon matches neither compared label, it is
						// skipped as a statement and the scan for a branch-starting label
						// continues.
						colonPosn = CodeScanner.skipStatement(text, colonPosn) + 1;
						continue;
					}

					// The branch text runs from the end of the previous branch up to this colon. k
					// then carries this branch's height plus 40 into the next IfBlock's width
					// argument.
					label = text.substring(posn, colonPosn).trim();
					IfBlock temp = new IfBlock(0, 0, k, label, fontInfo);
					v.addElement(temp);

					posn = colonPosn;
					k = temp.getHeight() + 40;
					break;
				}
			}
		}
		catch (Exception e)
		{
		}

		int posn;
		// An exception ends parsing with whatever branches were collected. Collecting none leaves
		// the array null, which layoutBranches turns into a zero centerX.
		if ((posn = v.size()) > 0)
		{
			// Initialize a new collection to hold the blocks.
			branches = new IfBlock[posn];
			v.copyInto(branches);
		}
		else
			branches = null;

		return -1;
	}

	private void parseAndLayout(String text, FontMetrics fontInfo)
	{
		parseBranches(text, fontInfo);
		layoutBranches();
	}

	public static void main(String args[])
	{
	}

	public int getBranchCount()
	{
		try
		{
			// A null array makes length throw, which is reported as zero branches.
			return branches.length;
		}
		catch (Exception e)
		{
			return 0;
		}
	}
}
