package org.garlavio.fields;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SurveyLoader main loads the registration survey of the current topic:
 * it builds the resource path, prints it (debug mode), then stops reading the
 * lines, as the resource class is an emptied name.
 */
public class SurveyLoaderJobTest {
	private PrintStream out;
	private boolean debug;
	private String type;

	@Before
	public void keep() {
		out = System.out;
		debug = TutorSettings.debugMode;
		type = Settings.typeName;
	}

	@After
	public void restore() {
		System.setOut(out);
		TutorSettings.debugMode = debug;
		Settings.typeName = type;
	}

	@Test(timeout = 20000)
	public void surveyLoaderJobPrintsThePathOfTheTopicsSurveyThenStopsReadingIt() {
		Settings.typeName = "Logic";
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			SurveyLoader.main(new String[0]);
			fail("the resource class is an emptied name");
		} catch (NoClassDefFoundError expected) {
		}
		System.setOut(out);
		assertTrue(buf.toString(), buf.toString().contains("logic/registration"));
		assertTrue(TutorSettings.debugMode);
	}
}
