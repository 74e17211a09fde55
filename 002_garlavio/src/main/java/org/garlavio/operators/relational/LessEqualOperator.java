package org.garlavio.operators.relational;

import java.util.Vector;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * The class LessEqualOperator models the less equal relational operator.
 */
public class LessEqualOperator extends RelationalOperator {
    public static final String SYMBOL = ""; // the operator symbol
    private static final int PRECEDENCE6 = 9; // the operator precedence
    private static final int ARITY = 2; // the arity of the operator
    private static final String ASSOCIATIVITY = "Left to Right";

    public LessEqualOperator() {
        super(SYMBOL,PRECEDENCE6,ASSOCIATIVITY,ARITY);
    }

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
                label = new BooleanValue(ltemp.toDouble()<=rtemp.toDouble());
            } else {
                label = new BooleanValue(ltemp.toInt()<=rtemp.toInt());
            }
            v = label;
        }

        return v;
    }

    protected Vector buildOperandStrings(String leftValue, String rightValue) {
        Vector v = new Vector(2,1);

        v.addElement("");
        v.addElement(leftValue+StringDecoder.unscramble("")
                +rightValue
                + StringDecoder.unscramble(""));
        v.addElement("");
        v.addElement(rightValue+StringDecoder.unscramble("")+leftValue);
        v.addElement("");
        v.addElement(rightValue+StringDecoder.unscramble("")
                +leftValue
                +StringDecoder.unscramble(""));

        return v;
    }
}
