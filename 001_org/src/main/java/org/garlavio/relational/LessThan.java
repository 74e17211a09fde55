/*
 * Implements < at precedence 9. Its separator search ignores matches directly followed by '=' or
 * '<', so a split on the symbol does not land inside a longer operator. getLabel compares operand
 * values after RelationalOperator's checks, and createParts builds rearranged textual forms from
 * the operand expressions.
 */
package org.garlavio.relational;

import unnamed.StringDecoder;

public class LessThan extends RelationalOperator {
	// Associativity - Left to Right
	private static final String ASSOCIATIVITY = "Left to Right";
	// Operator symbol
	public static final String SYMBOL = "";
	// Relational
	private static final int TYPE_ID = 2;
	// Relational
	private static final int PRECEDENCE = 9;
	
	/*
	 * Finds the separator, skipping occurrences followed by '=' or '<'
	 */

	protected int indexOfSeparator(String label, String separatorSimbol, String associativity) {
		int index = -1;
		// Left-to-right associativity splits at the last occurrence and anything else at the
		// first; the associativity string is compared ignoring case.
		if (associativity.equalsIgnoreCase(ASSOCIATIVITY))
			index = label.lastIndexOf(separatorSimbol);
		else
			index = label.indexOf(separatorSimbol);

		if (-1 == index)
			return index;

		// Example with separator "<" and left-to-right: in "a<b<=c" the last match, at 3, is
		// followed by '=', so the search retries on "a<b" and returns 1.
		if (index + 1 < label.length() && (label.charAt(index + 1) == '=' || label.charAt(index + 1) == '<')) {
			if (associativity.equalsIgnoreCase(ASSOCIATIVITY))
				return indexOfSeparator(label.substring(0, index), separatorSimbol, associativity);
			else
				return indexOfSeparator(label.substring(index + 1), separatorSimbol, associativity);
		}
		return index;
	}

	/*
	 * Evaluation Methods
	 */

	public org.garlavio.datatype.DataValue getLabel() {
		org.garlavio.datatype.DataValue value = super.getLabel();
		if (value instanceof org.garlavio.datatype.LogicalValue) {

			org.garlavio.datatype.DataValue valueLeft = left.getMetrics();
			org.garlavio.datatype.DataValue valueRight = right.getMetrics();

			if (hasVariable(valueLeft, valueRight)) {
				// Doubles are compared when hasVariable holds and ints otherwise.
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toDouble() < valueRight
						.toDouble()));
			} else {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toInt() < valueRight.toInt()));
			}

		}
		return value;
	}

	public LessThan() {
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, TYPE_ID);
	}

	protected java.util.Vector createParts(String exprLhs, String exprRhs) {

		java.util.Vector parts = new java.util.Vector(2, 1);

		parts.addElement("");
		// Uses the same three-pair layout as LessOrEqual, except that the first and last
		// expressions pass one operand through TextUtils.join before it is appended.
		parts.addElement(exprLhs + StringDecoder.xorDecode("") + org.garlavio.layout.flow.TextUtils.join(exprRhs, StringDecoder.xorDecode("")));
		parts.addElement("");
		parts.addElement(exprRhs + StringDecoder.xorDecode("") + exprLhs);
		parts.addElement("");
		parts.addElement(exprRhs + StringDecoder.xorDecode("") + org.garlavio.layout.flow.TextUtils.join(exprLhs, StringDecoder.xorDecode("")));

		return parts;
	}
}
