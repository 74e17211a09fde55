package org.garlavio.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;

import javax.swing.JApplet;

import org.garlavio.config.Settings;
import org.garlavio.testutil.OutputCapture;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * AppletMain and Surveyor as jnlp/AppletMain.jnlp and jnlp/Surveyor.jnlp
 * start them (the JNLP files name no parameter: every name the applets read
 * is an emptied string), and the AttributeStore main. Each stops on a hidden
 * string; the tests check what is done before that and how it stops.
 */
public class ServicesJobTest {
	private String type, student, mode, empty, author, version;
	private int index, level;

	@Before
	public void keep() {
		type = Settings.typeName;
		student = Settings.studentName;
		mode = Settings.modeName;
		empty = Settings.emptyText;
		author = Settings.authorName;
		version = Settings.versionName;
		index = Settings.index;
		level = Settings.defaultLevel;
	}

	@After
	public void restore() {
		Settings.typeName = type;
		Settings.studentName = student;
		Settings.modeName = mode;
		Settings.emptyText = empty;
		Settings.authorName = author;
		Settings.versionName = version;
		Settings.index = index;
		Settings.defaultLevel = level;
	}

	private static void startsInTheFrameSizeAndStopsOnThePageCount(JApplet applet) {
		applet.setStub(new AppletHost());
		try {
			applet.init();
			applet.start();
			fail("the page count parameter has an emptied name");
		} catch (NumberFormatException expected) {
		}
		assertEquals(ContentFrame.windowWidth, applet.getWidth());
		assertEquals(ContentFrame.windowHeight, applet.getHeight());
	}

	@Test(timeout = 20000)
	public void appletMainJobTakesTheFrameSizeReadsItsSettingsAndStopsOnThePageCount() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Settings.index = 2;
		Settings.defaultLevel = 3;
		startsInTheFrameSizeAndStopsOnThePageCount(new AppletMain());
		assertNull(Settings.modeName);
		assertNull(Settings.typeName);
		assertNull(Settings.studentName);
		assertNull(Settings.emptyText);
		// no level parameter: the level stays; no index parameter: index 0
		assertEquals(3, Settings.defaultLevel);
		assertEquals(0, Settings.index);
		// author and version are only taken when given
		assertEquals(author, Settings.authorName);
		assertEquals(version, Settings.versionName);
	}

	@Test(timeout = 20000)
	public void surveyorJobReadsTheTopicThenStopsOnThePageCount() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Settings.studentName = "kept";
		startsInTheFrameSizeAndStopsOnThePageCount(new Surveyor());
		assertNull(Settings.typeName);
		// the student is read after the page count, so it is never reached
		assertEquals("kept", Settings.studentName);
	}

	@Test(timeout = 20000)
	public void attributeStoreJobStopsLoadingTheKnowledgeModelBeforePrinting() throws Exception {
		assertArrayEquals(new String[] { "" },
				OutputCapture.runUntilStop(() -> AttributeStore.main(new String[] { "Logic" }), NoClassDefFoundError.class));
	}
}
