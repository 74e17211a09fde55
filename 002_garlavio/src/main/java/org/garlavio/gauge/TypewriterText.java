/*
 * Types a string one character at a time on the first animate call, then draws it whole on later
 * calls.
 */
package org.garlavio.gauge;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Date;

public class TypewriterText extends Element {

	private Font font;
	private String text;

	public TypewriterText(String text, Font font, Color color) {
		super(color);
		this.text = text;
		this.font = font;
	}

	public void animate(Graphics g, int x, int y) {
		prepare(g);
		// Measuring before the drawn check means width holds the string's width for GaugeApplet's
		// layout even on the first paint.
		measure(graphics, font, text);
		if (drawn) {
			drawFinal(g, x, y);
			return;
		}
		graphics.setFont(font);

		int i = 0;
		int dx = 0;
		char c = '\n';

		long startMillis = (new Date()).getTime();
		long currentMillis = startMillis;
		// types the text one character at a time
		while (i < text.length()) {
			int delay = 50;
			Date currentTime = new Date();
			currentMillis = currentTime.getTime();
			// Character i appears once i*50 ms have passed, so 10 characters take about half a
			// second.
			if (currentMillis > startMillis + i * delay) {
				c = text.charAt(i);
				graphics.drawString(c + "", x + dx, y);
				dx += metrics.charWidth(c);
				i++;
			}
		}
		drawn = true;

	}

	public void drawFinal(Graphics g, int x, int y) {
		prepare(g);
		measure(graphics, font, text);
		graphics.drawString(text, x, y);

	}
}
