/*
 * Fills a width by height box after first tracing a rectangular spiral out from inside it. On the
 * first animate call a branch chosen by the box's aspect draws four joined segments per step, each
 * step waiting until i*20 ms have passed; then drawn is set and later calls only fill the box
 * through drawFinal.
 */
package org.garlavio.gauge;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class SpiralBox extends Element {

	// constructor
	public SpiralBox(int width, int height, Color color) {
		super(color);
		this.width = width;
		this.height = height;
	}

	// overrides class method
	public void animate(Graphics g, int x, int y) {
		int i = 0;

		if (drawn) {
			drawFinal(g, x, y);
			return;
		}

		prepare(g);

		int duration = 20;

		// Tall box: vertical segments start height - width longer than horizontal ones; for
		// GaugeApplet's 58 by 113 box, w starts at 55, the loop runs 30 steps, and the last step
		// draws 113 and 114 up and down and 59 and 60 across.
		if (height > width) {

			int h = 1;
			int w = height - width;
			// cursor positions
			int xCursor = x + width / 2;
			int yCursor = y + w / 2 + height / 2;
			Date startTime = new Date();
			long startMillis = startTime.getTime();
			long currentMillis = startMillis;
			graphics.drawLine(xCursor, yCursor, xCursor, yCursor);

			// loop until spiral is finished
			while (i <= width / 2) {
				// check elapsed time
				Date currentTime = new Date();
				currentMillis = currentTime.getTime();
				if (currentMillis > startMillis + i * duration) {

					i++;
					// draw next 4 lines
					graphics.drawLine(xCursor, yCursor - 1, xCursor, yCursor
							- w);
					yCursor -= w;
					w++;

					graphics.drawLine(xCursor + 1, yCursor, xCursor + h,
							yCursor);
					xCursor += h;
					h++;

					graphics.drawLine(xCursor, yCursor + 1, xCursor, yCursor
							+ w);
					yCursor += w;
					w++;

					graphics.drawLine(xCursor - 1, yCursor, xCursor - h,
							yCursor);
					xCursor -= h;
					h++;
				}
			}
			drawn = true;

			return;

		} else if (width > height) {
			// The wide case mirrors the tall one: horizontal segments start width - height longer,
			// turns go right, up, left, down, and the loop runs height/2 + 1 steps.
			int h = width - height;
			int w = 1;
			int xCursor = x - h / 2 + width / 2;
			int yCursor = y + height / 2;
			System.out.println(xCursor);
			Date startTime = new Date();
			long startMillis = startTime.getTime();
			long currentMillis = startMillis;
			graphics.drawLine(xCursor, yCursor, xCursor, yCursor);

			// loop until spiral is finished
			while (i <= height / 2) {
				// check elapsed time
				Date currentTime = new Date();
				currentMillis = currentTime.getTime();
				if (currentMillis > startMillis + i * duration) {

					i++;
					// draw next 4 lines
					graphics.drawLine(xCursor + 1, yCursor, xCursor + h,
							yCursor);
					xCursor += h;
					h++;

					graphics.drawLine(xCursor, yCursor - 1, xCursor, yCursor
							- w);
					yCursor -= w;
					w++;

					graphics.drawLine(xCursor - 1, yCursor, xCursor - h,
							yCursor);
					xCursor -= h;
					h++;
					graphics.drawLine(xCursor, yCursor + 1, xCursor, yCursor
							+ w);
					yCursor += w;
					w++;
				}
			}
			drawn = true;
			return;
		} else if (width == height) {

			int w = 2;

			// cursor positions
			int xCursor = x + width / 2;
			int yCursor = y + height / 2;
			Date startTime = new Date();
			long startMillis = startTime.getTime();
			long currentMillis = startMillis;

			// The post-increment and pre-decrement draw a two-pixel seed and leave the cursor one
			// pixel down and one left before the loop.
			graphics.drawLine(xCursor, yCursor++, xCursor, yCursor);
			graphics.drawLine(xCursor - 1, yCursor, --xCursor, yCursor);

			// loop until spiral is finished
			while (i <= height / 2) {
				// check elapsed time
				currentMillis = new Date().getTime();
				if (currentMillis > startMillis + i * duration) {

					// Arguments are read left to right, so each line starts at the old cursor and
					// the compound assignment moves the cursor to its end; each length serves two
					// sides before w grows.
					i++;
					// draw next 4 lines
					graphics.drawLine(xCursor, yCursor - 1, xCursor, yCursor
							-= w);

					graphics.drawLine(xCursor + 1, yCursor, xCursor += w,
							yCursor);
					w++;

					graphics.drawLine(xCursor, yCursor + 1, xCursor, yCursor
							+= w);
					graphics.drawLine(xCursor - 1, yCursor, xCursor -= w,
							yCursor);
					w++;
				}
			}
			drawn = true;
			return;
		}
	}

	// utility for drawing final pixel rendering
	public void drawFinal(Graphics g, int x, int y) {
		prepare(g);
		graphics.fillRect(x, y, width, height);

	}
}
