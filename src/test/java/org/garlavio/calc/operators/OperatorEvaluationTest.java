package org.garlavio.calc.operators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.operators.relational.GreaterOperator;
import org.garlavio.operators.relational.LessEqualOperator;
import org.garlavio.render.node.DocumentNode;
import org.junit.Test;

/**
 * Evaluates small expressions through the operators: as the exercises read
 * them (an ExpressionNode parsed from the text, its root evaluated), and as
 * the parser joins them (operand leaves hung left and right of an operator
 * node). Real operands are used: an integer literal's text is cut at a
 * hidden marker (IntegerValue), so integer arithmetic stops there, and the
 * texts of '/', '%' and the relational operators are hidden, so those are
 * joined directly.
 */
public class OperatorEvaluationTest {

	private static DocumentNode leaf(String text) {
		DocumentNode node = new DocumentNode();
		node.setLabel(text);
		return node;
	}

	private static Value eval(OperatorNode op, String left, String right) {
		op.setLeft(leaf(left));
		op.setRight(leaf(right));
		return op.getLabelObject();
	}

	private static double parse(String text) {
		return new ExpressionNode(text).evaluate().toDouble();
	}

	@Test
	public void parsedExpressionsFollowPrecedenceParenthesesAndLeftAssociativity() {
		assertEquals(4.0, parse("1.5 + 2.5"), 1e-9);
		assertEquals(14.0, parse("2.0 + 3.0 * 4.0"), 1e-9);
		assertEquals(20.0, parse("(2.0 + 3.0) * 4.0"), 1e-9);
		assertEquals(-2.0, parse("1.5 - 2.5 - 1.0"), 1e-9);
		assertTrue(new ExpressionNode("2.0 + 3.0 * 4.0").getRoot() instanceof AddOperation);
	}

	@Test
	public void joinedArithmeticOnReals() {
		assertEquals(-1.0, eval(new SubtractOperation(), "1.5", "2.5").toDouble(), 1e-9);
		assertEquals(3.75, eval(new MultiplyOperation(), "1.5", "2.5").toDouble(), 1e-9);
		assertEquals(3.0, eval(new DivideOperation(), "7.5", "2.5").toDouble(), 1e-9);
		assertEquals(1.5, eval(new ModuloOperator(), "7.5", "2.0").toDouble(), 1e-9);
	}

	@Test
	public void divisionByZeroGivesAnErrorValue() {
		assertTrue(eval(new DivideOperation(), "7.5", "0.0") instanceof ErrorValue);
	}

	@Test
	public void relationalOperatorsGiveBooleans() {
		// the texts of true and false are hidden, so only the kind of value is checked
		assertTrue(eval(new GreaterOperator(), "7.5", "3.0") instanceof BooleanValue);
		assertTrue(eval(new LessEqualOperator(), "2.5", "2.5") instanceof BooleanValue);
	}
}
