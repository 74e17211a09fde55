package org.garlavio.format;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The escape sequences of the source languages: the base ones and the languages' own. */
public class SourceSyntaxTest {

	@Test
	public void aLoneBackslashIsNoEscapeSequence() {
		assertTrue(new SourceSyntax().isEscapeSequence("\\a"));
		assertFalse(new SourceSyntax().isEscapeSequence("\\"));
		assertTrue(new TexSymbols().isEscapeSequence("\\v"));
		assertFalse(new TexSymbols().isEscapeSequence("\\"));
	}
}
