/*
 * Checks that a MultiplyAssign whose left operand is a bare labelled node evaluates to an
 * ErrorValue with AssignmentExpression's invalid-left-operand message.
 */
package org.garlavio.expression.operator;

import static org.junit.Assert.assertEquals;

import org.garlavio.core.result.ErrorValue;
import org.garlavio.render.node.DocumentNode;
import org.junit.Test;

/** A compound assignment (002) to a literal gives the left-operand error. */
public class AssignOperatorTest {

	/**
	 * Builds a node holding only label text, with no variable behind it, so it serves as a literal
	 * operand.
	 */
	private static DocumentNode literal(String text) {
		DocumentNode node = new DocumentNode();
		node.setLabel(text);
		return node;
	}

	@Test
	public void compoundAssignmentToALiteralIsAnError() {
		MultiplyAssign op = new MultiplyAssign();
		op.setLeft(literal("1.5"));
		op.setRight(literal("2.5"));
		assertEquals(AssignmentExpression.INVALID_LEFT_OPERAND, ((ErrorValue) op.getLabelObject()).getMessage());
	}
}
