/*
 * Implements the strict > comparison at precedence 9 on top of RelationalOperator. The base
 * getLabel runs first, and the comparison replaces its result only when that result is a
 * LogicalValue.
 */
package org.garlavio.relational;

public class GreaterThan extends RelationalOperator {
	
	/*
	 * Evaluation Methods
	 */

	// Relational
	private static final int PRECEDENCE = 9;
	// Operator symbol
	public static final String SYMBOL = ">";
	// Left to Right
	private static final String ASSOCIATIVITY = "Left to Right";
	// Relational
	private static final int TYPE_ID = 2;

	/**
	 * Construct comparison operator
	 */

	public GreaterThan() {
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, TYPE_ID);
	}
	
	public org.garlavio.datatype.DataValue getLabel() {
		org.garlavio.datatype.DataValue value = super.getLabel();
		if (value instanceof org.garlavio.datatype.LogicalValue) {
			org.garlavio.datatype.DataValue valueLeft = left.getMetrics();
			org.garlavio.datatype.DataValue valueRight = right.getMetrics();

			// hasVariable picks the double path; otherwise toInt values are compared, so operands
			// whose ints are both 3 give false.
			if (hasVariable(valueLeft, valueRight)) {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toDouble() > valueRight
						.toDouble()));
			} else {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toInt() > valueRight.toInt()));
			}

		}
		return value;
	}
}
