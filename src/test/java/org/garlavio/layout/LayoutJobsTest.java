package org.garlavio.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.garlavio.engine.analysis.AnalysisFactory;
import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * The layout jobs TextParser and TagNode. TextParser's main tokenizes 50
 * sample expressions; every sample is a hidden (emptied) string, so each
 * gives its index and no tokens. TagNode's main parses a sample question
 * whose text is a hidden string: stripping its prefix stops on the empty text.
 */
public class LayoutJobsTest {

	@Test
	public void textParserMainListsEachSample() throws Exception {
		String[] lines = OutputCapture.run(() -> TextParser.main(new String[0]));
		assertEquals(1 + 2 * 50 + 1, lines.length);
		for (int i = 0; i < 50; i++) {
			assertEquals(String.valueOf(i), lines[1 + 2 * i]);
			assertEquals("", lines[2 + 2 * i]);
		}
	}

	@Test
	public void tagNodeMainStopsOnTheEmptySampleText() {
		try {
			TagNode.main(new String[0]);
			fail();
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void textLiteralEndingInABackslashEndsAtItsQuote() {
		assertEquals("\"a\\\\\"", AnalysisFactory.parseLiteral("\"a\\\\\" + b").getText());
		assertEquals("\"a\\\"b\"", AnalysisFactory.parseLiteral("\"a\\\"b\" + c").getText());
	}
}
