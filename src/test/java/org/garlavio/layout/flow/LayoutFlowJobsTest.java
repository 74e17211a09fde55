/*
 * Exercises ExpressionParser: the operator tree it builds by precedence, evaluation read back as a
 * number, variables resolved through a ContextNode chain, and error values for unknown names or
 * broken text. It also runs the PhraseParser and ElementBox mains through OutputCapture. Finally
 * it has Linker resolve a pool with one block candidate, with Audio.launcher swapped for that
 * call.
 */
package org.garlavio.layout.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.data.ResultsModel;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.frames.Tree;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.lookup.ContextNode;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.services.Audio;
import org.garlavio.services.Pipeline;
import org.garlavio.testutil.OutputCapture;
import org.garlavio.tree.format.AddOperator;
import org.garlavio.tree.format.MultiplyOperator;
import org.garlavio.tree.format.SubtractOperator;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.render.Candidate;
import org.junit.Test;

/**
 * The layout.flow self-tests (PhraseParser, ElementBox) and the expression
 * evaluator they rest on (ExpressionParser: operator terms by precedence,
 * variables read from the context).
 */
public class LayoutFlowJobsTest {
	/**
	 * Results are compared as numbers parsed from their text.
	 */
	private static double value(ExpressionParser p) {
		return Double.parseDouble(p.evaluate().getText());
	}

	@Test
	public void expressionsAreTreesOfTheOperatorTermsByPrecedence() {
		// whole numbers are cut at a hidden marker in BinaryNumber, so the sums use decimals
		ExpressionParser p = new ExpressionParser("1.5 + 2.5 * 2.0");
		// Multiplication binds tighter, so it is the addition's right child: 1.5 + (2.5 * 2.0) =
		// 6.5.
		assertTrue(p.getRoot() instanceof AddOperator);
		assertTrue(p.getRoot().getRight() instanceof MultiplyOperator);
		assertEquals(6.5, value(p), 1e-9);
		assertEquals(2, p.getLevelLists().size());

		p = new ExpressionParser("(1.5 + 2.5) * 2.0");
		assertTrue(p.getRoot() instanceof MultiplyOperator);
		// The bracketed sum becomes a BlockNode on the left, so the product is 4.0 * 2.0 = 8.0.
		assertTrue(p.getRoot().getLeft() instanceof BlockNode);
		assertEquals(8.0, value(p), 1e-9);

		p = new ExpressionParser("7.0 - 2.0 - 1.5");
		// Subtraction groups from the left: (7.0 - 2.0) - 1.5 = 3.5. With no variables the parser
		// counts as constant.
		assertTrue(p.getRoot().getLeft() instanceof SubtractOperator);
		assertEquals(3.5, value(p), 1e-9);
		assertTrue(p.isConstant());
	}

	@Test
	public void variablesAreReadFromTheContextAndItsParents() {
		ContextNode outer = new ContextNode(null, null);
		ContextNode inner = new ContextNode(outer, null);
		CodeEmitter x = new CodeEmitter("x", "");
		x.setValue(new DoubleValue2("2.5"));
		outer.addLink(x, 0);

		ExpressionParser p = new ExpressionParser("x * 2.0", inner);
		// x is found in outer through inner's parent and bound to 2.5, so the result is 2.5 * 2.0
		// = 5.0.
		assertEquals(5.0, value(p), 1e-9);
		assertSame(x, p.getVariables().firstElement());
		assertFalse(p.isConstant());
		// a statement is evaluated with the variables as they stand when it runs
		x.setValue(new DoubleValue2("4.0"));
		// After x becomes 4.0, evaluate still gives 5.0, while buildValue reads the current 4.0
		// and gives 8.0.
		assertEquals(5.0, value(p), 1e-9);
		assertEquals(8.0, Double.parseDouble(p.buildValue().getText()), 1e-9);

		p = new ExpressionParser("x", inner);
		// A lone name makes the parser a wrapper whose root is a ResolvedExpression and whose
		// inner item is the CodeEmitter itself.
		assertTrue(p.isWrapper());
		assertTrue(p.getRoot() instanceof ResolvedExpression);
		assertSame(x, p.getInner());
		assertTrue(new ExpressionParser("(x)", inner).isGroup());
	}

	@Test
	public void unknownNamesAndBrokenTextGiveErrorValues() {
		// No context is given, so y is unknown; the second and third texts lack an operand and a
		// closing bracket. Each of these evaluates to an ErrorValue.
		assertTrue(new ExpressionParser("y + 1.0").evaluate() instanceof ErrorValue);
		assertTrue(new ExpressionParser("2.0 +").evaluate() instanceof ErrorValue);
		assertTrue(new ExpressionParser("(2.0").evaluate() instanceof ErrorValue);
		// These shape checks rest on the text alone: an index bracket, a dotted field and a
		// two-argument call.
		assertTrue(new ExpressionParser("a[1]").isArrayType());
		assertTrue(new ExpressionParser("p.q").isFieldRef());
		assertEquals(2, new ExpressionParser("f(a, b)").getArguments().size());
	}

	@Test
	public void phraseParserSelfTestNumbersItsSamplePhrases() throws Exception {
		// the fifty sample phrases are hidden: each prints its number and no tokens
		String[] out = OutputCapture.run(() -> PhraseParser.main(new String[0]));
		assertEquals("0", out[1]);
		assertEquals("49", out[1 + 2 * 49]);
	}

	@Test
	public void elementBoxSelfTestStopsAtItsHiddenSampleExercise() throws Exception {
		// Passes only if the main stops with a StringIndexOutOfBoundsException.
		OutputCapture.runUntilStop(() -> ElementBox.main(new String[0]), StringIndexOutOfBoundsException.class);
	}

	@Test
	public void aBlockFirstInTheAnswerIsGradedInPlace() {
		ResultsModel results = new ResultsModel(new Tree(new Vector(), "", null));
		Vector pool = new Vector();
		pool.add(new Candidate(new LayoutBox(new BlockNode("1.5", null))));
		Pipeline launcher = Audio.launcher;
		// Audio.launcher is a static shared by every test, so it is swapped for this call and
		// restored in finally even if resolve throws.
		Audio.launcher = new Pipeline("");
		try {
			new Linker(results, new EventLogger(new ProbletDispatcher())).resolve(pool, new Vector());
		} finally {
			Audio.launcher = launcher;
		}
		// the block counts once as placed and once as correct
		assertEquals(2, results.getLastAttempt().getExpected());
	}
}
