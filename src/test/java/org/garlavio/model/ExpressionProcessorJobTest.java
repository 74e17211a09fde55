package org.garlavio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.garlavio.config.TutorSettings;
import org.junit.After;
import org.junit.Test;

/**
 * The ExpressionProcessor job (runDemo: decorates a program item for
 * language 2 and prints it). The item text is emptied (hidden), so the job
 * stops where the item's leading block is cut off.
 */
public class ExpressionProcessorJobTest {

	private final int language = TutorSettings.defaultProgrammingLanguage;

	@After
	public void restoreLanguage() {
		TutorSettings.defaultProgrammingLanguage = language;
	}

	@Test
	public void runDemoStopsCuttingTheLeadingBlockOfItsEmptiedItem() {
		try {
			ExpressionProcessor.main(new String[0]);
			fail("the emptied item text was decorated");
		} catch (StringIndexOutOfBoundsException e) {
			boolean inStripPrefix = false;
			for (StackTraceElement f : e.getStackTrace())
				inStripPrefix |= f.getClassName().equals("org.garlavio.quiz.Item") && f.getMethodName().equals("stripPrefix");
			assertTrue(inStripPrefix);
		}
		assertEquals(2, TutorSettings.defaultProgrammingLanguage);
	}
}
