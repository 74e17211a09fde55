package org.garlavio.fields;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * An Option is one line of a survey definition split into parts: its name, an
 * optional enabled flag, its label and then its values.
 */
public class SurveyOptionTest {

	private static Vector parts(String... s) {
		return new Vector(Arrays.asList(s));
	}

	@Test
	public void mainBuildsItsSampleOptionAndShowsIt() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Option.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// the sample's parts are emptied strings: name, flag, label, then three values,
		// shown as name, label, a values header and one line per value
		String[] lines = out.toString().split(System.lineSeparator(), -1);
		assertEquals(7, lines.length);
		assertEquals("", lines[6]);
	}

	@Test
	public void theFlagPartIsOptionalAndTheRestAreValues() {
		Option plain = new Option(parts("age", "How old are you?", "10", "20"));
		assertEquals("age", plain.getName());
		assertFalse(plain.isEnabled());
		assertEquals("How old are you?", plain.getLabel());
		assertArrayEquals(new String[] {"10", "20"}, plain.getValues());

		// the flag word is an emptied string, so an empty second part is the flag
		Option flagged = new Option(parts("name", "", "Your name", "x"));
		assertTrue(flagged.isEnabled());
		assertEquals("Your name", flagged.getLabel());
		assertArrayEquals(new String[] {"x"}, flagged.getValues());
	}
}
