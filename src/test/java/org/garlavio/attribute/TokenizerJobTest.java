/*
 * Runs Tokenizer's main expecting a StringIndexOutOfBoundsException from readDoubleQuoted, then
 * checks isCharInDoubleQuotes on two short lines.
 */
package org.garlavio.attribute;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** attribute.Tokenizer's printTokenTypes self-test: its samples and closing quote are hidden (emptied) strings. */
public class TokenizerJobTest {

	/**
	 * The timeout turns a main that never ends into a failure instead of a hang.
	 */
	@Test(timeout = 20000)
	public void printTokenTypesStopsReadingTheFirstQuotedSample() {
		try {
			Tokenizer.main(new String[0]);
			fail("the self-test ran to its end");
		} catch (StringIndexOutOfBoundsException e) {
			// A readDoubleQuoted frame anywhere in the trace passes, so it need not be the top
			// frame.
			assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("readDoubleQuoted")));
		}
	}

	@Test
	public void semicolonAfterATextEndingInABackslashIsOutsideTheQuotes() {
		assertTrue(Tokenizer.isCharInDoubleQuotes("t = \";\";", ';', 0));
		// The literal holds an escaped backslash and then a closing quote, so the semicolon after
		// it lies outside the quotes.
		assertFalse(Tokenizer.isCharInDoubleQuotes("s = \"a\\\\\"; t = \";\";", ';', 0));
	}
}
