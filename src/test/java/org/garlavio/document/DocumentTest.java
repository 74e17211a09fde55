package org.garlavio.document;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.garlavio.config.SessionSettings;
import org.junit.Test;

public class DocumentTest {
	@Test
	public void selfTestSetsItsLanguageThenStopsAtTheHiddenSampleExercise() throws Exception {
		// the sample exercise text and the block mark Exercise.resolvePath looks for are hidden:
		// the emptied mark matches the empty text, whose block end is then looked up past its end
		int old = SessionSettings.defaultLanguage;
		try {
			OutputCapture.runUntilStop(() -> Document.main(new String[0]), StringIndexOutOfBoundsException.class);
			assertEquals(2, SessionSettings.defaultLanguage);
		} finally {
			SessionSettings.defaultLanguage = old;
		}
	}
}
