package org.garlavio.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Test;

/**
 * The applet as jnlp/GaugeApplet.jnlp starts it: a stub with no parameters
 * does the host's part, then the host paints it.
 */
public class GaugeAppletTest {

	private static class Host implements AppletStub {
		final Vector asked = new Vector();
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return getCodeBase(); }
		public URL getCodeBase() {
			try { return new java.io.File(".").toURI().toURL(); } catch (Exception e) { throw new RuntimeException(e); }
		}
		public String getParameter(String name) { asked.addElement(name); return null; }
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

	private static BufferedImage paint(GaugeApplet applet) {
		BufferedImage img = new BufferedImage(1000, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 1000, 400);
		applet.paint(g);
		g.dispose();
		return img;
	}

	@Test
	public void animatesOnceThenRepaintsTheFinishedElementsSideBySide() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		GaugeApplet applet = new GaugeApplet();
		Host host = new Host();
		applet.setStub(host);
		applet.init();
		applet.start();
		assertEquals(0, host.asked.size());

		BufferedImage first = paint(applet);
		// the red circle comes first, at the left edge; the blue spiral box follows it
		assertTrue(count(first, 0, 82, Color.red) > 50);
		assertEquals(0, count(first, 82, 1000, Color.red));
		assertTrue(count(first, 88, 172, Color.white) < 84 * 400 - 80 * 60);

		long start = System.currentTimeMillis();
		BufferedImage again = paint(applet);
		// finished elements are drawn at once, in the same places
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertTrue(count(again, 0, 82, Color.red) > 50);
		assertEquals(0, count(again, 82, 1000, Color.red));
		applet.stop();
		applet.destroy();
	}
}
