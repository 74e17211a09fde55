/*
 * Implements >= at precedence 9. It turns the operands' values into a logical result once
 * RelationalOperator's checks leave a LogicalValue, and returns any other result, such as an
 * ErrorValue, as it is.
 */
package org.garlavio.relational;

public class GreaterOrEqual extends RelationalOperator {
	
	//$SYMBOL$
	public static final String SYMBOL = ">=";
	//$PRECEDENCE$
	private static final int PRECEDENCE = 9;
	//$TYPE$
	private static final int TYPE_ID = 2;
	//$ASSOCIATIVITY$
	private static final String ASSOCIATIVITY = "Left to Right";

	public GreaterOrEqual() {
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

			// Compares as doubles when hasVariable holds and as ints otherwise; the result is also
			// kept in label.
			if (hasVariable(valueLeft, valueRight)) {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toDouble() >= valueRight
						.toDouble()));
			} else {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toInt() >= valueRight
						.toInt()));
			}

		}
		return value;
	}
}
