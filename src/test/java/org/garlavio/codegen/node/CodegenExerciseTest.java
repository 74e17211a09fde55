package org.garlavio.codegen.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.garlavio.document.Document;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.QuizSession;
import org.garlavio.parser.Exercise;
import org.junit.Test;

/**
 * A small program taken through the code generator as a program exercise joins it:
 * Document.setSource restores the word list from the tags, then the language's factory makes
 * the ProgramParser (a CodeCompiler) from the exercise's path. Both steps stop on hidden strings
 * (WordList's delimiter, RuleParser's rule keyword); the test checks each stop and what
 * Exercise.resolvePath hands on before it.
 */
public class CodegenExerciseTest {
	@Test
	public void programExerciseStopsOnHiddenStrings() {
		Exercise e = new Exercise(100, "", "", "", "", "{ p } main { a; b; }", "", "", "", 20, null);
		try {
			new Document(e);
			fail("Document got past WordList.parseWords");
		} catch (ArrayIndexOutOfBoundsException x) {
			assertEquals("parseWords", CodegenProgramParserTest.ownFrame(x).getMethodName());
		}
		// the hidden prefix matches, so the leading block is cut off the path
		assertEquals("main { a; b; }", e.resolvePath());
		QuizSession session = new QuizSession(e.getNote());
		try {
			SymbolFactory.getDefault().createEmpty(null, session.getTracker(), e);
			fail("program got past parseDeclarations");
		} catch (StringIndexOutOfBoundsException x) {
			assertEquals("findMatchingBrace", CodegenProgramParserTest.ownFrame(x).getMethodName());
		}
	}
}
