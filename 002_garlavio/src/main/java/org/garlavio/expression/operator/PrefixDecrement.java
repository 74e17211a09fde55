/*
 * Supplies the decrement-specific pieces that UnaryOperator calls. It gives a delta of -1 added to
 * the operand, an ErrorValue as the result for boolean operands, and the syntax-error line and
 * message written when collectEmpty meets a boolean value. Precedence 4 and right-to-left
 * associativity go to the superclass with EMPTY_TEXT as operator text.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import unnamed.StringDecoder;

public class PrefixDecrement extends UnaryOperator {

	private static final int PRECEDENCE = 4;

	private static final String ASSOCIATIVITY = "Right to Left";

	private static final int OPERAND_COUNT = 1;

	public static final String ERROR_MESSAGE = "Incorrect operand for prefix decrement operator";

	public static final String EMPTY_TEXT2 = "";

	public String getEmptyText() {
		return StringDecoder.decode("");
	}

	public static void main(String[] args) {
	}

	public PrefixDecrement() {
		super(EMPTY_TEXT, PRECEDENCE, ASSOCIATIVITY, OPERAND_COUNT);
	}

	/**
	 * Adds its constraint line only when the last computed label is not an error.
	 */
	public void describeConstraint(Vector lines) {
		if (!(label instanceof ErrorValue))
			lines.addElement(StringDecoder.decode(""));
	}

	protected void emitError(Vector lines, Vector errorMessages) {
		lines.addElement(new PlainReport(StringDecoder.decode(""), level, "Syntax Error"));
		errorMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(), StringDecoder.decode(""), 0));
	}

	/**
	 * Used by getLabelObject for BooleanValue operands, so decrementing a boolean always yields
	 * this error.
	 */
	protected Value makeResult() {
		return new ErrorValue("Operand not of the correct data type for prefix ");
	}

	protected String getOperatorText2() {
		return StringDecoder.decode("");
	}

	/**
	 * Added to the operand by the base, so 5 becomes "4.0" on the numeric path and 2.5 becomes
	 * "1.5".
	 */
	protected int getDelta() {
		return -1;
	}
}
