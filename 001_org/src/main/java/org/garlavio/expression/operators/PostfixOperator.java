/*
 * Defines a unary postfix node with precedence 3 and left-to-right associativity that always
 * reports a problem. createValue returns an ErrorValue about the operand's data type, and
 * addOperatorTokens adds a "Syntax Error" spacer plus a diagnostic. getStep returns -1.
 */
package org.garlavio.expression.operators;

import java.util.Vector;

import unnamed.StringDecoder;

public class PostfixOperator extends IncrementOperator {
	/**
	 * Public class constants
	 */
	public static final String symbol = "";
	/**
	 * Private class constants
	 */
	private static final String associativity = "Left to Right";
	private static final int precedence = 3;
	private static final int arity = 1;
	private static final String label4 = "";

	protected void addOperatorTokens(Vector steps, Vector errors) {
		steps.addElement(new org.garlavio.ui.render.Spacer(StringDecoder.xorDecode(""),
				depth, "Syntax Error"));
		errors.addElement(new org.garlavio.core.feedback.Diagnostic(getPrev(), getPrev(),
				StringDecoder.xorDecode(""),
				0));
	}

	public PostfixOperator() {
		super(symbol, precedence, associativity, arity);
	}

	/**
     * @return int
     */
	protected int getStep() {
		return -1;
	}

	public void collectMetrics(java.util.Vector metrics) {
		// Metrics gain an entry only when label is not an ErrorValue.
		if (!(label instanceof org.garlavio.datatype.ErrorValue)) {
			metrics.addElement(StringDecoder.xorDecode(""));
		}
	}

	/**
     * @return String
     */
	public String getLabel3() {
		return StringDecoder.xorDecode("");
	}

	/**
     * @return String
     */
	protected String getOperatorText() {
		return StringDecoder.xorDecode("");
	}

	/**
     * @return DataValue
     */
	protected org.garlavio.datatype.DataValue createValue() {
		// Each call builds a new ErrorValue whatever the operand is.
		return new org.garlavio.datatype.ErrorValue("Operand not of the correct data type for postfix ");
	}

	public static void main(String args[]) {
	}
}
