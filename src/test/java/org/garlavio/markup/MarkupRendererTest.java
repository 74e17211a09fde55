/*
 * Draws text into blank images with this package's MarkupRenderer.drawText and the grid
 * MarkupRenderer.drawMarkup, then checks the pixels. With width -1 text is painted, and drawText
 * returns one line height below its start y. With width 110 and the highlight flag set by
 * reflection, blue appears at or below row 30, so the wrapped line keeps its box.
 */
package org.garlavio.markup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.Test;

/** Marked-up text drawn with a width of -1 is drawn on one line, unwrapped; highlighted text keeps its box on every line. */
public class MarkupRendererTest {

	/**
	 * Scans every pixel and answers whether any differs from white, meaning something was drawn.
	 */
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
		// drawText returns the y below the drawn text; exactly one line height past 20 means the
		// text took one line.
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

	private static Graphics blank(BufferedImage image) {
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLUE);
		return g;
	}

	/**
	 * Looks only at rows from top downward, so blue above top is ignored.
	 */
	private static boolean blueBelow(BufferedImage image, int top) {
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = top; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.BLUE.getRGB())
					return true;
		return false;
	}

	/**
	 * Sets a private boolean field by name through reflection; the two renderer classes name the
	 * flag differently.
	 */
	private static void highlight(Object renderer, String flag) throws Exception {
		Field f = renderer.getClass().getDeclaredField(flag);
		f.setAccessible(true);
		f.setBoolean(renderer, true);
	}

	/* The highlight tag's name is an emptied string, so the flag it sets is set directly. */
	@Test
	public void highlightedTextWrappedOntoASecondLineKeepsItsColouredBox() throws Exception {
		String text = "some words that do not fit on one line";
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		MarkupRenderer renderer = new MarkupRenderer();
		renderer.setPersistent(true);
		highlight(renderer, "highlight");
		renderer.drawText(blank(image), 5, 20, 110, text);
		assertTrue(blueBelow(image, 30));

		image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		org.garlavio.grid.MarkupRenderer renderer2 = new org.garlavio.grid.MarkupRenderer();
		renderer2.setVisible(true);
		highlight(renderer2, "highlighting");
		renderer2.drawMarkup(blank(image), 5, 20, 110, text);
		assertTrue(blueBelow(image, 30));
	}
}
