package org.garlavio.testutil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** Paints a component as its host does, on a white 1000x400 image, and counts the pixels of a colour. */
public class Painting {
	public static BufferedImage of(Component c) {
		BufferedImage img = new BufferedImage(1000, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 1000, 400);
		c.paint(g);
		g.dispose();
		return img;
	}

	/** Pixels of colour c in the columns x0 (inclusive) to x1 (exclusive). */
	public static int count(BufferedImage img, int x0, int x1, Color c) {
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff))
					n++;
		return n;
	}
}
