package org.garlavio.expression.operators;

import static org.junit.Assert.*;

import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.expr.node2.Marker2;
import org.garlavio.expression.operator.BitwiseAnd;
import org.garlavio.expression.operator.BitwiseOr;
import org.garlavio.expression.operator.LeftShift;
import org.garlavio.expression.operator.ShiftOperator;
import org.garlavio.expression.operator.XorOperator;
import org.garlavio.formula.render.LineBlockNode;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.relational.Equal;
import org.garlavio.relational.LessThan;
import org.garlavio.tree.format.AddOperator;
import org.garlavio.tree.format.DivideOperator;
import org.garlavio.tree.format.MultiplyOperator;
import org.garlavio.tree.format.SubtractOperator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Expressions evaluated through the operator classes, joined as the exercises
 * join them: each operator node holds its operands as left and right child and
 * getLabel() works the subtree out; the parent reads a child's value with
 * getMetrics().
 */
public class ExpressionEvaluationTest {

	private int language;

	@Before
	public void setUp() {
		language = SessionSettings.defaultLanguage;
		SessionSettings.defaultLanguage = 0;
	}

	@After
	public void tearDown() {
		SessionSettings.defaultLanguage = language;
	}

	/*
	 * Integer literals hold no text: BinaryNumber cuts the text at a hidden
	 * marker (emptied), so an IntegerValue's text is empty and toInt() fails.
	 * The operands here are therefore real numbers (DoubleValue2).
	 */
	private static TreeNode v(double d) {
		return new Marker2(new DoubleValue2(d));
	}

	private static DelimitedTerm join(DelimitedTerm op, TreeNode left, TreeNode right) {
		if (left != null)
			op.wrapNode(left);
		if (right != null)
			op.setRight(right);
		return op;
	}

	@Test
	public void arithmetic() {
		// (7 - 2) * 3 + 4
		DelimitedTerm e = join(new AddOperator(),
				join(new MultiplyOperator(), join(new SubtractOperator(), v(7), v(2)), v(3)), v(4));
		DataValue r = e.getLabel();
		assertTrue(r instanceof DoubleValue2);
		assertEquals(19.0, r.toDouble(), 1e-9);
		assertEquals(3.5, join(new DivideOperator(), v(7), v(2)).getLabel().toDouble(), 1e-9);
		assertTrue(join(new DivideOperator(), v(7), v(0)).getLabel() instanceof ErrorValue);
	}

	/*
	 * The shift and bitwise operators take whole numbers only: a real operand
	 * gives an error. (Whole-number operands hold no text, see above.)
	 */
	@Test
	public void shiftAndBitwiseRejectRealOperands() {
		assertTrue(join(new LeftShift(), v(3), v(2)).getLabel() instanceof ErrorValue);
		assertTrue(join(new ShiftOperator(), v(13), v(2)).getLabel() instanceof ErrorValue);
		assertTrue(join(new BitwiseAnd(), v(1.5), v(3)).getLabel() instanceof ErrorValue);
		assertTrue(join(new BitwiseOr(), v(6), v(3)).getLabel() instanceof ErrorValue);
		assertTrue(join(new XorOperator(), v(6), v(3)).getLabel() instanceof ErrorValue);
	}

	/*
	 * A comparison gives a LogicalValue, whose text is cut at the same hidden
	 * marker: checked is the result kind, also over a nested sum.
	 */
	@Test
	public void relationalGivesALogicalValue() {
		assertTrue(join(new LessThan(), v(2), v(3)).getLabel() instanceof LogicalValue);
		assertTrue(join(new Equal(), v(3), join(new AddOperator(), v(1), v(2))).getLabel() instanceof LogicalValue);
		assertTrue(join(new LessThan(), v(1), join(new DivideOperator(), v(1), v(0))).getLabel() instanceof ErrorValue);
	}

	/*
	 * The logical operators read their operand with LogicalValue.isTrue(),
	 * which compares the text with the truth word, a hidden string (emptied):
	 * checked here is what comes before that point, the operand's value and
	 * an error passing through.
	 */
	@Test
	public void logicalNotPassesAnOperandErrorOn() {
		DelimitedTerm not = join(new LineBlockNode(), null, join(new DivideOperator(), v(1), v(0)));
		assertTrue(not.getLabel() instanceof ErrorValue);
		assertTrue(join(new LineBlockNode(), null, join(new LessThan(), v(2), v(3))).getLabel() instanceof LogicalValue);
	}

	@Test
	public void missingOperandIsAnError() {
		assertTrue(join(new AddOperator(), v(1), null).getLabel() instanceof ErrorValue);
	}
}
