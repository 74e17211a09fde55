package org.garlavio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

/*
 * TextUtils' own self-test (main) counts the fields of four sample strings; the samples and their
 * delimiter are hidden strings, and with the emptied delimiter the count never ends. These are the
 * counts it prints, on text and a delimiter the test gives.
 */
public class TextUtilsTest {
	@Test
	public void fieldsAreCountedWithoutATrailingEmptyOne() {
		assertEquals(3, TextUtils.countParts("ab,c,def", ","));
		assertEquals(2, TextUtils.countParts("ab,c,", ","));
		assertEquals(1, TextUtils.countParts("  ab  ", ","));
	}

	@Test
	public void longestFieldIsMeasured() {
		assertEquals(3, TextUtils.maxFieldLength("ab,c,def", ","));
		assertEquals(2, TextUtils.maxFieldLength("ab", ","));
	}

	@Test
	public void everyTermMustStartAWordWholly() {
		assertTrue(TextUtils.matchesAllTerms("print the sum", "sum & pri"));
		assertFalse(TextUtils.matchesAllTerms("print the sum", "x"));
		assertFalse(TextUtils.matchesAllTerms("print the sum", "sum & prx"));
	}

	@Test
	public void yesNoQuestionTakesTheEndOfInputAsNo() {
		assertTrue(TextUtils.readYesNo(new BufferedReader(new StringReader("\nY\n")), "?"));
		assertFalse(TextUtils.readYesNo(new BufferedReader(new StringReader("x\n")), "?"));
	}
}
