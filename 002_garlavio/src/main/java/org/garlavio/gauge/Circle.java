/*
 * Draws an outline ellipse, animated on the first paint and whole afterwards: animate spins on the
 * clock widening an arc from START_ANGLE, then sets drawn so later calls go to drawFinal.
 */
package org.garlavio.gauge;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class Circle extends Element {

	private static final int START_ANGLE = 45;
	private static final int SWEEP_STEP = 14;

	public void drawFinal(Graphics g, int x, int y) {
		prepare(g);
		super.graphics.drawArc(x, y, width, height, 0, 360);
	}

	public Circle(int width, int height, Color color) {
		super(color);
		this.width = width;
		this.height = height;
	}

	public void animate(Graphics g, int x, int y) {
		if (drawn) {
			drawFinal(g, x, y);
			return;
		}
		prepare(g);

		int i = 0;

		long startMillis = (new Date()).getTime();
		long currentMillis = startMillis;
		int delay = 26;
		// grows the arc in 26 steps of SWEEP_STEP degrees each
		while (i < 26) {
			Date currentTime = new Date();
			currentMillis = currentTime.getTime();
			// Step i waits for i*26 ms, so the last of the 26 arcs sweeps 26*14 = 364 degrees.
			if (currentMillis > startMillis + i * delay) {
				i++;
				super.graphics.drawArc(x, y, height, width, START_ANGLE, SWEEP_STEP
						* i);
			}
		}

		drawn = true;
	}
}
