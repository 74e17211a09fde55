package org.garlavio.animation.widget;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The navigation bar shows the newest entry once one is added, also after stepping back. */
public class NavigationBarTest {

	@Test
	public void aNewEntryIsShownAfterSteppingBack() {
		NavigationBar bar = new NavigationBar("main");
		bar.addEntry("loop");
		bar.addEntry("body");
		bar.setSelected(true);
		Graphics g = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB).getGraphics();
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
		bar.measure(g, font, g.getFontMetrics(font), 0, 0, 300);
		bar.onClick(10, 10);
		assertEquals(1, bar.index);
		bar.addEntry("call");
		assertEquals(3, bar.index);
	}
}
