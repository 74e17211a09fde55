/*
 * Checks ScreenSize, the frame the applets show pages in. replaceContent swaps in a single page,
 * the static width and height carry the last size into the next frame, and dismissing the close
 * question leaves the frame displayable. Display-less runs are skipped, and the shared size is
 * saved and restored around each test.
 */
package org.garlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** The page frame the applets show their pages in. */
public class ScreenSizeTest {
	private int width, height;
	private ScreenSize frame;

	@Before
	public void keepSize() {
		// Frames need a display, so a headless run skips the test here.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		width = ScreenSize.width;
		height = ScreenSize.height;
	}

	@After
	public void restore() {
		if (frame != null) frame.dispose();
		ScreenSize.width = width;
		ScreenSize.height = height;
	}

	@Test
	public void showsOnePageAtATime() {
		JPanel second = new JPanel();
		frame = quiet(new ScreenSize("A: 1", new JPanel()));
		frame.replaceContent("A: 2", second);
		assertEquals("A: 2", frame.getTitle());
		assertEquals(1, frame.getContentPane().getComponentCount());
		assertSame(second, frame.getContentPane().getComponent(0));
		assertTrue(frame.isVisible());
	}

	@Test
	public void keepsTheLastSizeForTheNextFrame() {
		frame = quiet(new ScreenSize("A", new JPanel()));
		frame.setSize(640, 480);
		// With the self-listener removed, this direct call is the only thing that writes 640 by
		// 480 into the static size that the next frame reads.
		frame.componentResized(new ComponentEvent(frame, ComponentEvent.COMPONENT_RESIZED));
		frame.dispose();
		frame = quiet(new ScreenSize("B", new JPanel()));
		assertEquals(640, frame.getWidth());
		assertEquals(480, frame.getHeight());
	}

	@Test(timeout = 20000)
	public void closingTheQuestionWithoutAnAnswerKeepsTheFrame() throws Exception {
		frame = quiet(new ScreenSize("A", new JPanel()));
		frame.replaceContent("A", new JPanel());
		// Queued on the event thread, since the question shown from windowClosing would block the
		// caller.
		EventQueue.invokeLater(() -> frame.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		JDialog question = null;
		// Looks through the frame's owned windows every 50 ms until the question dialog is
		// showing.
		while (question == null) {
			Thread.sleep(50);
			for (Window w : frame.getOwnedWindows())
				if (w instanceof JDialog && w.isShowing()) question = (JDialog) w;
		}
		JDialog shown = question;
		// Dismisses the question without an answer; the empty invokeAndWait then drains the events
		// that follow before the frame is checked.
		EventQueue.invokeAndWait(() -> shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING)));
		EventQueue.invokeAndWait(() -> { });
		assertTrue(frame.isDisplayable());
	}

	/* the shared size is set only by the calls the test makes, not by late window events */
	private static ScreenSize quiet(ScreenSize f) {
		// Removes the frame as its own component listener, so late window events cannot change the
		// shared size.
		f.removeComponentListener(f);
		return f;
	}
}
