package org.garlavio.feedback;

import static org.junit.Assert.assertEquals;

import org.garlavio.config.Settings;
import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

public class TutorSessionTest {

	/* TutorSession main: usage without two arguments; with <type> <set> it sets the type,
	   then stops loading the problem sequence, whose resource class name is a hidden string */
	@Test(timeout = 20000)
	public void tutorSessionStopsOnTheHiddenResourceClass() throws Exception {
		assertEquals(3 + 1, OutputCapture.run(() -> TutorSession.main(new String[] { "only-one" })).length);
		OutputCapture.runUntilStop(() -> TutorSession.main(new String[] { "fractions", "1" }), NoClassDefFoundError.class);
		assertEquals("fractions", Settings.typeName);
		OutputCapture.runUntilStop(() -> TutorSession.main(new String[] { "fractions", "x" }), NumberFormatException.class);
	}
}
