/*
 * Text box drawn inside a diamond: measure gives it twice the size its text needs, and
 * paintContent paints the centred text, then the diamond's four edges over the same bounds.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class CallBlock extends TextBlock2 {
	public static void main(String[] a) {
	}

	public CallBlock(int x, int y, String code, FontMetrics fm) {
		super(x, y, code, fm);
	}

	// like the plain text box, but twice as wide and high to leave room for the diamond
	public void measure(FontMetrics fm) {
		int ni = lineCount();
		String text = this.getText();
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
			// Example: two lines, the widest 80 px, with a 15 px font height give a 160 by 60 box;
			// the text stays centred because TextBlock2 centres it within whatever size is set.
			setWidth(2 * maxWidth);
			setHeight(2 * ni * fm.getHeight());
		} else {
			setWidth(2 * fm.stringWidth(text));
			setHeight(2 * fm.getHeight());
		}
	}

	public void drawDoubleArrow(Graphics g1) {
		int left = getX();
		int upper = getY();
		int width = getWidth();
		int height = getHeight();
		int mid = left + width / 2;
		int yMid = upper + height / 2;
		int bottomy = upper + height;
		// Each edge runs from a side's middle point to the top or bottom centre; adding width to
		// left moves the start from the left corner to the right one.
		g1.drawLine(left, yMid, mid, upper);
		g1.drawLine(left, yMid, mid, bottomy);
		left += width;
		g1.drawLine(left, yMid, mid, upper);
		g1.drawLine(left, yMid, mid, bottomy);
	}

	public void paintContent(Graphics g1, FontMetrics fm) {
		super.paintContent(g1, fm);
		drawDoubleArrow(g1);
	}

}
