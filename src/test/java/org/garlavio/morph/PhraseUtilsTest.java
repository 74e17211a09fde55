/*
 * Checks PhraseUtils.isSingleLetter, which accepts a single character from a to f in either case
 * and rejects digits, punctuation, letters after f and strings of two characters.
 */
package org.garlavio.morph;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Text checks of the phrase comparer. */
public class PhraseUtilsTest {

	@Test
	public void aSingleLetterIsOneOfTheChoiceLettersAToF() {
		assertTrue(PhraseUtils.isSingleLetter("a"));
		assertTrue(PhraseUtils.isSingleLetter("F"));
		assertFalse(PhraseUtils.isSingleLetter("7"));
		assertFalse(PhraseUtils.isSingleLetter("."));
		assertFalse(PhraseUtils.isSingleLetter("z"));
		assertFalse(PhraseUtils.isSingleLetter("ab"));
	}
}
