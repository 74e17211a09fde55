package org.garlavio.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * TextSanitizer strips its tag patterns from a text while the text still holds
 * a start marker before an end marker. The patterns, the markers and main's
 * sample text are emptied strings, so strip finds no marker pair and hands the
 * text back as it is, and main prints an empty line.
 */
public class TextSanitizerTest {

	@Test
	public void mainPrintsItsSampleTextStripped() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			TextSanitizer.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals(System.lineSeparator(), out.toString());
	}

	@Test
	public void textWithoutAMarkerPairComesBackUnchanged() {
		assertEquals("<b>bold</b> text", TextSanitizer.strip("<b>bold</b> text"));
		assertEquals("", TextSanitizer.strip(""));
	}
}
