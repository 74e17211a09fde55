package org.garlavio.core.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * The value-type jobs NumericValue, MediumIntValue and CharValue, through
 * their mains: rounding, the ranges of the random values, and the
 * character codes.
 */
public class ResultValueJobsTest {

	@Test
	public void numericValueMainRoundsRealsToOneDigitAndDoublesToTwo() throws Exception {
		String[] lines = OutputCapture.run(() -> NumericValue.main(new String[0]));
		String[] expected = { "1.2", "1.3", "1.3", "1.0", "123.0", "1.23", "1.24", "1.24" };
		for (int i = 0; i < expected.length; i++)
			assertEquals("line " + i, expected[i], lines[i]);
	}

	@Test
	public void mediumIntValueMainDrawsEachTypeWithinItsRange() throws Exception {
		String[] lines = OutputCapture.run(() -> MediumIntValue.main(new String[0]));
		assertWithin(lines[0], -100, 100);
		assertWithin(lines[1], -1000, 1000);
		assertWithin(lines[2], ShortValue.MIN_VALUE, ShortValue.MAX_VALUE);
		int code = Integer.parseInt(lines[3].trim());
		assertTrue(code >= CharValue.MIN_CHAR && code <= CharValue.MAX_CHAR);
		assertEquals(String.valueOf((char) code), lines[4]);
		assertTrue(lines[5].equals("true") || lines[5].equals("false"));
		assertWithin(lines[6], -100, 100);
		assertTrue(lines[6].indexOf('.') == lines[6].length() - 2);
		assertWithin(lines[7], -1000, 1000);
		assertWithin(lines[8], -10000, 10000);
	}

	private static void assertWithin(String text, double low, double high) {
		double value = Double.parseDouble(text.trim());
		assertTrue(text, value >= low && value <= high);
	}

	/**
	 * An integer value's text is cut at a hidden (emptied) marker, so a
	 * character's text is empty and the main stops reading its code.
	 */
	@Test
	public void charValueMainStopsOnTheHiddenMarker() throws Exception {
		OutputCapture.runUntilStop(() -> CharValue.main(new String[0]), StringIndexOutOfBoundsException.class);
	}
}
