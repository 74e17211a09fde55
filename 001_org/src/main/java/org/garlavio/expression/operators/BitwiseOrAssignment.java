/*
 * Configures the "|=" compound assignment as a right-to-left binary parser operator at precedence
 * 17, tagged Bitwise.
 */
package org.garlavio.expression.operators;

import org.garlavio.datatype.DataValue;

public class BitwiseOrAssignment extends PostfixParser {

    private static final String ASSOCIATIVITY = "Right to Left";
    private static final int PRECEDENCE = 17;
    public static final String SYMBOL = "|=";
    private static final int ARITY = 2;

    public DataValue getLabel() {
        // Keeps only SYMBOL's first character, "|", as operatorSymbol just before the parent
        // computes the label.
        operatorSymbol = new String(new StringBuffer()
            .append(BitwiseOrAssignment.SYMBOL.charAt(0)).toString());
        return super.getLabel();
    }

    public BitwiseOrAssignment() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);

        suffix = "Bitwise";
    }
}
