/*
 * Runs Launcher.main with its output captured and checks the line counts it prints for an unknown
 * language and for a wrong number of arguments.
 */
package org.demo;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.garlavio.config.Labels;
import org.garlavio.config.SessionSettings;
import org.junit.Test;

public class LauncherTest {
	@Test
	public void anUnknownLanguageGivesTheNumberedLanguageListAndStops() throws Exception {
		// the language names are hidden strings, so no name given on the command line matches one
		int old = SessionSettings.defaultLanguage;
		// defaultLanguage is a shared static, so it is saved first and restored in the finally,
		// and later tests never see the -1 this run leaves.
		try {
			String[] out = OutputCapture.run(() -> Launcher.main(new String[] { "java", "loops", "1" }));
			assertEquals(-1, SessionSettings.defaultLanguage);
			// Each list line is the index followed by the name, starting at the second captured
			// line, e.g. out[1] is 0 followed by Labels.names[0].
			for (int i = 0; i < Labels.names.length; i++)
				assertEquals(i + Labels.names[i], out[1 + i]);
			// Two captured entries besides the list, so three names would give five.
			assertEquals(Labels.names.length + 2, out.length);
		} finally {
			SessionSettings.defaultLanguage = old;
		}
	}

	@Test
	public void otherThanThreeArgumentsPrintsTheUsageOnly() throws Exception {
		String[] out = OutputCapture.run(() -> Launcher.main(new String[] { "java" }));
		// Only the count is checked, not the usage text.
		assertEquals(3, out.length);
	}
}
