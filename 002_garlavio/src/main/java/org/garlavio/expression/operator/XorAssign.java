/*
 * Registers "^=" as a bitwise AssignOperator with precedence 17 and right-to-left associativity,
 * resetting the operator name to "^" before each label computation.
 */
package org.garlavio.expression.operator;

import org.garlavio.core.result.Value;

public class XorAssign extends AssignOperator {
    private static final int PRECEDENCE=17;
    public static final String OPERATOR="^=";
    private static final String ASSOCIATIVITY="Right to Left";
    private static final int OPERAND_COUNT=2;
	public XorAssign() {
		super(OPERATOR,PRECEDENCE,ASSOCIATIVITY,OPERAND_COUNT);
		kind="Bitwise";
	}
	public Value getLabelObject() {
		operatorName=new String (OPERATOR.charAt(0)+"");
		return super.getLabelObject();
	}
}
