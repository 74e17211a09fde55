/*
 * Registers ">>>=" as a bitwise AssignOperator with precedence 17 and right-to-left associativity.
 */
package org.garlavio.expression.operator;

import org.garlavio.core.result.Value;

public class UnsignedRightShiftAssign extends AssignOperator {
	private static final int PRECEDENCE = 17;
	public static final String OPERATOR = ">>>=";
	private static final String ASSOCIATIVITY = "Right to Left";
	private static final int OPERAND_COUNT = 2;

	public UnsignedRightShiftAssign() {
		super(OPERATOR, PRECEDENCE, ASSOCIATIVITY, OPERAND_COUNT);
		operatorName = ">>>";
		kind = "Bitwise";
	}

	public Value getLabelObject() {
		// The inherited first-character rule would give ">", so the name is reset to ">>>" before
		// each evaluation, because the base builds the expression text from it.
		operatorName = new String(OPERATOR.substring(0, 3));
		return super.getLabelObject();
	}
}
