package org.garlavio.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.garlavio.core.instruction.Instruction;
import org.junit.Test;

/**
 * The self-tests of the answer blanks: Answer.main (collapseTokens over its
 * samples) and AnswerUtils.main (exercise, document, splitByAnswers).
 */
public class AnswerSelfTest {

	private static String run(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	/* The samples and the separator are emptied strings: each sample line is
	 * the sample, the separator and its collapsed form, all empty. */
	@Test
	public void answerMainPrintsOneLinePerSample() {
		String printed = run(() -> Answer.main(new String[0]));
		assertEquals(System.lineSeparator().repeat(7), printed);
	}

	/* AnswerUtils.main builds its exercise from lines that are emptied strings,
	 * so it stops in the Exercise constructor reading the score line. */
	@Test
	public void answerUtilsMainStopsAtTheEmptiedExerciseLines() {
		try {
			run(() -> AnswerUtils.main(new String[0]));
			fail("the exercise lines are emptied strings");
		} catch (StringIndexOutOfBoundsException e) {
			assertEquals("org.garlavio.parser.Exercise", firstProjectFrame(e).getClassName());
			assertEquals("<init>", firstProjectFrame(e).getMethodName());
		}
	}

	/* What main does next, on the lines a document renders: a code text that
	 * holds the lines as they are gives them back one for one, with no blanks
	 * to fill, so the answer is complete and no line is asked for. */
	@Test
	public void splitByAnswersGivesBackLinesWithoutBlanks() {
		Instruction.reset();
		Vector items = new Vector();
		items.addElement(new Instruction("int x = 1;", "", 1, null));
		items.addElement(new Instruction("x = x + 2;", "", 2, null));

		Vector parts = AnswerUtils.splitByAnswers(items, "  int x = 1;\n x = x + 2;\n");

		assertEquals(2, parts.size());
		for (int i = 0; i < 2; i++) {
			Instruction part = (Instruction) parts.elementAt(i);
			assertFalse(part instanceof BlankLine);
			assertTrue(part != items.elementAt(i));
			assertEquals(((Instruction) items.elementAt(i)).getText(), part.getText());
			assertEquals(i + 1, part.getLineNumber());
		}
		assertTrue(AnswerUtils.isComplete(parts));
		assertEquals(-1, AnswerUtils.findTargetIndex(parts));
	}

	private static StackTraceElement firstProjectFrame(Throwable e) {
		for (StackTraceElement f : e.getStackTrace())
			if (f.getClassName().startsWith("org.garlavio."))
				return f;
		throw new AssertionError("no project frame", e);
	}
}
