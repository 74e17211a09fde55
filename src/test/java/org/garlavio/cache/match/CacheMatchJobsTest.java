package org.garlavio.cache.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.garlavio.engine.runtime.context.Context;
import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * The cache.match jobs. SourceEntry's main prints each of its sample words
 * with its spaced-out form; the samples and the separator are hidden, so it
 * prints seven empty lines. EntryUtils' main builds a quiz item from hidden
 * lines and stops where the item reads its number. Its lines with blanks
 * are taken in the order of their keys.
 */
public class CacheMatchJobsTest {

	@Test
	public void sourceEntryMainPrintsALinePerSample() throws Exception {
		assertEquals(7 + 1, OutputCapture.run(() -> SourceEntry.main(new String[0])).length);
	}

	@Test
	public void entryUtilsMainStopsReadingItsHiddenItem() {
		try {
			EntryUtils.main(new String[0]);
			fail("the hidden item lines were read");
		} catch (StringIndexOutOfBoundsException e) {
			boolean inItem = false;
			for (StackTraceElement f : e.getStackTrace())
				inItem |= f.getClassName().equals("org.garlavio.quiz.Item") && f.getMethodName().equals("<init>");
			assertTrue(inItem);
		}
	}

	/* A line with one blank ("" marks every place) keyed by its source
	 * text less its last character. */
	private static RichTextLine line(int number, String source) {
		return new RichTextLine("abcd", "", number, null, 20, new Context() {
			public String getText() { return source; }
			public String getTemplate() { return ""; }
			public String getName() { return ""; }
			public String valueOrDefault(String name) { return ""; }
		});
	}

	@Test
	public void theKeyOfALinesUnansweredBlankIsItsShortestAnswer() {
		assertEquals("k", line(1, "k.").shortestAnswer());
	}

	@Test
	public void theLineWithTheLowestKeyIsTheOneToAnswer() {
		Vector lines = new Vector();
		lines.addElement(line(1, "m."));
		lines.addElement(line(2, "b."));
		assertEquals(2, EntryUtils.findIndex(lines));
	}
}
