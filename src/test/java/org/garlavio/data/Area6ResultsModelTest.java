package org.garlavio.data;

import static org.junit.Assert.assertEquals;

import org.garlavio.area6.Area6Out;
import org.junit.Test;

public class Area6ResultsModelTest {
	@Test
	public void countTextLeavesTheNumberOutForNoneAndKeepsItOtherwise() throws Exception {
		// ResultsModel's self-test prints the count text for <count> <word>; the joining words are hidden
		assertEquals("box", Area6Out.run(() -> ResultsModel.main(new String[] { "0", "box" }))[0]);
		assertEquals("1box", Area6Out.run(() -> ResultsModel.main(new String[] { "1", "box" }))[0]);
		assertEquals("12box", Area6Out.run(() -> ResultsModel.main(new String[] { "12", "box" }))[0]);
	}
}
