/*
 * Gives "=" as a spelling of the equal operator. It inherits EqualOperator's comparison and
 * reports, but passes precedence 9 through the protected constructor.
 */
package org.garlavio.operators.relational;

public class SingleEqualOperator extends EqualOperator {
    private static final int PRECEDENCE5 = 9; // the operator precedence
    private static final int ARITY = 2; // the arity of the operator
    public static final String SYMBOL = "=";
    private static final String ASSOCIATIVITY = "Left to Right";

    public SingleEqualOperator() {
        super(SYMBOL,PRECEDENCE5,ASSOCIATIVITY,ARITY);
    }
}
