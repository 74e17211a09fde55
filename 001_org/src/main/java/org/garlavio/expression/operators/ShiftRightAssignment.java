/*
 * Configures ">>=" as a right-to-left binary parser operator at precedence 17, tagged Bitwise.
 */
package org.garlavio.expression.operators;

import org.garlavio.datatype.DataValue;

public class ShiftRightAssignment extends PostfixParser {

    public static final String SYMBOL = ">>=";
    private static final int PRECEDENCE = 17;
    private static final int ARITY = 2;
    private static final String ASSOCIATIVITY = "Right to Left";

    public DataValue getLabel() {
        // Resets operatorSymbol to SYMBOL's first two characters, ">>", matching the constructor,
        // before the parent computes the label.
        operatorSymbol = new String(SYMBOL.substring(0 , 2));
        return super.getLabel();
    }

    public ShiftRightAssignment() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
        operatorSymbol = ">>";
        suffix = "Bitwise";
    }
}
