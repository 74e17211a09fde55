package org.garlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** The page frame that AppletMain and Surveyor show their pages in. */
public class ContentFrameTest {
	private int width, height;
	private ContentFrame frame;

	@Before
	public void keepSize() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		width = ContentFrame.windowWidth;
		height = ContentFrame.windowHeight;
	}

	@After
	public void restore() {
		if (frame != null) frame.dispose();
		ContentFrame.windowWidth = width;
		ContentFrame.windowHeight = height;
	}

	@Test
	public void showsOnePageAtATime() {
		JPanel second = new JPanel();
		frame = quiet(new ContentFrame("A: 1", new JPanel()));
		frame.showPanel("A: 2", second);
		assertEquals("A: 2", frame.getTitle());
		assertEquals(1, frame.getContentPane().getComponentCount());
		assertSame(second, frame.getContentPane().getComponent(0));
		assertTrue(frame.isVisible());
	}

	@Test
	public void keepsTheLastSizeForTheNextFrame() {
		frame = quiet(new ContentFrame("A", new JPanel()));
		frame.setSize(640, 480);
		frame.componentResized(new ComponentEvent(frame, ComponentEvent.COMPONENT_RESIZED));
		frame.dispose();
		frame = quiet(new ContentFrame("B", new JPanel()));
		assertEquals(640, frame.getWidth());
		assertEquals(480, frame.getHeight());
	}

	/* the shared size is set only by the calls the test makes, not by late window events */
	private static ContentFrame quiet(ContentFrame f) {
		f.removeComponentListener(f);
		return f;
	}
}
