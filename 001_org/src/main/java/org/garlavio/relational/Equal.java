/*
 * Implements the == comparison. It turns the two operands' values into a logical result, and when
 * both operands are decimal under language setting 1 it adds a hint suffix to the latest note.
 * getLabel runs RelationalOperator's checks first and compares only if those still return a
 * LogicalValue, so an error from the base is passed through unchanged.
 */
package org.garlavio.relational;

import unnamed.StringDecoder;

public class Equal extends RelationalOperator {
	// Associativity - Left to Right
	private static final String ASSOCIATIVITY = "Left to Right";
	// Operator symbol
	public static final String SYMBOL = "==";
	// Relational
	private static final int TYPE_ID = 2;
	// Relational
	private static final int PRECEDENCE = 10;

	public Equal() {
		// Delegates to the protected constructor so SingleEquals can reuse this class with its own
		// symbol and precedence.
		this(SYMBOL, PRECEDENCE, ASSOCIATIVITY, TYPE_ID);
	}

	protected Equal(String sim, int priority, String assoc, int type) {
		super(sim, priority, assoc, type);
	}

	public boolean allowsSwap() {
		return true;
	}

	/**
	 * Provide additional hints for students
	 */

	public void addAllTo(java.util.Vector notes, java.util.Vector diagnostics) {
		super.addAllTo(notes, diagnostics);

		String sep = "  "; // NON-NLS
		// This runs after the base hints and writes into the last note, so notes must not be
		// empty: Vector.lastElement throws on an empty vector.
		if (left.getMetrics() instanceof org.garlavio.datatype.DecimalValue && right.getMetrics() instanceof org.garlavio.datatype.DecimalValue) {
			if (1 == org.garlavio.config.SessionSettings.defaultLanguage) {
				String MESSAGE = new StringBuffer(StringDecoder.xorDecode(""))
						.append(left.getMetrics().getText()).append(sep).append("-").append(sep)
						.append(right.getMetrics().getText()).append(sep).append(StringDecoder.xorDecode("")).append(sep)
						.append(org.garlavio.datatype.DecimalValue.unifyKind(left.getMetrics(), right.getMetrics())).toString();
				((org.garlavio.ui.render.Note) notes.lastElement()).appendSuffix(MESSAGE);
			}
		}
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
				// When hasVariable holds, the operands compare as doubles, otherwise as ints, so
				// two values whose toInt both give 2 are equal here even if their doubles differ.
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toDouble() == valueRight
						.toDouble()));
			} else {
				return (label = new org.garlavio.datatype.LogicalValue(valueLeft.toInt() == valueRight.toInt()));
			}
		}
		return value;
	}
}
