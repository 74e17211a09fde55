/*
 * Box holding a piece of text, possibly split into lines by newlines that indexOfOutside finds.
 * measure sizes it to the widest line and the total line height, paintChildren draws each line
 * centred in whatever size the box has, and getAnchor and locate give the middle points of its
 * four sides for connecting arrows.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class TextBlock2 extends Box2 {

	private String text;

	public String getText() {
		return text;
	}

	public static void main(String[] args) {

	}

	public TextBlock2(int x, int y, String code, FontMetrics fm) {
		super(x, y);
		text = code;
		// measure is overridable, so a subclass such as CallBlock sizes itself here; text is
		// assigned first because measure reads it.
		measure(fm);
	}

	public void paintChildren(Graphics g2, FontMetrics fm) {

		int nextLimit = 0;
		String line = null;

		int ni = lineCount();
		if (ni != 1) {
			int height = fm.getHeight();
			int descent = fm.getDescent();
			// Centres the block of lines vertically. Example: a 60 px high box with two 15 px
			// lines and descent 3 puts the first baseline at y + 12 + 15 = y + 27.
			int baseline = getY() + (height - descent) + (getHeight() - (ni * height)) / 2;
			int left = getX();
			int greywidth = getWidth();
			int x = left;
			int y = baseline;
			int lineStart = 0;
			// each line is centred horizontally
			while ((nextLimit = SourceScanner.indexOfOutside(text, '\n', lineStart)) > 0) {
				line = text.substring(lineStart, nextLimit);
				x = left + (greywidth - fm.stringWidth(line)) / 2;
				g2.drawString(line, x, y);
				lineStart = nextLimit + 1;
				y += height;
			}
			line = text.substring(lineStart, text.length());
			x = left + (greywidth - fm.stringWidth(line)) / 2;
			g2.drawString(line, x, y);
		} else {
			int height = fm.getHeight();
			int x = getX() + (getWidth() - fm.stringWidth(text)) / 2;
			int baseline = getY() + (height - fm.getDescent()) + (getHeight() - height) / 2;
			g2.drawString(text, x, baseline);
		}
	}

	public int lineCount() {
		int ni = 1;
		int nextLimit = 0;
		// Counts one line plus one per newline; the loop stops once indexOfOutside returns a
		// negative value, which makes nextLimit 0 or less. Example: text with two newlines gives
		// 3.
		while ((nextLimit = SourceScanner.indexOfOutside(text, '\n', nextLimit) + 1) > 0) {
			ni++;
		}
		return ni;
	}

	public void measure(FontMetrics fm) {
		int ni = lineCount();
		if (ni != 1) {
			int lineStart = 0;
			int maxWidth = 0;
			int bwidth = 0;
			int nextLimit = 0;
			String line = null;
			while ((nextLimit = SourceScanner.indexOfOutside(text, '\n', lineStart)) > 0) {
				line = text.substring(lineStart, nextLimit);
				bwidth = fm.stringWidth(line);
				if (bwidth > maxWidth) {
					maxWidth = bwidth;
				}
				lineStart = nextLimit + 1;
			}
			line = text.substring(lineStart, text.length());
			bwidth = fm.stringWidth(line);
			if (bwidth > maxWidth) {
				maxWidth = bwidth;
			}

			this.setWidth(maxWidth);
			this.setHeight(ni * fm.getHeight());
		} else {

			this.setWidth(fm.stringWidth(text));
			this.setHeight(fm.getHeight());
		}
	}

	/**
	 * Same points as getAnchor, written into the caller's Point instead of a new one; for any
	 * other side it returns false and leaves the Point unchanged.
	 */
	public boolean locate(int side, Point location) {
		switch (side) {
		case 0:
			location.x = getX() + (getWidth() / 2);
			location.y = getY();
			return true;
		case 1:
			location.x = getX() + (getWidth() / 2);
			location.y = getBottom();
			return true;
		case 2:
			location.x = getX();
			location.y = getY() + (getHeight() / 2);
			return true;
		case 3:
			location.x = getRight();
			location.y = getY() + (getHeight() / 2);
			return true;
		default:

		}
		return false;
	}

	// sides: 0 top centre, 1 bottom centre, 2 left middle, 3 right middle
	public Point getAnchor(int side) {
		switch (side) {
			case 0:
				return new Point(getX()+ (getWidth()/2), getY());
			case 1:
				return new Point(getX()+ (getWidth()/2), getBottom());
			case 2:
				return new Point(getX(), getY()+(getHeight()/2));
			case 3:
				return new Point(getRight(), getY()+(getHeight()/2));
			default:
		}
		return null;
	}

	public void paintContent(Graphics g2, FontMetrics fm) {
		paintChildren(g2, fm);
	}

}
