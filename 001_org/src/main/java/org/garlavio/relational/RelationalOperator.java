/*
 * Base class for comparison operators. It hands the symbol, precedence, associativity and type to
 * DelimitedTerm under the Relational category, checks logical operands during evaluation, and adds
 * hints and diagnostics about them. Subclasses call getLabel here first and compute their
 * comparison only when it returns a LogicalValue, so any ErrorValue set here is what they return.
 * getLabel and addAllTo share the label field, and addAllTo picks its branch from what the last
 * getLabel stored.
 */
package org.garlavio.relational;

import unnamed.StringDecoder;

public class RelationalOperator extends org.garlavio.layout.tree.box.DelimitedTerm {
	protected RelationalOperator(String sim, int priority, String assoc, int type) {
		// CATEGORY is a compile-time constant, so using it in the super call before its
		// declaration is allowed.
		super(CATEGORY, sim, priority, assoc, type);
	}
	// Incorrect operand for relational operator
	public static final String ERROR_OPERAND = "Incorrect operand for relational operator"; // NON-NLS
	// Incompatible operand data types for a comparison operator
	public static final String ERROR_TYPES = "Incompatible operand data types for a comparison operator"; // NON-NLS
	public static final int OPERAND_COUNT = 5 + 1;
	// Operator category
	private static final String CATEGORY = "Relational";

	/**
	 * Provide additional hints on Relational operators
	 */

	public void addAllTo(java.util.Vector notes, java.util.Vector diagnostics) {
		super.addAllTo(notes, diagnostics);

		// With a valid result, a note is added only when exactly one operand is a LogicalValue; it
		// shows that operand's text and its toInt form.
		if (!(label instanceof org.garlavio.datatype.ErrorValue)) {
			String MESSAGE = "";
			if (left.getMetrics() instanceof org.garlavio.datatype.LogicalValue &&
				!(right.getMetrics() instanceof org.garlavio.datatype.LogicalValue)) {
				MESSAGE = new StringBuffer(StringDecoder.xorDecode(""))
					.append(left.getMetrics().getText())
					.append(StringDecoder.xorDecode("")).append(left.getMetrics().toInt()).toString();
				((org.garlavio.ui.render.Note) notes.lastElement()).appendSuffix(MESSAGE);
			}
			else if (!(left.getMetrics() instanceof org.garlavio.datatype.LogicalValue) &&
				(right.getMetrics() instanceof org.garlavio.datatype.LogicalValue)) {
				MESSAGE = new StringBuffer(StringDecoder.xorDecode("")).append(right.getMetrics().getText())
					.append(StringDecoder.xorDecode("")).append(right.getMetrics().toInt()).toString();
				((org.garlavio.ui.render.Note) notes.lastElement()).appendSuffix(MESSAGE);
			}
		}
		else {
			// Unlike the branch above, this error branch checks left and right for null before
			// reading their values.
			if ((2 == org.garlavio.config.SessionSettings.defaultLanguage || 3 == org.garlavio.config.SessionSettings.defaultLanguage)) {
				org.garlavio.datatype.DataValue value3 = null;
				if (left != null)
					value3 = left.getMetrics();
				org.garlavio.datatype.DataValue value2 = null;
				if (right != null)
					value2 = right.getMetrics();

				String MESSAGE = "";
				// Equal and NotEqual, and so also SingleEquals and LessGreater, flag only a
				// logical operand paired with a non-logical one, while the other operators flag
				// any logical operand. Each case adds a note suffix and a Diagnostic spanning
				// getPrev().
				if (this instanceof Equal || this instanceof NotEqual) {
					// check if one of them is logical
					if ((value3 instanceof org.garlavio.datatype.LogicalValue &&
							!(value2 instanceof org.garlavio.datatype.LogicalValue)) ||
							(value2 instanceof org.garlavio.datatype.LogicalValue &&
									!(value3 instanceof org.garlavio.datatype.LogicalValue))) {
						MESSAGE = StringDecoder.xorDecode("");
						((org.garlavio.ui.render.Note) notes.lastElement()).appendSuffix(MESSAGE);
						diagnostics.addElement(new org.garlavio.core.feedback.Diagnostic(this.getPrev(), this.getPrev(), StringDecoder.xorDecode(""), 0)); // NON-NLS
					}
				}
				else {
					// Report semantic errors
					if (value3 instanceof org.garlavio.datatype.LogicalValue ||
						value2 instanceof org.garlavio.datatype.LogicalValue) {
						MESSAGE = StringDecoder.xorDecode("");
						((org.garlavio.ui.render.Note) notes.lastElement()).appendSuffix(MESSAGE);
						diagnostics.addElement(new org.garlavio.core.feedback.Diagnostic(this.getPrev(), this.getPrev(), StringDecoder.xorDecode(""), 0)); // NON-NLS
					}
				}
			}
		}
	}

	public org.garlavio.datatype.DataValue getLabel() {
		org.garlavio.datatype.DataValue value = super.getLabel();

		// Only language settings 2 and 3 apply these checks. Example: a logical left and an
		// integer right under == give ERROR_TYPES, and two logical operands under > give
		// ERROR_OPERAND.
		if ((value instanceof org.garlavio.datatype.LogicalValue && (2 == org.garlavio.config.SessionSettings.defaultLanguage || 3 == org.garlavio.config.SessionSettings.defaultLanguage))) {
			org.garlavio.datatype.DataValue value3 = left.getMetrics();
			org.garlavio.datatype.DataValue value2 = right.getMetrics();
			if (value3 instanceof org.garlavio.datatype.LogicalValue ||
				value2 instanceof org.garlavio.datatype.LogicalValue) {
				if ((this instanceof Equal ||
					this instanceof NotEqual)) {
					if (value3 instanceof org.garlavio.datatype.LogicalValue &&
						value2 instanceof org.garlavio.datatype.LogicalValue) {
						// do nothing
					}
					else {
						value = label = new org.garlavio.datatype.ErrorValue(ERROR_TYPES);
					}
				}
				else {
					value = label = new org.garlavio.datatype.ErrorValue(ERROR_OPERAND);
				}
			}
		}
		return value;
	}

	/**
	 * Return the label text
	 */
	public String getLabel3() {
		// StringBuffer.append(Object) writes null as text if label was never set.
		return new StringBuffer(StringDecoder.xorDecode("")).append(label).toString();
	}
}
