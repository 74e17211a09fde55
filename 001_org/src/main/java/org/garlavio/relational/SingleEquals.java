/*
 * Makes a single = another spelling of ==: it inherits Equal's evaluation, swap permission and
 * hints, but is built with precedence 9 instead of 10.
 */
package org.garlavio.relational;

public class SingleEquals extends Equal {
	// Associativity - Left to Right
	private static final String ASSOCIATIVITY = "Left to Right";
	//$SYMBOL$
	public static final String SYMBOL = "=";
	//$TYPE$
	private static final int TYPE_ID = 2;
	//$PRECEDENCE$
	private static final int PRECEDENCE = 9;

	public SingleEquals () {
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, TYPE_ID);
	}
}
