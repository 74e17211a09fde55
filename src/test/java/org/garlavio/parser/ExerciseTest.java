package org.garlavio.parser;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.garlavio.testutil.OutputCapture;
import org.garlavio.testutil.TypedInput;
import org.junit.After;
import org.junit.Test;

/**
 * Exercise's self-test (is a language allowed by a requirement list), and the
 * block ends (RuleParser.findMatchingBrace) that Exercise.resolvePath cuts an
 * exercise's leading block at.
 */
public class ExerciseTest {
	private final InputStream stdin = System.in;

	@After
	public void restoreStdin() {
		System.setIn(stdin);
	}

	private static String allowed(String requirement, String language) throws Exception {
		System.setIn(new TypedInput(requirement, language));
		String[] out = OutputCapture.run(() -> Exercise.main(new String[0]));
		return out[out.length - 2];
	}

	@Test
	public void exerciseSelfTestTellsWhetherALanguageIsAllowed() throws Exception {
		assertEquals("true", allowed("java, c", "c"));
		assertEquals("true", allowed("java, c", "java"));
		assertEquals("false", allowed("javascript", "java"));
		assertEquals("false", allowed("c", "java"));
		// a name inside a longer one counts neither at its end nor before a later listing
		assertEquals("false", allowed("objective-c", "c"));
		assertEquals("true", allowed("javascript, java", "java"));
	}

	@Test
	public void bracesAreMatchedAcrossNestingAndMarkedText() {
		assertEquals(6, RuleParser.findMatchingBrace("{a{b}c}d", 0, false));
		assertEquals(3, RuleParser.findMatchingBrace("x(a)b", 1, false));
		assertEquals(2, RuleParser.findMatchingBrace("{#}#}", 0, false));
		assertEquals(4, RuleParser.findMatchingBrace("{#}#}", 0, true));
		// the (hidden) block mark matches, so the leading block is cut off the path
		Exercise e = new Exercise(100, "", "", "", "", "{ p } main { a; b; }", "", "", "", 20, null);
		assertEquals("main { a; b; }", e.resolvePath());
	}

	@Test
	public void anUnclosedBlockEndsAtTheLastCharacter() throws Exception {
		String[] out = OutputCapture.run(() -> assertEquals(2, RuleParser.findMatchingBrace("{ab", 0, false)));
		assertEquals(2, out.length);
	}

	@Test(timeout = 5000)
	public void aDeclarationListEndsAtATokenThatIsNoKeyword() {
		assertEquals(0, RuleParser.splitTokens("x = 1").length);
	}
}
