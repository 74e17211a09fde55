/*
 * Makes <> a second spelling of not-equal: it inherits NotEqual's evaluation, swap permission and
 * hints, but is built with precedence 9 instead of 10.
 */
package org.garlavio.relational;

public class LessGreater extends NotEqual {
	// Associativity - Left to Right
	private static final String ASSOCIATIVITY2 = "Left to Right";
	//$SYMBOL$
	public static final String SYMBOL = "<>";
	//$TYPE$
	private static final int TYPE_ID = 2;
	//$PRECEDENCE$
	private static final int PRECEDENCE2 = 9;

	public LessGreater () {
		super(SYMBOL, PRECEDENCE2, ASSOCIATIVITY2, TYPE_ID);
	}
}
