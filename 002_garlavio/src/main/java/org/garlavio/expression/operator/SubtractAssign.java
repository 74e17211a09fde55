/*
 * Registers "-=" as an arithmetic AssignOperator with precedence 17 and right-to-left
 * associativity, and keeps the inherited one-character name "-".
 */
package org.garlavio.expression.operator;

public class SubtractAssign extends AssignOperator {
    private static final int PRECEDENCE=17;
    public static final String OPERATOR="-=";
    private static final String ASSOCIATIVITY="Right to Left";
    private static final int OPERAND_COUNT=2;
	public SubtractAssign() {
		super(OPERATOR,PRECEDENCE,ASSOCIATIVITY,OPERAND_COUNT);
		kind="Arithmetic";
	}
}
