package org.garlavio.core.ui;

import static org.junit.Assert.assertEquals;

import org.garlavio.config.TutorSettings;
import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * The core.ui jobs Suggester and WordLists, through their mains, and the
 * word-list rules they rest on. The names the Suggester's self-test expands
 * are hidden (emptied) strings, so each line it prints is empty.
 */
public class WordJobsTest {

	@Test
	public void suggesterMainExpandsEachSampleName() throws Exception {
		int saved = TutorSettings.defaultProgrammingLanguage;
		try {
			String[] lines = OutputCapture.run(() -> Suggester.main(new String[0]));
			assertEquals(13 + 1, lines.length);
			for (int i = 0; i < 13; i++)
				assertEquals("", lines[i]);
		} finally {
			TutorSettings.defaultProgrammingLanguage = saved;
		}
	}

	@Test
	public void suggesterListsKeepWordsAtTheirIndex() {
		Suggester.insertWord("", "wordjobsalpha", 40);
		assertEquals(40, Suggester.indexInList("", "wordjobsalpha"));
		assertEquals("wordjobsalpha", Suggester.findInList("", "WORDJOBSALPHA"));
		int added = Suggester.indexInList("", "wordjobsbeta");
		assertEquals(added, Suggester.indexInList("", "wordjobsbeta"));
		assertEquals(-1, Suggester.indexInList("no such list", "wordjobsalpha"));
	}

	@Test
	public void wordListsMainPicksFiveChoices() throws Exception {
		String[] lines = OutputCapture.run(() -> WordLists.main(new String[0]));
		int answers = 0;
		for (int i = 0; i < lines.length; i++)
			if (lines[i].startsWith("org.garlavio.quiz.model.Answer"))
				answers++;
		assertEquals(5, answers);
	}
}
