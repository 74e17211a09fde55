package org.garlavio.codegen.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.garlavio.lookup.NameRegistry;
import org.garlavio.model.classdef.MemberChecker;
import org.junit.Test;

/**
 * The ProgramParser / MemberChecker jobs. Every code node parses its text with
 * RuleParser.parseDeclarations, whose rule keywords are hidden strings: "" matches every
 * position, so no program text gets through it. The tests check where each job stops.
 */
public class CodegenProgramParserTest {

	/** First frame of the project's own code in the trace. */
	static StackTraceElement ownFrame(Throwable t) {
		for (StackTraceElement f : t.getStackTrace())
			if (f.getClassName().startsWith("org.garlavio"))
				return f;
		return null;
	}

	@Test
	public void programParserMainStopsOnItsEmptyProgramText() {
		try {
			ProgramParser.main(new String[0]);
			fail("ProgramParser.main got past parseDeclarations");
		} catch (StringIndexOutOfBoundsException e) {
			assertEquals("parseDeclarations", ownFrame(e).getMethodName());
		}
	}

	@Test
	public void memberCheckerMainStopsInWordListOnTheHiddenDefinition() {
		try {
			MemberChecker.main(new String[0]);
			fail("MemberChecker.main got past WordList.parseWords");
		} catch (ArrayIndexOutOfBoundsException e) {
			assertEquals("parseWords", ownFrame(e).getMethodName());
		}
	}

	@Test
	public void ownProgramTextStopsOnTheHiddenRuleKeyword() {
		// the calls MemberChecker.main makes, with a program text of our own
		try {
			new RootFunction(null, new NameRegistry(), "main { a; b; }");
			fail("program text got past parseDeclarations");
		} catch (StringIndexOutOfBoundsException e) {
			// isAtRuleStart matches the hidden keyword at "a; b; }": no '{' there, brace index -1
			assertEquals("findMatchingBrace", ownFrame(e).getMethodName());
		}
	}
}
