package org.garlavio.animation2;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import org.garlavio.services.AppletHost;
import org.garlavio.testutil.Painting;
import org.junit.Assume;
import org.junit.Test;

/**
 * The applet as jnlp/AnimationApplet.jnlp starts it: a stub with no
 * parameters does the host's part, then the host paints it.
 */
public class AnimationAppletTest {

	@Test
	public void animatesOnceThenRepaintsTheFinishedFiguresSideBySide() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		AnimationApplet applet = new AnimationApplet();
		applet.setStub(new AppletHost());
		applet.init();
		applet.start();

		BufferedImage first = Painting.of(applet);
		// the red arc sweep comes first, at the left edge
		assertTrue(Painting.count(first, 0, 82, Color.red) > 50);
		assertTrue(Painting.count(first, 82, 1000, Color.red) == 0);

		long start = System.currentTimeMillis();
		BufferedImage again = Painting.of(applet);
		// finished figures are drawn at once, not animated again
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertTrue(Painting.count(again, 0, 82, Color.red) > 50);
		applet.stop();
		applet.destroy();
	}
}
