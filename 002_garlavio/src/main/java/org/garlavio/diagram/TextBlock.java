package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;

/** A text block drawn inside a rectangle. */
public class TextBlock extends TextBlock2 {
	public static final int MARGIN = 10;

	public TextBlock(int x, int y, String code, FontMetrics fm) {
		super(x, y, code, fm);
	}

	// like the plain text box, with a margin around the text and half a line above and below
	public void measure(FontMetrics fm) {
		int ni = lineCount();
		String text = getText();
		int maxWidth = 0;
		int lineStart = 0;
		int nextLimit = 0;
		if (ni != 1) {
			while ((nextLimit = SourceScanner.indexOfOutside(text, '\n', lineStart)) > 0) {
				maxWidth = Math.max(maxWidth, fm.stringWidth(text.substring(lineStart, nextLimit)));
				lineStart = nextLimit + 1;
			}
		}
		maxWidth = Math.max(maxWidth, fm.stringWidth(text.substring(lineStart)));
		setWidth(maxWidth + 2 * MARGIN);
		setHeight((ni == 1 ? 2 : ni + 1) * fm.getHeight());
	}

	public void paintContent(Graphics g, FontMetrics fm) {
		super.paintContent(g, fm);
		g.drawRect(getX(), getY(), getWidth(), getHeight());
	}
}
