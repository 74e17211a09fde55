package org.garlavio.fields;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Vector;

import org.garlavio.testutil.OutputCapture;
import org.garlavio.widgets.ItemRecord;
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
	public void mainBuildsItsSampleOptionAndShowsIt() throws Exception {
		// the sample's parts are emptied strings: name, flag, label, then three values,
		// shown as name, label, a values header and one line per value
		String[] lines = OutputCapture.run(() -> Option.main(new String[0]));
		assertEquals(7, lines.length);
		assertEquals("", lines[6]);
	}

	/* the flag word is an emptied string, so main's sample has the flag; here one without it */
	@Test
	public void theFlagPartIsOptionalAndTheRestAreValues() {
		Option plain = new Option(parts("age", "How old are you?", "10", "20"));
		assertEquals("age", plain.getName());
		assertFalse(plain.isEnabled());
		assertEquals("How old are you?", plain.getLabel());
		assertArrayEquals(new String[] {"10", "20"}, plain.getValues());
	}

	/* an option with no value parts, and its 001 twin ItemRecord, give no values */
	@Test
	public void anOptionWithoutValuePartsHasNoValues() {
		assertEquals(0, new Option(parts("RadioButton", "Which one?")).getValues().length);
		assertEquals(0, new Option("Password").getValues().length);
		assertEquals(0, new ItemRecord(parts("RadioButton", "Which one?")).getItems().length);
	}
}
