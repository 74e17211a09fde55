/*
 * Configures ">>>=" as a right-to-left binary parser operator at precedence 17, tagged Bitwise.
 */
package org.garlavio.expression.operators;

import org.garlavio.datatype.DataValue;

public class UnsignedShiftRightAssignment extends PostfixParser {

    public static final String SYMBOL = ">>>=";
    private static final int ARITY = 2;
    private static final String ASSOCIATIVITY = "Right to Left";
    private static final int PRECEDENCE = 17;

    public DataValue getLabel() {
        // Resets operatorSymbol to SYMBOL's first three characters, ">>>", matching the
        // constructor, before the parent computes the label.
        operatorSymbol = new String(SYMBOL.substring(0 , 3));
        return super.getLabel();
    }

    public UnsignedShiftRightAssignment() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
        operatorSymbol = ">>>";
        suffix = "Bitwise";
    }
}
