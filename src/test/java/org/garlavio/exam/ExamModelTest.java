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
}
