/*
 * Defines "|=" as a two-operand, right-to-left assignment operator at precedence 17, tagged
 * Bitwise. Before each evaluation it sets operatorName to the single character '|', then defers to
 * the inherited evaluation.
 */
package org.garlavio.expression.operator;

import org.garlavio.core.result.Value;

public class BitwiseOrAssign extends AssignOperator {

	private static final int PRECEDENCE = 17;

	
	private static final int OPERAND_COUNT = 2;

	
	public static final String OPERATOR = "|=";

	
	private static final String ASSOCIATIVITY = "Right to Left";

	
	public BitwiseOrAssign(){
		super(OPERATOR, PRECEDENCE, ASSOCIATIVITY, OPERAND_COUNT) ;
		kind = "Bitwise";
	}

	public Value getLabelObject() {
		operatorName = new String ( new StringBuffer().append(OPERATOR.charAt(0)).toString() );
		return super.getLabelObject();	
	}
}
