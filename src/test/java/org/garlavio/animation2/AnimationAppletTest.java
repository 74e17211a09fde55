package org.garlavio.animation2;

import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.net.URL;

import org.junit.Assume;
import org.junit.Test;

/**
 * The applet as jnlp/AnimationApplet.jnlp starts it: a stub with no
 * parameters does the host's part, then the host paints it.
 */
public class AnimationAppletTest {

	private static class Host implements AppletStub {
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return getCodeBase(); }
		public URL getCodeBase() {
			try { return new java.io.File(".").toURI().toURL(); } catch (Exception e) { throw new RuntimeException(e); }
		}
		public String getParameter(String name) { return null; }
		public AppletContext getAppletContext() { return null; }
		public void appletResize(int width, int height) { }
	}

	private static int count(BufferedImage img, int x0, int x1, Color c) {
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) n++;
		return n;
	}

	private static BufferedImage paint(AnimationApplet applet) {
		BufferedImage img = new BufferedImage(1000, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 1000, 400);
		applet.paint(g);
		g.dispose();
		return img;
	}

	@Test
	public void animatesOnceThenRepaintsTheFinishedFiguresSideBySide() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		AnimationApplet applet = new AnimationApplet();
		applet.setStub(new Host());
		applet.init();
		applet.start();

		BufferedImage first = paint(applet);
		// the red arc sweep comes first, at the left edge
		assertTrue(count(first, 0, 82, Color.red) > 50);
		assertTrue(count(first, 82, 1000, Color.red) == 0);

		long start = System.currentTimeMillis();
		BufferedImage again = paint(applet);
		// finished figures are drawn at once, not animated again
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertTrue(count(again, 0, 82, Color.red) > 50);
		applet.stop();
		applet.destroy();
	}
}
