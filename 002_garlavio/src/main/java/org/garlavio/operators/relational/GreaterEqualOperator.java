package org.garlavio.operators.relational;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.Value;

/**
 * The class GreaterEqualOperator models the greater equal relational operator.
 */
public class GreaterEqualOperator extends RelationalOperator {
    public static final String SYMBOL = ">="; // the operator symbol
    private static final int PRECEDENCE2 = 9; // the operator precedence
    private static final int ARITY = 2; // the arity of the operator
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * getLabelObject - returns the label value object for the operator.
     *
     * @return - the label value object for the operator node.
     */
    public Value getLabelObject() {
        Value v = super.getLabelObject();

        if (v instanceof BooleanValue) {
            Value ltemp = left.getLabelValue();
            Value rtemp = right.getLabelValue();

            if (eitherNumeric(ltemp,rtemp)) {
                label = new BooleanValue(ltemp.toDouble()>=rtemp.toDouble());
            } else {
                label = new BooleanValue(ltemp.toInt()>=rtemp.toInt());
            }
            v = label;
        }

        return v;
    }

    public GreaterEqualOperator() {
        super(SYMBOL,PRECEDENCE2,ASSOCIATIVITY,ARITY);
    }
}
