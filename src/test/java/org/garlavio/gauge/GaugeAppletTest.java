package org.garlavio.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.garlavio.services.AppletHost;
import org.garlavio.testutil.Painting;
import org.junit.Assume;
import org.junit.Test;

/**
 * The applet as jnlp/GaugeApplet.jnlp starts it: a stub with no parameters
 * does the host's part, then the host paints it.
 */
public class GaugeAppletTest {

	@Test
	public void animatesOnceThenRepaintsTheFinishedElementsSideBySide() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		GaugeApplet applet = new GaugeApplet();
		Vector asked = new Vector();
		applet.setStub(new AppletHost() {
			public String getParameter(String name) { asked.addElement(name); return null; }
		});
		applet.init();
		applet.start();
		assertEquals(0, asked.size());

		BufferedImage first = Painting.of(applet);
		// the red circle comes first, at the left edge; the blue spiral box follows it
		assertTrue(Painting.count(first, 0, 82, Color.red) > 50);
		assertEquals(0, Painting.count(first, 82, 1000, Color.red));
		assertTrue(Painting.count(first, 88, 172, Color.white) < 84 * 400 - 80 * 60);

		long start = System.currentTimeMillis();
		BufferedImage again = Painting.of(applet);
		// finished elements are drawn at once, in the same places
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertTrue(Painting.count(again, 0, 82, Color.red) > 50);
		assertEquals(0, Painting.count(again, 82, 1000, Color.red));
		applet.stop();
		applet.destroy();
	}
}
