package org.garlavio.util;

import static org.junit.Assert.assertArrayEquals;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * TextSanitizer strips its tag patterns from a text while the text still holds
 * a start marker before an end marker. The patterns, the markers and main's
 * sample text are emptied strings, so strip finds no marker pair and hands the
 * text back as it is, and main prints an empty line.
 */
public class TextSanitizerTest {

	@Test
	public void mainPrintsItsSampleTextStripped() throws Exception {
		assertArrayEquals(new String[] { "", "" }, OutputCapture.run(() -> TextSanitizer.main(new String[0])));
	}
}
