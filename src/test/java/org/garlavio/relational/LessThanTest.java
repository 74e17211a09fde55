package org.garlavio.relational;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Where a label is cut at the less-than sign ("<" passed in, as its own symbol is hidden). */
public class LessThanTest {
	@Test
	public void aSignAtTheEndOfTheLabelIsFound() {
		assertEquals(1, new LessThan().indexOfSeparator("a<", "<", "Left to Right"));
		assertEquals(1, new LessThan().indexOfSeparator("a<b<=c", "<", "Left to Right"));
	}
}
