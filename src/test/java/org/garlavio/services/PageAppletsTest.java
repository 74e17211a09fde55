package org.garlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;

import org.garlavio.config.ProgramDefaults;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Audio and StepApplet as jnlp/Audio.jnlp and jnlp/StepApplet.jnlp start
 * them. Their settings and page count are read under the empty parameter
 * name: without it, init() reads the settings it can, then stops on the
 * page count; with it (javaws -param "=2"), Audio goes on to its concept tree.
 */
public class PageAppletsTest {
	private String author, version;
	private int level;

	@Before
	public void keep() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		author = ProgramDefaults.authorName;
		version = ProgramDefaults.versionLabel;
		level = ProgramDefaults.lastLevel;
	}

	@After
	public void restore() {
		ProgramDefaults.authorName = author;
		ProgramDefaults.versionLabel = version;
		ProgramDefaults.lastLevel = level;
	}

	@Test
	public void audioTakesTheFrameSizeReadsItsSettingsAndStopsOnThePageCount() {
		ProgramDefaults.lastLevel = 2;
		Audio applet = new Audio();
		applet.setStub(new AppletHost());
		try {
			applet.init();
			fail("the page count parameter has an emptied name");
		} catch (NumberFormatException expected) {
		}
		assertEquals(ScreenSize.width, applet.getWidth());
		assertEquals(ScreenSize.height, applet.getHeight());
		assertNull(ProgramDefaults.authorName);
		assertNull(ProgramDefaults.versionLabel);
		// no level parameter: back to level 0, so no address is looked up
		assertEquals(0, ProgramDefaults.lastLevel);
	}

	@Test
	public void audioWithAPageCountStopsReadingTheConceptTree() {
		Audio applet = new Audio();
		applet.setStub(new AppletHost("", "2"));
		try {
			applet.init();
			fail("the concept tree's resource class name is an emptied string");
		} catch (NoClassDefFoundError e) {
			assertEquals("org.garlavio.core.TextUtils", e.getStackTrace()[0].getClassName());
			assertEquals("org.garlavio.frames.Tree", e.getStackTrace()[1].getClassName());
		}
	}

	@Test
	public void stepAppletReadsTheAuthorThenStopsOnTheStepCount() {
		ProgramDefaults.authorName = "x";
		StepApplet applet = new StepApplet();
		applet.setStub(new AppletHost());
		try {
			applet.init();
			fail("the step count parameter has an emptied name");
		} catch (NumberFormatException expected) {
		}
		assertEquals(ScreenSize.width, applet.getWidth());
		assertNull(ProgramDefaults.authorName);
	}
}
