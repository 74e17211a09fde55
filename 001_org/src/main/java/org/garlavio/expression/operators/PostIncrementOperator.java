/*
 * Defines a unary postfix increment node with precedence 3 whose output depends on
 * SessionSettings.defaultLanguage. createValue picks its result value by language, and
 * addOperatorTokens writes either two explanation notes or a spacer plus a diagnostic.
 * collectMetrics records an entry only for non-error labels, and getStep returns 1.
 */
package org.garlavio.expression.operators;

import java.util.Vector;

import unnamed.StringDecoder;

public class PostIncrementOperator extends IncrementOperator {
	/**
	 * Public class constants
	 */
	public static final String symbol = "";
	/**
	 * Private class constants
	 */
	private static final String description = "";
	private static final int precedence = 3;
	private static final int arity = 1;
	private static final String label5 = "";

	/**
     * @return DataValue
     */
	protected org.garlavio.datatype.DataValue createValue() {
		org.garlavio.datatype.DataValue value;
		
		// Languages 2 and 3 get an ErrorValue; 0, 1 and any other setting get a LogicalValue built
		// from decoded text.
		switch (org.garlavio.config.SessionSettings.defaultLanguage) {
		case 0:
		case 1:
			value = new org.garlavio.datatype.LogicalValue(StringDecoder.xorDecode(""));
			break;
		case 2:
		case 3:
			value = new org.garlavio.datatype.ErrorValue("");
			break;
		default:
			value = new org.garlavio.datatype.LogicalValue(StringDecoder.xorDecode(""));
			break;
		}

		return value;
	}

	public void collectMetrics(java.util.Vector metrics) {
		// A label that is an ErrorValue adds nothing to metrics.
		if (!(label instanceof org.garlavio.datatype.ErrorValue)) {
			metrics.addElement(StringDecoder.xorDecode(""));
		}
	}

	protected void addOperatorTokens(Vector steps, Vector errors) {
		// For languages 0 and 1, the first note shows the left node, operator text and label text.
		// The second shows the left node with its resolved operand's value, so left must be a
		// ResolvedExpression or the cast fails. Every other language adds a spacer step and a
		// diagnostic that uses getPrev() for both of its first two arguments.
		switch (org.garlavio.config.SessionSettings.defaultLanguage) {
		case 0:
		case 1:
			steps.addElement(new org.garlavio.ui.render.Note(
					String.valueOf(left.getNode()) + text + "  ", depth, label.getText()));
			((org.garlavio.ui.render.Note) steps.lastElement())
					.appendSuffix(StringDecoder.xorDecode(""));

			steps.addElement(new org.garlavio.ui.render.Note(
					String.valueOf(left.getNode()) + StringDecoder.xorDecode("")
						+ ((org.garlavio.expr.node2.ResolvedExpression) left)
								.getValueOperand().getValue(), depth));
			((org.garlavio.ui.render.Note) steps.lastElement())
					.appendSuffix(StringDecoder.xorDecode(""));
			break;
		default:
			steps.addElement(new org.garlavio.ui.render.Spacer(StringDecoder.xorDecode(""),
					depth, ""));
			errors.addElement(new org.garlavio.core.feedback.Diagnostic(getPrev(), getPrev(),
					StringDecoder.xorDecode(""), 0));
			break;
		}
	}

	/**
     * @return int
     */
	protected int getStep() {
		return 1;
	}

	public PostIncrementOperator() {
		super(symbol, precedence, description, arity);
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

	public static void main(String args[]) {
	}
}
