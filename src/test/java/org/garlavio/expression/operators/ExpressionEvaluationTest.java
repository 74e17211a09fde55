package org.garlavio.expression.operators;

import static org.junit.Assert.*;

import java.util.Vector;

import org.garlavio.codegen.OpNode;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.expr.node2.Marker2;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.expression.operator.BitwiseAnd;
import org.garlavio.expression.operator.BitwiseNot;
import org.garlavio.expression.operator.BitwiseOr;
import org.garlavio.expression.operator.LeftShift;
import org.garlavio.expression.operator.ShiftOperator;
import org.garlavio.expression.operator.XorOperator;
import org.garlavio.formula.render.FormulaBox;
import org.garlavio.formula.render.LineBlockNode;
import org.garlavio.formula.render.Or;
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
 * getMetrics(). An assigned variable is a ResolvedExpression over the
 * variable's node (as layout.flow.ExpressionParser finds it in its scope),
 * held as left child (right child for the prefix forms); getLabel() stores the
 * step's value in the variable.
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

	/* A declared variable in scope; its type name is a hidden string. */
	private static OpNode variable(Double value) {
		OpNode x = new OpNode("double");
		x.activate();
		x.markVisited();
		if (value != null)
			x.setValue(new DoubleValue2(value));
		return x;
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

	/*
	 * Prefix and postfix increment and decrement on a real variable: the
	 * prefix forms give the new value, the postfix forms the old one, and
	 * each stores the new value in the variable.
	 */
	@Test(timeout = 20000)
	public void incrementAndDecrement() {
		OpNode x = variable(2.5);
		DataValue r = join(new PrefixIncrement(), null, new ResolvedExpression(x)).getLabel();
		assertTrue(r instanceof DoubleValue2);
		assertEquals(3.5, r.toDouble(), 1e-9);
		assertEquals(3.5, x.getValue().toDouble(), 1e-9);

		x = variable(2.5);
		assertEquals(1.5, join(new PrefixDecrement(), null, new ResolvedExpression(x)).getLabel().toDouble(), 1e-9);
		assertEquals(1.5, x.getValue().toDouble(), 1e-9);

		x = variable(2.5);
		assertEquals(2.5, join(new PostIncrementOperator(), new ResolvedExpression(x), null).getLabel().toDouble(), 1e-9);
		assertEquals(3.5, x.getValue().toDouble(), 1e-9);

		x = variable(2.5);
		assertEquals(2.5, join(new PostfixOperator(), new ResolvedExpression(x), null).getLabel().toDouble(), 1e-9);
		assertEquals(1.5, x.getValue().toDouble(), 1e-9);
	}

	@Test(timeout = 20000)
	public void incrementOfAnUnsetVariableIsAnError() {
		OpNode x = variable(null);
		assertTrue(join(new PrefixIncrement(), null, new ResolvedExpression(x)).getLabel() instanceof ErrorValue);
		assertFalse(x.isDirty());
	}

	/*
	 * x = 2.5: the left operand is checked (declared, in scope), then the
	 * value is converted to the variable's type, named by a hidden string
	 * (emptied), so the conversion gives an error. Checked is what comes
	 * before: the scope checks, an operand error passed on to the variable,
	 * and that the step is stored in the variable and recorded.
	 */
	@Test(timeout = 20000)
	public void assignmentChecksItsLeftOperand() {
		OpNode x = variable(null);
		x.deactivate();
		DataValue r = join(new ExpressionParser(), new ResolvedExpression(x), v(2.5)).getLabel();
		assertEquals("Syntax Error: Accessing variable before declaring it", ((ErrorValue) r).getMessage());

		x = variable(null);
		x.clearVisited();
		r = join(new ExpressionParser(), new ResolvedExpression(x), v(2.5)).getLabel();
		assertEquals("Syntax Error: Accessing variable out of its scope", ((ErrorValue) r).getMessage());

		r = join(new ExpressionParser(), v(1), v(2.5)).getLabel();
		assertEquals(AssignmentOperator2.invalidLeftOperandMessage, ((ErrorValue) r).getMessage());

		x = variable(null);
		r = join(new ExpressionParser(), new ResolvedExpression(x), join(new DivideOperator(), v(1), v(0))).getLabel();
		assertTrue(r instanceof ErrorValue);
		assertTrue(x.isDirty());
		assertTrue(x.getValue() instanceof ErrorValue);

		x = variable(null);
		ExpressionParser assign = (ExpressionParser) join(new ExpressionParser(), new ResolvedExpression(x), v(2.5));
		r = assign.getLabel();
		assertSame(r, x.getValue());
		assertEquals(1, assign.getMidX().size());
	}

	/*
	 * x += 1.5 with x = 2.5: the operator works the sum out, then converts it
	 * to the variable's type (hidden name, see above). Checked is that the step
	 * is stored in the variable and recorded, and that a variable with no value
	 * yet is an error.
	 */
	@Test(timeout = 20000)
	public void compoundAssignment() {
		OpNode x = variable(2.5);
		AddAssignOperator add = (AddAssignOperator) join(new AddAssignOperator(), new ResolvedExpression(x), v(1.5));
		DataValue r = add.getLabel();
		assertSame(r, x.getValue());
		assertEquals(1, add.getMidX().size());

		x = variable(null);
		assertTrue(join(new AddAssignOperator(), new ResolvedExpression(x), v(1.5)).getLabel() instanceof ErrorValue);
		assertFalse(x.isDirty());
	}

	@Test(timeout = 20000)
	public void compoundAssignmentToAConstantIsAnError() {
		DelimitedTerm e = join(new MultiplyAssignment(), v(1), v(2.5));
		assertEquals(AssignmentOperator2.invalidLeftOperandMessage, ((ErrorValue) e.getLabel()).getMessage());
	}

	/* the notes and messages of an operator with no left operand, or no operand at all */
	@Test(timeout = 20000)
	public void operatorsWithAMissingOperandGiveTheirMessages() {
		BitwiseNot not = (BitwiseNot) join(new BitwiseNot(), null, v(2.5));
		assertTrue(not.getLabel() instanceof ErrorValue);
		Vector messages = new Vector();
		not.collectMetrics(messages);
		assertEquals(1, messages.size());

		DelimitedTerm increment = join(new PrefixIncrement(), null, null);
		assertTrue(increment.getLabel() instanceof ErrorValue);
		Vector notes = new Vector(), diagnostics = new Vector();
		increment.addAllTo(notes, diagnostics);
		assertEquals(1, diagnostics.size());
	}

	/* x && y over two variables: the steps of both stay inside the operator's one section */
	@Test(timeout = 20000)
	public void andKeepsTheRightVariablesStepInItsSection() {
		DelimitedTerm and = join(new FormulaBox(), new ResolvedExpression(variable(1.5)), new ResolvedExpression(variable(2.5)));
		and.getLabel();
		Vector notes = new Vector(), diagnostics = new Vector();
		and.addAllTo(notes, diagnostics);
		assertEquals(1, notes.size());
	}

	/* x && with no right operand, || with no left one: the message is the operand count */
	@Test(timeout = 20000)
	public void logicalOperatorsWithAMissingOperandGiveTheCountMessage() {
		Vector messages = new Vector();
		join(new FormulaBox(), v(1.5), null).collectMetrics(messages);
		join(new Or(), null, v(1.5)).collectMetrics(messages);
		assertEquals(2, messages.size());
		assertEquals("Incorrect number of operands supplied to the operator", messages.lastElement());
	}

	/* a separator right after + or - is the compound operator's own; the next one is found in the whole token */
	@Test
	public void theSeparatorAfterACompoundOperatorIsFoundInTheWholeToken() {
		assertEquals(4, new ExpressionParser().indexOfSeparator("a+=b=c", "=", "right"));
		assertEquals(-1, new ExpressionParser().indexOfSeparator("a+=b", "=", "right"));
	}
}
