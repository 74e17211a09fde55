/*
 * Declares the "%=" compound operator. The constructor passes its symbol, precedence 17,
 * right-to-left associativity and arity 2 to PostfixParser, then sets suffix to "Arithmetic".
 */
package org.garlavio.expression.operators;

public class ModuloAssignOperator extends
org.garlavio.expression.operators.PostfixParser {
    /**
	 * Public class constants
	 */
	public static final String symbol = "%=";

    /**
     * Private class constants
     */
    private static final int precedence = 17;
    private static final String associativity = "Right to Left";
    private static final int arity = 2;

    public ModuloAssignOperator() {
        super(symbol, precedence, associativity, arity);
        suffix = "Arithmetic";
    }
}
