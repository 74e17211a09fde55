package org.garlavio.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.garlavio.config.Settings;
import org.garlavio.quiz.model.Question;
import org.garlavio.quiz.ui.ChoiceBuilder;
import org.junit.Test;

public class QuizItemsJobTest {

	interface Job { void run() throws Exception; }

	/* runs a job with the given stdin and returns what it printed */
	static String run(InputStream in, Job job) throws Exception {
		PrintStream old = System.out;
		InputStream oldIn = System.in;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		System.setIn(in);
		try {
			job.run();
		} finally {
			System.setOut(old);
			System.setIn(oldIn);
		}
		return bytes.toString();
	}

	/* hands out one line per read, as a user typing does, so each reader the job opens gets its own line */
	static InputStream typed(final String... lines) {
		return new InputStream() {
			int line = 0;
			public int read() {
				byte[] one = new byte[1];
				return read(one, 0, 1) < 0 ? -1 : one[0];
			}
			public int read(byte[] b, int off, int len) {
				if (line >= lines.length) return -1;
				byte[] data = (lines[line++] + "\n").getBytes();
				System.arraycopy(data, 0, b, off, data.length);
				return data.length;
			}
		};
	}

	/* Item main: reads the allowed choices, then an answer, and prints whether the answer is one of them */
	@Test(timeout = 20000)
	public void itemChecksTheTypedAnswerAgainstTheTypedChoices() throws Exception {
		String yes = run(typed("a, b, c", "b"), () -> Item.main(new String[0]));
		String no = run(typed("a, b, c", "d"), () -> Item.main(new String[0]));
		assertEquals("true", yes.trim());
		assertEquals("false", no.trim());
	}

	/* Question main: prints four blocks, one answer option built per call */
	@Test(timeout = 20000)
	public void questionPrintsOneOptionPerBlock() throws Exception {
		String out = run(new ByteArrayInputStream(new byte[0]), () -> Question.main(new String[0]));
		assertEquals(4, out.split("org\\.garlavio\\.quiz\\.model\\.Answer@", -1).length - 1);
	}

	/* ChoiceBuilder main: without arguments prints its three usage lines; with a type it sets the type,
	   then stops loading the concept tree, whose resource class name is a hidden string */
	@Test(timeout = 20000)
	public void choiceBuilderStopsOnTheHiddenResourceClass() throws Exception {
		String usage = run(new ByteArrayInputStream(new byte[0]), () -> ChoiceBuilder.main(new String[0]));
		assertEquals(3, usage.split("\n", -1).length - 1);
		assertThrows(NoClassDefFoundError.class,
				() -> run(new ByteArrayInputStream(new byte[0]), () -> ChoiceBuilder.main(new String[] { "fractions" })));
		assertEquals("fractions", Settings.typeName);
	}
}
