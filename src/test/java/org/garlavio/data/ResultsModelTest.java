package org.garlavio.data;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

public class ResultsModelTest {
	@Test
	public void countTextLeavesTheNumberOutForNoneAndKeepsItOtherwise() throws Exception {
		// ResultsModel's self-test prints the count text for <count> <word>; the joining words are hidden
		assertEquals("box", OutputCapture.run(() -> ResultsModel.main(new String[] { "0", "box" }))[0]);
		assertEquals("1box", OutputCapture.run(() -> ResultsModel.main(new String[] { "1", "box" }))[0]);
		assertEquals("12box", OutputCapture.run(() -> ResultsModel.main(new String[] { "12", "box" }))[0]);
	}
}
