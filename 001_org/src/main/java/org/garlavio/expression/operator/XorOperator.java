/*
 * Bitwise exclusive-or on integers. It reuses BinaryOperator's operand checks and appends one
 * extra note when the result is valid.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class XorOperator extends BinaryOperator {
    private static final int MAX_XOR_BITS = 12;
    private static final int XOR_ARITY = 2;

    public static final String XOR_SYMBOL = "^";
    private static final String ASSOCIATIVITY_LABEL = "Left to Right";

    public XorOperator() {
        super(XorOperator.XOR_SYMBOL, XorOperator.MAX_XOR_BITS, ASSOCIATIVITY_LABEL, XorOperator.XOR_ARITY);
    }

    public void addAllTo(Vector notes, Vector messages) {
        super.addAllTo(notes,messages);

        if (!(this.label instanceof ErrorValue)) {
            String title = StringDecoder.xorDecode("");
            ((Note)notes.lastElement()).appendSuffix(title);
        }
    }

    public DataValue getLabel() {
        DataValue xor;
        if ((xor = super.getLabel()) instanceof LogicalValue) {
            // Both operands are read as int, e.g. 6 ^ 3 = 5 (110 ^ 011 = 101).
            this.label = new IntegerValue(this.left.getMetrics().toInt() ^ this.right.getMetrics().toInt());
            xor = this.label;
        }

        return xor;
    }

    /**
     * Returns true; a ^ b equals b ^ a for any two ints.
     */
    public boolean allowsSwap() {
        return true;
    }
}
