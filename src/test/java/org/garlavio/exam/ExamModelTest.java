package org.garlavio.exam;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

public class ExamModelTest {

	/* ExamModel main: prints the count joined to the noun (the words around it are hidden strings) */
	@Test(timeout = 20000)
	public void examModelFormatsTheCount() throws Exception {
		assertEquals("2step", OutputCapture.run(() -> ExamModel.main(new String[] { "2", "step" }))[0]);
		assertEquals("1step", OutputCapture.run(() -> ExamModel.main(new String[] { "1", "step" }))[0]);
		assertEquals("step", OutputCapture.run(() -> ExamModel.main(new String[] { "0", "step" }))[0]);
	}

	/* an entry chosen in a menu is added; one withdrawn takes its match out, and nothing where none matches */
	@Test
	public void withdrawingAnEntryRemovesOnlyItsMatch() {
		AttemptList list = new AttemptList();
		Selection loop = new Selection("error", "loop", "x", 3);
		Selection branch = new Selection("error", "branch", "y", 4);
		list.addAttempt(loop);
		list.addAttempt(branch);
		Selection withdrawn = new Selection("error", "branch", "y", 4);
		withdrawn.setShown(false);
		list.addAttempt(withdrawn);
		assertEquals(1, list.size());
		assertEquals("loop", ((Selection) list.last()).getText());
		Selection none = new Selection("error", "case", "z", 5);
		none.setShown(false);
		list.addAttempt(none);
		assertEquals(1, list.size());
	}
}
