package org.garlavio.lookup;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.garlavio.config.SessionSettings;
import org.junit.Test;

/** The lookup self-tests: Lookup (one line per hidden sample) and WordList (picks five words). */
public class LookupJobsTest {
	@Test
	public void lookupSelfTestPrintsOneLinePerSample() throws Exception {
		// the thirteen sample expressions are hidden; each gets its line
		int old = SessionSettings.defaultLanguage;
		try {
			String[] out = OutputCapture.run(() -> Lookup.main(new String[0]));
			assertEquals(14, out.length);
		} finally {
			SessionSettings.defaultLanguage = old;
		}
	}

	@Test
	public void wordListSelfTestPicksFiveWords() throws Exception {
		String[] out = OutputCapture.run(() -> WordList.main(new String[0]));
		int options = 0;
		for (int i = 0; i < out.length; i++)
			if (out[i].startsWith("org.garlavio.quiz.model.Option"))
				options++;
		assertEquals(5, options);
	}
}
