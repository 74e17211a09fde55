package org.garlavio.datatype;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The value-type jobs of part 001, run from their mains. */
public class DatatypeJobsTest {

	private static String[] run(Runnable job) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString().split("\\R");
	}

	@Test
	public void decimalValueMainRoundsToOneTwoAndThreePlaces() {
		String[] out = run(() -> DecimalValue.main(new String[0]));
		assertArrayEquals(new String[] {
				"1.2", "1.3", "1.3", "1.0", "123.0",
				"1.23", "1.24", "1.24", "1.2", "123.0",
				"1.234", "1.235", "1.235", "1.23", "123.0" }, out);
	}

	@Test
	public void negativeDecimalsRoundAwayFromZero() {
		assertEquals("-1.3", new FloatValue(-1.25f).getText());
		assertEquals("-2.35", new DoubleValue2(-2.346).getText());
	}

	@Test
	public void integerValueMainDrawsWithinEachTypesRange() {
		for (int k = 0; k < 20; k++) {
			String[] out = run(() -> IntegerValue.main(new String[0]));
			assertTrue(out.length >= 8);
			int narrow = Integer.parseInt(out[0]), normal = Integer.parseInt(out[1]), wide = Integer.parseInt(out[2]);
			assertTrue(narrow >= NarrowIntegerValue.LOWER_LIMIT && narrow <= NarrowIntegerValue.UPPER_LIMIT);
			assertTrue(normal >= IntegerValue.LOWER_LIMIT && normal <= IntegerValue.UPPER_LIMIT);
			assertTrue(wide >= WideIntegerValue.LOWER_LIMIT && wide <= WideIntegerValue.UPPER_LIMIT);
			Double.parseDouble(out[out.length - 3]);
			Double.parseDouble(out[out.length - 2]);
			Double.parseDouble(out[out.length - 1]);
		}
	}

	/*
	 * CharValue.main stops on a hidden string: BinaryNumber cuts a value's
	 * text at a hidden marker (emptied), so a CharValue holds no character and
	 * toInt() reads past it. Checked here: what comes before that point, the
	 * random printable character (its code is printed first).
	 */
	@Test
	public void charValueStopsOnItsEmptiedText() {
		String[] out = run(() -> {
			String c = CharValue.randomPrintable();
			assertEquals(1, c.length());
			System.out.println((int) c.charAt(0));
		});
		assertEquals(out[0], out[1]);
		int code = Integer.parseInt(out[0]);
		assertTrue(code >= CharValue.MAX_PRINTABLE && code <= CharValue.MAX_PRINTABLE_VALUE);
		assertEquals("", new CharValue('A').getText());
		try {
			CharValue.main(new String[0]);
			fail("an emptied text has no character to read");
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}
}
