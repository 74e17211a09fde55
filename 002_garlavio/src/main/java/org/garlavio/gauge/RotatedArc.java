package org.garlavio.gauge;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Arc2D;
import java.util.Date;

import unnamed.StringDecoder;

public class RotatedArc extends Element {

	private String sizeName;
	private String shapeName;
	private double rotation;
	private static final int ARC_SWEEP = 45;
	private static final int FLAG = 1;

	// diameter of the dial
	private int size;

	public static final int VISIBLE = 1;

	public RotatedArc(String sizeName, String shapeName, Color color) {
		super(color);

		this.sizeName = sizeName;
		this.shapeName = shapeName;
		if (sizeName == StringDecoder.unscramble("")) {
			size = 50;
		} else if (sizeName == StringDecoder.unscramble("")) {
			size = 100;
		} else if (sizeName == StringDecoder.unscramble("")) {
			size = 150;
		} else {
			System.out.println(StringDecoder
					.unscramble(""));
			size = 100;
		}
		height = size / 2 + size * FLAG;
		width = size / 4;
		if (shapeName == StringDecoder.unscramble("")) {
			rotation = 0;
		} else if (shapeName == StringDecoder.unscramble("")) {
			rotation = 0.25;
			height = (int) (height * 0.707) + 5;
			width = (int) (height * 0.707) + 5;
		} else if (shapeName == StringDecoder.unscramble("")) {
			rotation = 0.5;
			width = height;
			height = size * 4;
		} else if (shapeName == StringDecoder.unscramble("")) {
			rotation = 0.75;
			height = (int) (height * 0.707) + 5;
			width = (int) (height * 0.707) + 5;
		} else if (shapeName == StringDecoder.unscramble("")) {
			rotation = 1;
			// same dimensions as default horizontal
		} else if (shapeName == StringDecoder.unscramble("")) {
			rotation = 1.25;
			// scale down to 70.7%
			height = (int) (height * 0.707) + 5;
			width = (int) (height * 0.707) + 5;
		} else if (shapeName == StringDecoder.unscramble("")) {
			rotation = 1.5;
			// reverse dimensions
			width = height;
			height = size * 4;
		} else if (shapeName == StringDecoder.unscramble("")) {
			rotation = 1.75;
			// scale to 70.7%
			height = (int) (height * 0.707) + 5;
			width = (int) (height * 0.707) + 5;
		}
	}

	public void animate(Graphics g, int x, int y) {
		if (super.drawn == true) {
			drawFinal(g, x, y);
			return;
		}

		prepare(g);

		// upper left corner of dial
		int left = x - size / 2;
		int top = y + size / 2;

		// dimensions of dial stem
		int stemW = size / 6;
		int stemH = size * FLAG;

		// position of stem's top left corner
		int stemX = size / 2 - (stemW / 2) + left;
		int stemY = top + size - 2;

		int i = 0;
		Arc2D arc;

		// fill the stem from the bottom up
		int x1 = stemX;
		int y1 = stemY + stemH;
		super.graphics.rotate(3.14 * rotation, left + size / 2, top + size
				/ 2);
		super.graphics.drawLine(x1, y1, x1 + stemW, y1);
		Date currentTime;
		long startTime = (new Date()).getTime();
		long currentMillis = startTime;

		int delay = 10;

		// loop until the stem reaches its top
		while (y1 > stemY) {
			currentTime = new Date();
			currentMillis = currentTime.getTime();
			// if its time for next frame, draw it
			// else wait
			if (currentMillis > startTime + i * delay) {
				super.graphics.drawLine(stemX, y1, x1 + stemW, y1);
				y1--;
				i++;
			}

		}

		double r = size * 1.00;
		double x2 = left * 1.00;
		double y2 = top * 1.00;

		arc = new Arc2D.Float(Arc2D.PIE);
		arc.setArc(x2, y2, r, r, 247, 45, Arc2D.OPEN);
		super.graphics.draw(arc);
		startTime = (new Date()).getTime();
		currentMillis = startTime;
		i = 0;
		// loop until the arc has shrunk to nothing
		while (r > 0) {
			currentTime = new Date();
			currentMillis = currentTime.getTime();
			// if its time for next frame, draw it
			// else wait
			if (currentMillis > startTime + i * delay) {
				arc.setArc(x2, y2, r, r, 247, 45, Arc2D.OPEN);
				super.graphics.draw(arc);
				r -= 2 / Math.sqrt(2);
				x2 += 1 / Math.sqrt(2);
				y2 += 1 / Math.sqrt(2);

				i++;
			}

		}
		super.graphics.rotate(3.14 * (2.0 - rotation), left + size / 2, top
				+ size / 2);
		drawFinal(super.graphics, x, y);
		drawn = true;
		return;
	}

	// utility for drawing final pixel rendering
	public void drawFinal(Graphics g, int x, int y) {
		prepare(g);

		// upper left corner of dial
		int left = x - size / 2;
		int top = y + size / 2;

		// dimensions of dial stem
		int stemW = size / 6;
		int stemH = size * FLAG;

		// position of stem's top left corner
		int stemX = size / 2 - (stemW / 2) + left;
		int stemY = top + size - 2;
		super.graphics.rotate(3.14 * rotation, left + size / 2, top + size
				/ 2);
		// render dial
		super.graphics.fillArc(left, top, size, size, 247, 45);
		// render stem
		super.graphics.fillRect(stemX, stemY, stemW, stemH);

		super.graphics.rotate(3.14 * (2.0 - rotation), left + size / 2, top
				+ size / 2);

	}
}
