/*
 * Implements <= at precedence 9. getLabel compares the operand values once RelationalOperator's
 * checks yield a LogicalValue, and createParts builds alternative textual forms of the comparison
 * from the two operand expressions.
 */
package org.garlavio.relational;

import unnamed.StringDecoder;

public class LessOrEqual extends RelationalOperator {

	/*
	 * Evaluate Rearrangements
	 */

	protected java.util.Vector createParts(String exprLhs, String exprRhs) {
		// Holds three pairs, each a constant entry followed by an expression: lhs before rhs, then
		// rhs before lhs, then rhs before lhs with a trailing piece. The initial capacity of 2
		// grows one element at a time.
		java.util.Vector parts = new java.util.Vector(2, 1);
		parts.addElement("");
		parts.addElement(exprLhs + StringDecoder.xorDecode("") + exprRhs + StringDecoder.xorDecode(""));
		parts.addElement("");
		parts.addElement(exprRhs + StringDecoder.xorDecode("") + exprLhs);
		parts.addElement("");
		parts.addElement(exprRhs + StringDecoder.xorDecode("") + exprLhs + StringDecoder.xorDecode(""));
		return parts;
	}

	// Operator symbol
	public static final String SYMBOL = "";
	// Relational
	private static final int PRECEDENCE = 9;
	// Relational
	private static final int TYPE_ID = 2;
	// Associativity - Left to Right
	private static final String ASSOCIATIVITY = "Left to Right";
	
	public LessOrEqual() {
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, TYPE_ID);
	}

	/*
	 * Evaluation Methods
	 */

	public org.garlavio.datatype.DataValue getLabel() {
		org.garlavio.datatype.DataValue value = super.getLabel();
		if (value instanceof org.garlavio.datatype.LogicalValue) {

			org.garlavio.datatype.DataValue valueLeft = left.getMetrics();
			org.garlavio.datatype.DataValue valueRight = right.getMetrics();

			// Doubles are compared when hasVariable holds and ints otherwise, with the result
			// cached in label.
			if (hasVariable(valueLeft, valueRight)) {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toDouble() <= valueRight.toDouble()));
			} else {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toInt() <= valueRight.toInt()));
			}
		
		}
		return value;
	}
}
