/*
 * Defines "+=" as a two-operand, right-to-left assignment operator at precedence 17, tagged
 * Arithmetic, and hands these settings to AssignOperator.
 */
package org.garlavio.expression.operator;

public class AddAssign extends AssignOperator {

	
		
	public static final String OPERATOR = "+=";
	
	
	private static final int OPERAND_COUNT = 2;
	
	private static final String ASSOCIATIVITY = "Right to Left";

	private static final int PRECEDENCE = 17;

	
	public AddAssign() {
		super( OPERATOR, PRECEDENCE, ASSOCIATIVITY, OPERAND_COUNT) ;
		kind = "Arithmetic";
	}
}
