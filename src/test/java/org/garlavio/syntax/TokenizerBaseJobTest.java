package org.garlavio.syntax;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.garlavio.config.TutorSettings;
import org.junit.Test;

/**
 * The syntax.TokenizerBase job: its main checks sample texts for escape
 * sequences with the language-0 model. The samples are hidden (emptied)
 * strings and the model reads the first character of each, so the main
 * stops at once; the escape rules it runs are checked on real texts, and
 * the models the factory hands out.
 */
public class TokenizerBaseJobTest {

	@Test
	public void mainStopsOnTheEmptySamples() {
		try {
			TokenizerBase.main(new String[0]);
			fail();
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void escapeSequencesOfTheLanguage0Model() {
		TokenizerBase model = new CodeLexer();
		assertTrue(model.isEscape("\\n"));
		assertTrue(model.isEscape("\\a"));
		assertTrue(model.isEscape("\\u00e9"));
		assertFalse(model.isEscape("\\q"));
		assertFalse(model.isEscape("\\nn"));
		assertFalse(model.isEscape("n"));
		assertFalse(model.isEscape("\\"));
		assertFalse(new TokenFormatter().isEscape("\\"));
	}

	@Test
	public void factoryCachesOneModelPerLanguage() {
		int saved = TutorSettings.defaultProgrammingLanguage;
		try {
			assertTrue(ModelFactory.modelFor(1) instanceof TapeModel);
			assertTrue(ModelFactory.modelFor(2) instanceof LoopModel);
			assertTrue(ModelFactory.modelFor(4) instanceof WriteModel);
			assertTrue(ModelFactory.modelFor(5) instanceof ReadModel);
			TutorSettings.defaultProgrammingLanguage = 5;
			assertSame(ModelFactory.modelFor(5), ModelFactory.defaultModel());
		} finally {
			TutorSettings.defaultProgrammingLanguage = saved;
		}
	}
}
