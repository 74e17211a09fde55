package org.garlavio.parser;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.garlavio.testutil.OutputCapture;
import org.junit.After;
import org.junit.Test;

public class ParserTest {
	private final InputStream stdin = System.in;

	@After
	public void restoreStdin() {
		System.setIn(stdin);
	}

	/** Console input as typed: each read hands over at most one line. */
	private static InputStream typed(final String text) {
		return new InputStream() {
			int pos = 0;

			public int read() {
				return pos < text.length() ? text.charAt(pos++) : -1;
			}

			public int read(byte[] b, int off, int len) {
				if (pos >= text.length())
					return -1;
				int n = 0;
				while (n < len && pos < text.length()) {
					char c = text.charAt(pos++);
					b[off + n++] = (byte) c;
					if (c == '\n')
						break;
				}
				return n;
			}
		};
	}

	private static String allowed(String requirement, String language) throws Exception {
		System.setIn(typed(requirement + "\n" + language + "\n"));
		String[] out = OutputCapture.run(() -> Exercise.main(new String[0]));
		return out[out.length - 2];
	}

	@Test
	public void exerciseSelfTestTellsWhetherALanguageIsAllowed() throws Exception {
		assertEquals("true", allowed("java, c", "c"));
		assertEquals("true", allowed("java, c", "java"));
		assertEquals("false", allowed("javascript", "java"));
		assertEquals("false", allowed("c", "java"));
	}

	@Test
	public void bracesAreMatchedAcrossNestingAndMarkedText() {
		// RuleParser's self-test stops on its hidden sample rules; block ends are found this way
		assertEquals(6, RuleParser.findMatchingBrace("{a{b}c}d", 0, false));
		assertEquals(3, RuleParser.findMatchingBrace("x(a)b", 1, false));
		assertEquals(2, RuleParser.findMatchingBrace("{#}#}", 0, false));
		assertEquals(4, RuleParser.findMatchingBrace("{#}#}", 0, true));
	}

	@Test
	public void anUnclosedBlockEndsAtTheLastCharacter() throws Exception {
		String[] out = OutputCapture.run(() -> assertEquals(2, RuleParser.findMatchingBrace("{ab", 0, false)));
		assertEquals(2, out.length);
	}
}
