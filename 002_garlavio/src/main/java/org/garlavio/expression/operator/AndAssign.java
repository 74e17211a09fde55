/*
 * Registers "&=" as a bitwise AssignOperator with precedence 17 and right-to-left associativity.
 */
package org.garlavio.expression.operator;

import org.garlavio.core.result.Value;

public class AndAssign extends AssignOperator {
    private static final int PRECEDENCE=17;
    private static final int OPERAND_COUNT=2;
    public static final String OPERATOR="&=";
    private static final String ASSOCIATIVITY="Right to Left";
    /**
     * Default constructor
     */
	public AndAssign() {
		super(OPERATOR,PRECEDENCE,ASSOCIATIVITY,OPERAND_COUNT);
		kind="Bitwise";
	}
	public Value getLabelObject() {
		// Resets the name to "&", the first character of "&=", before the base builds "left  &
		// right" from it.
		operatorName=new String ("&=".charAt(0)+"");
		return super.getLabelObject();
	}
}
