package org.garlavio.fields;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.testutil.OutputCapture;
import org.junit.After;
import org.junit.Test;

/**
 * The SurveyLoader main loads the registration survey of the current topic:
 * it builds the resource path, prints it (debug mode), then stops reading the
 * lines, as the resource class is an emptied name.
 */
public class SurveyLoaderJobTest {
	private final boolean debug = TutorSettings.debugMode;
	private final String type = Settings.typeName;

	@After
	public void restore() {
		TutorSettings.debugMode = debug;
		Settings.typeName = type;
	}

	@Test(timeout = 20000)
	public void surveyLoaderJobPrintsThePathOfTheTopicsSurveyThenStopsReadingIt() throws Exception {
		Settings.typeName = "Logic";
		String out = Arrays.toString(OutputCapture.runUntilStop(() -> SurveyLoader.main(new String[0]), NoClassDefFoundError.class));
		assertTrue(out, out.contains("logic/registration"));
		assertTrue(TutorSettings.debugMode);
	}
}
