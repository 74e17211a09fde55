package org.garlavio.expression.operators;

import static org.junit.Assert.*;

import org.garlavio.codegen.OpNode;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.expr.node2.Marker2;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.tree.format.DivideOperator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Assignment and increment operators evaluated as the exercises join them:
 * the variable is a ResolvedExpression over the variable's node (as
 * layout.flow.ExpressionParser finds it in its scope), the operator holds it
 * as left child (right child for the prefix forms) and getLabel() works the
 * step out and stores the value in the variable.
 */
public class AssignmentEvaluationTest {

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

	/* A declared variable in scope; its type name is a hidden string. */
	private static OpNode variable(Double value) {
		OpNode x = new OpNode("double");
		x.activate();
		x.markVisited();
		if (value != null)
			x.setValue(new DoubleValue2(value));
		return x;
	}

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
	 * x += 1.5 with x = 2.5: the operator works the sum out by parsing
	 * "x's value  +  1.5" (its symbol's first character), then converts the
	 * result to the variable's type (hidden name, see above). Checked is the
	 * sum it parses, and that a variable with no value yet is an error.
	 */
	@Test(timeout = 20000)
	public void compoundAssignment() {
		OpNode x = variable(2.5);
		TreeNode operand = v(1.5);
		AddAssignOperator add = (AddAssignOperator) join(new AddAssignOperator(), new ResolvedExpression(x), operand);
		assertEquals("+", add.operatorSymbol);
		DataValue sum = new org.garlavio.layout.flow.ExpressionParser(
				x.getValue().getText() + "  " + add.operatorSymbol + "  " + operand.getMetrics().getText()).getResult();
		assertEquals(4.0, sum.toDouble(), 1e-9);
		DataValue r = add.getLabel();
		assertSame(r, x.getValue());
		assertEquals(1, add.getMidX().size());

		MultiplyAssignment mul = (MultiplyAssignment) join(new MultiplyAssignment(), new ResolvedExpression(variable(2.5)), v(2));
		assertEquals("*", mul.operatorSymbol);

		x = variable(null);
		assertTrue(join(new AddAssignOperator(), new ResolvedExpression(x), v(1.5)).getLabel() instanceof ErrorValue);
		assertFalse(x.isDirty());
	}
}
