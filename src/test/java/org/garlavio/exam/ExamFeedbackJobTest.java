package org.garlavio.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.garlavio.config.Settings;
import org.garlavio.feedback.TutorSession;
import org.junit.Test;

public class ExamFeedbackJobTest {

	interface Job { void run() throws Exception; }

	static String run(Job job) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString();
	}

	/* ExamModel main: prints the count joined to the noun (the words around it are hidden strings) */
	@Test(timeout = 20000)
	public void examModelFormatsTheCount() throws Exception {
		assertEquals("2step", run(() -> ExamModel.main(new String[] { "2", "step" })).trim());
		assertEquals("1step", run(() -> ExamModel.main(new String[] { "1", "step" })).trim());
		assertEquals("step", run(() -> ExamModel.main(new String[] { "0", "step" })).trim());
	}

	/* TutorSession main: usage without two arguments; with <type> <set> it sets the type,
	   then stops loading the problem sequence, whose resource class name is a hidden string */
	@Test(timeout = 20000)
	public void tutorSessionStopsOnTheHiddenResourceClass() throws Exception {
		String usage = run(() -> TutorSession.main(new String[] { "only-one" }));
		assertEquals(3, usage.split("\n", -1).length - 1);
		assertThrows(NoClassDefFoundError.class, () -> run(() -> TutorSession.main(new String[] { "fractions", "1" })));
		assertEquals("fractions", Settings.typeName);
		assertThrows(NumberFormatException.class, () -> run(() -> TutorSession.main(new String[] { "fractions", "x" })));
	}
}
