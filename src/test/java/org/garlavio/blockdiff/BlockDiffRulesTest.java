package org.garlavio.blockdiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.garlavio.checker.symbol.Symbol;
import org.junit.Test;

/**
 * The comparisons the rule-based tutor (feedback.RuleTutor through
 * ChangeAnalyzer) rests on: the student's output lines against the expected
 * ones, each line a Symbol whose type is the order code of the statement that
 * printed it.
 */
public class BlockDiffRulesTest {

	private static Vector lines(String texts, int type) {
		Vector v = new Vector();
		for (String t : texts.split(" "))
			v.addElement(new Symbol(t, type));
		return v;
	}

	private static Evaluation mark() {
		return new Evaluation(1, BlockNode.kindDefault, 0.0, 0, "");
	}

	@Test
	public void integerOutputScoresTheMatchingLeadingLines() {
		Evaluation e = mark();
		assertEquals(2, new ExpectationChecker().compare(lines("1 2 3", 1), lines("1 2 4", 1), e));
		assertEquals("", e.toString());
	}

	@Test
	public void textOutputMatchingOnlyWhenCaseIgnoredIsMarked() {
		Evaluation e = mark();
		assertEquals(2, new ExpectationChecker().compare(lines("Hello world", 1), lines("HELLO WORLD", 1), e));
		assertFalse(e.isActive());
		assertEquals(" when case was ignored", e.toString());
	}

	@Test
	public void realOutputMatchingOnlyWhenRoundedIsMarked() {
		Evaluation e = mark();
		assertEquals(1, new ExpectationChecker().compare(lines("3.14159", 1), lines("3.0", 1), e));
		assertFalse(e.isActive());
		assertEquals(" when precision was removed", e.toString());
	}

	@Test
	public void outputIsSplitIntoRowsByTheStatementThatPrintedIt() {
		Vector left = new Vector();
		left.addElement(new Symbol("a", 1));
		left.addElement(new Symbol("b", 2));
		left.addElement(new Symbol("c", 1));
		Grouping g = new Grouping(0, new Vector(), left, lines("x", 2));
		Vector lefts = new Vector(), rights = new Vector();
		g.flattenRows(lefts, rights);
		// row 0 is empty on both sides and dropped; row 1 holds a and c, row 2 holds b and x
		assertEquals(2, lefts.size());
		assertEquals(2, ((Vector) lefts.elementAt(0)).size());
		assertTrue(((Vector) rights.elementAt(0)).isEmpty());
		assertEquals("x", ((Symbol) ((Vector) rights.elementAt(1)).firstElement()).getText());
	}

	@Test
	public void referenceRunsKeepOnlyTheSymbolsTheStudentPrinted() {
		// reference: a loop printing its line (type 1) then its body line (type 2), twice
		Vector refLeft = new Vector();
		refLeft.addElement(new Symbol("1", 1));
		refLeft.addElement(new Symbol("x", 2));
		refLeft.addElement(new Symbol("2", 1));
		refLeft.addElement(new Symbol("y", 2));
		Grouping reference = new Grouping(0, new Vector(), refLeft, (Vector) refLeft.clone());
		Vector studentLeft = new Vector();
		studentLeft.addElement(new Symbol("1", 1));
		studentLeft.addElement(new Symbol("2", 1));
		Grouping student = new Grouping(0, new Vector(), studentLeft, (Vector) refLeft.clone());
		Vector lefts = new Vector(), rights = new Vector();
		student.mergeAndPrune(reference, lefts, rights);
		assertEquals(2, lefts.size());
		assertEquals(1, ((Vector) lefts.elementAt(0)).size());
		assertEquals("2", ((Symbol) ((Vector) lefts.elementAt(1)).firstElement()).getText());
		assertEquals(2, ((Vector) rights.elementAt(1)).size());
	}

	@Test
	public void referenceRunsAreSplitWhenTheStudentPrintedNothing() {
		// a type that occurs once at the end, then once at the start of the reference
		for (String types : new String[] { "1 1 2", "2 1 1" }) {
			Vector refLeft = new Vector();
			for (String t : types.split(" "))
				refLeft.addElement(new Symbol("v", Integer.parseInt(t)));
			Grouping reference = new Grouping(0, new Vector(), refLeft, new Vector());
			Grouping student = new Grouping(0, new Vector(), (Vector) refLeft.clone(), new Vector());
			Vector lefts = new Vector(), rights = new Vector();
			student.mergeAndPrune(reference, lefts, rights);
			assertEquals(2, lefts.size());
			assertTrue(((Vector) rights.elementAt(0)).isEmpty());
		}
	}
}
