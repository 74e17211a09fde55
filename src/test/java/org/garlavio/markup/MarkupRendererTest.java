package org.garlavio.markup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Marked-up text drawn with a width of -1 is drawn on one line, unwrapped. */
public class MarkupRendererTest {

	private static boolean painted(BufferedImage image) {
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) != Color.WHITE.getRGB())
					return true;
		return false;
	}

	@Test
	public void noWidthDrawsTheTextUnwrapped() {
		BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 60);
		g.setColor(Color.BLACK);
		MarkupRenderer renderer = new MarkupRenderer();
		int below = renderer.drawText(g, 5, 20, -1, "plain words");
		assertEquals(20 + renderer.getLineHeight(), below);
		assertTrue(painted(image));
	}

	@Test
	public void noWidthDrawsTheTextUnwrappedInPart002() {
		BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 60);
		g.setColor(Color.BLACK);
		org.garlavio.grid.MarkupRenderer renderer = new org.garlavio.grid.MarkupRenderer();
		renderer.drawMarkup(g, 5, 20, -1, "plain words");
		assertTrue(painted(image));
	}
}
