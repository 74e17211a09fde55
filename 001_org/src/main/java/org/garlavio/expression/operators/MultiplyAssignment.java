/*
 * Configures the "*=" compound assignment as a right-to-left binary parser operator at precedence
 * 17, tagged Arithmetic.
 */
package org.garlavio.expression.operators;

public class MultiplyAssignment extends PostfixParser {

    private static final int ARITY = 2;
    private static final int PRECEDENCE = 17;
    private static final String ASSOCIATIVITY = "Right to Left";
    public static final String SYMBOL = "*=";

    public MultiplyAssignment() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
        suffix = "Arithmetic";
    }
}
