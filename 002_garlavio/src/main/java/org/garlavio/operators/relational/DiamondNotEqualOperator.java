/*
 * Defines the "<>" spelling of not-equal. It reuses NotEqualOperator's evaluation and reporting,
 * but with its own precedence of 9 instead of 10.
 */
package org.garlavio.operators.relational;

public class DiamondNotEqualOperator extends NotEqualOperator {
    private static final int PRECEDENCE8 = 9; // the operator precedence
    public static final String SYMBOL = "<>";
    private static final String ASSOCIATIVITY2 = "Left to Right";
    private static final int ARITY = 2; // the arity of the operator

    public DiamondNotEqualOperator() {
        super(SYMBOL,PRECEDENCE8,ASSOCIATIVITY2,ARITY);
    }
}
