package org.garlavio.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.garlavio.engine.runtime.context.Context;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * The self-tests of the answer blanks: Answer.main (collapseTokens over its
 * samples) and AnswerUtils.main (exercise, document, splitByAnswers), and
 * the order AnswerUtils takes the lines with blanks in.
 */
public class AnswerSelfTest {

	/* The samples and the separator are emptied strings: each sample line is
	 * the sample, the separator and its collapsed form, all empty. */
	@Test
	public void answerMainPrintsOneLinePerSample() throws Exception {
		String[] out = OutputCapture.run(() -> Answer.main(new String[0]));
		assertEquals(7 + 1, out.length);
		assertEquals("", String.join("", out));
	}

	/* AnswerUtils.main builds its exercise from lines that are emptied strings,
	 * so it stops in the Exercise constructor reading the score line. */
	@Test
	public void answerUtilsMainStopsAtTheEmptiedExerciseLines() {
		try {
			AnswerUtils.main(new String[0]);
			fail("the exercise lines are emptied strings");
		} catch (StringIndexOutOfBoundsException e) {
			assertEquals("org.garlavio.parser.Exercise", firstProjectFrame(e).getClassName());
			assertEquals("<init>", firstProjectFrame(e).getMethodName());
		}
	}

	private static StackTraceElement firstProjectFrame(Throwable e) {
		for (StackTraceElement f : e.getStackTrace())
			if (f.getClassName().startsWith("org.garlavio."))
				return f;
		throw new AssertionError("no project frame", e);
	}

	/* A line with one blank ("" marks every place), labelled by its source
	 * text less its last character. */
	private static BlankLine line(int number, String source) {
		return new BlankLine("abcd", "", number, null, 20, new Context() {
			public String getText() { return source; }
			public String getTemplate() { return ""; }
			public String getName() { return ""; }
			public String valueOrDefault(String name) { return ""; }
		});
	}

	@Test
	public void theLineWithTheLowestLabelIsTheOneToAnswer() {
		Vector lines = new Vector();
		lines.addElement(line(1, "m."));
		lines.addElement(line(2, "b."));
		assertEquals(2, AnswerUtils.findTargetIndex(lines));
	}
}
