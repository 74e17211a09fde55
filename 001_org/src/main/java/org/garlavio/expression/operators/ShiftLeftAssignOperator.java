/*
 * Declares the "<<=" compound operator with precedence 17, right-to-left associativity, arity 2
 * and suffix "Bitwise". Both the constructor and getLabel set operatorSymbol to "<<".
 */
package org.garlavio.expression.operators;

public class ShiftLeftAssignOperator extends
PostfixParser {
	/**
	 * Public class constants
	 */
	public static final String symbol = "<<=";

	/**
	 * Private class constants
	 */
	private static final int precedence = 17;
	private static final String associativity = "Right to Left";
	private static final int arity = 2;

	public ShiftLeftAssignOperator() {
		super(symbol, precedence, associativity, arity);
		operatorSymbol = "<<";
		suffix = "Bitwise";
	}

	public static void main(String args[]) {
		String ar = "<<=";
		System.out.println(ar.substring(0, 2));
	}

	public org.garlavio.datatype.DataValue getLabel() {
		// operator symbol without the trailing '='
		operatorSymbol = new String(symbol.substring(0, 2));
		// substring(0, 2) of "<<=" is "<<", the symbol without its trailing '='. It is set again
		// on every call, before super.getLabel() runs.
		return super.getLabel();
	}
}
