package org.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.animation.AnimationCommands;
import org.garlavio.animation.AnimationView;
import org.garlavio.services.AppletHost;
import org.garlavio.testutil.OutputCapture;
import org.junit.Assume;
import org.junit.Test;

/**
 * DemoApplet as jnlp/DemoApplet.jnlp starts it. It stops at its help page
 * (emptied resource class name); the animation view it builds is stepped
 * with the commands of its panel's buttons.
 */
public class DemoAppletTest {

	@Test
	public void sizesItselfThenStopsAtTheHelpPageWhoseResourceClassIsEmptied() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		DemoApplet applet = new DemoApplet();
		applet.setStub(new AppletHost());
		try {
			applet.init();
			fail("the help page reader loads its resources through an emptied class name");
		} catch (NoClassDefFoundError expected) {
		}
		assertEquals(800, applet.getWidth());
		assertEquals(8000, applet.getHeight());
		assertEquals(0, applet.getContentPane().getComponentCount());
	}

	@Test
	public void itsNineFrameViewStepsForwardAndBackAndReportsTheEndOnce() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// the view DemoApplet builds; its AnimationPanel stops on emptied layout
		// constraints, so the panel's commands are sent here directly
		Vector<String> frames = new Vector<String>();
		for (int i = 0; i < 9; i++) frames.addElement("");
		AnimationView view = new AnimationView(new ActionPrinter(), frames);
		assertTrue(view.isAtStart());

		String printed = String.join("\n", OutputCapture.run(() -> {
			for (int i = 0; i < 8; i++) view.actionPerformed(command(AnimationCommands.NEXT_COMMAND));
			assertFalse(view.isAtEnd());
			view.actionPerformed(command(AnimationCommands.NEXT_COMMAND));
			assertTrue(view.isAtEnd());
			view.actionPerformed(command(AnimationCommands.PREVIOUS_COMMAND));
			assertFalse(view.isAtEnd());
			view.actionPerformed(command(AnimationCommands.START_COMMAND));
			assertTrue(view.isAtStart());
			view.actionPerformed(command(AnimationCommands.PREVIOUS_COMMAND));
			assertTrue(view.isAtStart());
		}));
		// the printer heard of the end once
		assertEquals(printed.indexOf(AnimationCommands.COMPLETED_MESSAGE), printed.lastIndexOf(AnimationCommands.COMPLETED_MESSAGE));
		assertTrue(printed.contains(AnimationCommands.COMPLETED_MESSAGE));
	}

	private static ActionEvent command(String name) {
		return new ActionEvent(new Object(), 0, name);
	}
}
