/*
 * Paints each mark widget into an off-screen image and counts pure green pixels, so the tests
 * prove that a tick is drawn but not its shape. Reflection reaches the box classes this package
 * cannot see, and marks and locks them before they are painted.
 */
package org.garlavio.answer.view;

import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.JComponent;

import org.garlavio.config.SessionSettings;
import org.garlavio.fields.CheckMarkBox;
import org.garlavio.widgets.MarkableCheckBox;
import org.junit.Test;

/** The green mark of a right answer: 001's MarkerPanel and the check boxes of both parts draw the same tick. */
public class MarkerPanelTest {

	/**
	 * The caller must size c first, since a zero width or height makes the BufferedImage
	 * constructor throw.
	 */
	private static int greenPixels(JComponent c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setClip(0, 0, c.getWidth(), c.getHeight());
		c.paint(g);
		int count = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == 0xff00ff00)
					count++;
		return count;
	}

	@Test
	public void aRightAnswerIsMarkedWithAGreenTick() {
		// The setting is made before the panel is built, and it stays set for any later test in
		// the same run.
		SessionSettings.feedbackTypeDefault = 1;
		MarkerPanel panel = new MarkerPanel(30, 30);
		panel.setState(1);
		assertTrue(greenPixels(panel) > 20);

		CheckMarkBox box = new CheckMarkBox("", true, true);
		box.setSize(30, 30);
		assertTrue(greenPixels(box) > 20);
	}

	/* A selected box of the package-private class, marked right and then locked. */
	private static JComponent lockedRight(String name, String mark, String lock) throws Exception {
		// The constructor taking a String and a boolean is opened because the class is not public
		// to this package.
		Constructor<?> c = Class.forName(name).getDeclaredConstructor(String.class, boolean.class);
		c.setAccessible(true);
		JComponent box = (JComponent) c.newInstance("", true);
		// The marking method takes one boolean and gets true, and the locking method takes none
		// and runs after it, so the box is marked before it is locked.
		Method m = box.getClass().getDeclaredMethod(mark, boolean.class);
		m.setAccessible(true);
		m.invoke(box, true);
		m = box.getClass().getDeclaredMethod(lock);
		m.setAccessible(true);
		m.invoke(box);
		// The box is sized last so that greenPixels has a non-empty image to paint.
		box.setSize(30, 30);
		return box;
	}

	@Test
	public void aSelectedCheckBoxMarkedRightShowsAGreenTick() throws Exception {
		MarkableCheckBox box = new MarkableCheckBox("", true, true);
		box.setSize(30, 30);
		assertTrue(greenPixels(box) > 20);
		// The same helper drives two classes whose methods are named differently: setResult and
		// getCode for one, setCorrect and lock for the other.
		assertTrue(greenPixels(lockedRight("org.garlavio.widgets.MarkableCheckBox2", "setResult", "getCode")) > 20);
		assertTrue(greenPixels(lockedRight("org.garlavio.fields.ToggleCheckBox", "setCorrect", "lock")) > 20);
	}
}
