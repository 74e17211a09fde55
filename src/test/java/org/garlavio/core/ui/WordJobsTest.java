package org.garlavio.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.junit.Test;

/**
 * The core.ui jobs Suggester and WordLists, through their mains, and the
 * word-list rules they rest on. The names the Suggester's self-test expands
 * are hidden (emptied) strings, so each line it prints is empty.
 */
public class WordJobsTest {

	private static String[] run(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString().split("\r?\n", -1);
	}

	@Test
	public void suggesterMainExpandsEachSampleName() {
		int saved = TutorSettings.defaultProgrammingLanguage;
		try {
			String[] lines = run(() -> Suggester.main(new String[0]));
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
	public void wordListsMainPicksFiveChoices() {
		String[] lines = run(() -> WordLists.main(new String[0]));
		int answers = 0;
		for (int i = 0; i < lines.length; i++)
			if (lines[i].startsWith("org.garlavio.quiz.model.Answer"))
				answers++;
		assertEquals(5, answers);
		Vector picked = WordLists.pickWords("", 3);
		assertEquals(3, picked.size());
		assertTrue(picked.elementAt(0) instanceof org.garlavio.quiz.model.Answer);
	}
}
