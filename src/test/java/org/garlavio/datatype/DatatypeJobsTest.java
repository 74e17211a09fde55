package org.garlavio.datatype;

import static org.junit.Assert.*;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/** The value-type jobs of part 001, run from their mains. */
public class DatatypeJobsTest {

	@Test
	public void decimalValueMainRoundsToOneTwoAndThreePlaces() throws Exception {
		String[] out = OutputCapture.run(() -> DecimalValue.main(new String[0]));
		assertArrayEquals(new String[] {
				"1.2", "1.3", "1.3", "1.0", "123.0",
				"1.23", "1.24", "1.24", "1.2", "123.0",
				"1.234", "1.235", "1.235", "1.23", "123.0", "" }, out);
	}

	@Test
	public void negativeDecimalsRoundAwayFromZero() {
		assertEquals("-1.3", new FloatValue(-1.25f).getText());
		assertEquals("-2.35", new DoubleValue2(-2.346).getText());
	}

	/* narrow, int and wide integers, a printable character (its code first), a truth word, a float and two doubles */
	@Test
	public void integerValueMainDrawsWithinEachTypesRange() throws Exception {
		for (int k = 0; k < 20; k++) {
			String[] out = OutputCapture.run(() -> IntegerValue.main(new String[0]));
			assertEquals(10, out.length);
			int narrow = Integer.parseInt(out[0]), normal = Integer.parseInt(out[1]), wide = Integer.parseInt(out[2]);
			assertTrue(narrow >= NarrowIntegerValue.LOWER_LIMIT && narrow <= NarrowIntegerValue.UPPER_LIMIT);
			assertTrue(normal >= IntegerValue.LOWER_LIMIT && normal <= IntegerValue.UPPER_LIMIT);
			assertTrue(wide >= WideIntegerValue.LOWER_LIMIT && wide <= WideIntegerValue.UPPER_LIMIT);
			int code = Integer.parseInt(out[3]);
			assertEquals(String.valueOf((char) code), out[4]);
			assertTrue(code >= CharValue.MAX_PRINTABLE && code <= CharValue.MAX_PRINTABLE_VALUE);
			for (int i = 6; i < 9; i++)
				Double.parseDouble(out[i]);
		}
	}

	/*
	 * CharValue.main stops on a hidden string: BinaryNumber cuts a value's
	 * text at a hidden marker (emptied), so a CharValue holds no character and
	 * toInt() reads past it.
	 */
	@Test
	public void charValueStopsOnItsEmptiedText() throws Exception {
		OutputCapture.runUntilStop(() -> CharValue.main(new String[0]), StringIndexOutOfBoundsException.class);
	}
}
