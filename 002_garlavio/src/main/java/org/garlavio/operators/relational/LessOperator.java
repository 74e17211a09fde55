package org.garlavio.operators.relational;

import java.util.Vector;

import org.garlavio.layout.StringUtil;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * The class LessOperator models the less relational operator.
 */
public class LessOperator extends RelationalOperator {
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * buildOperandStrings - builds the alternative operand strings.
     *
     * @param leftValue - the left operand text
     * @param rightValue - the right operand text
     * @return - the collection of strings
     */
    protected Vector buildOperandStrings(String leftValue, String rightValue) {
        Vector v = new Vector(2,1);

        v.addElement("");
        v.addElement(leftValue+StringDecoder.unscramble("")
                +StringUtil.appendSuffix(rightValue, StringDecoder.unscramble("")));
        v.addElement("");
        v.addElement(rightValue+StringDecoder.unscramble("")+leftValue);
        v.addElement("");
        v.addElement(rightValue+StringDecoder.unscramble("")
                +StringUtil.appendSuffix(leftValue, StringDecoder.unscramble("")));

        return v;
    }

    /**
     * indexOfOperator - returns the index of the operator in the text
     *
     * @param text - the text to search
     * @param operator - the operator to find
     * @param associativity - the associativity
     *
     * @return index - the index of the operator, or -1
     */
    protected int indexOfOperator(String text,String operator, String associativity) {
        int index;

        if (associativity.equalsIgnoreCase(ASSOCIATIVITY)) {
            index = text.lastIndexOf(operator);
        } else {
            index = text.indexOf(operator);
        }

        if (-1 == index) return index;

        // skip a match that is followed by '=' or '<'
        if (index + 1 < text.length()) {
            if (text.charAt(index+1) != '=' && text.charAt(index+1) != '<') {
                return index;
            } else {
                if (associativity.equalsIgnoreCase(ASSOCIATIVITY)) {
                    return indexOfOperator(text.substring(0,index),operator,associativity);
                } else {
                    return indexOfOperator(text.substring(index+1),operator,associativity);
                }
            }
        }
        return index;
    }

    public static final String SYMBOL = "";
    private static final int PRECEDENCE7 = 9; // the operator precedence
    private static final int ARITY = 2; // the arity of the operator

    public LessOperator() {
        super(SYMBOL,PRECEDENCE7,ASSOCIATIVITY,ARITY);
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
                label = new BooleanValue(ltemp.toDouble()<rtemp.toDouble());
            } else {
                label = new BooleanValue(ltemp.toInt()<rtemp.toInt());
            }
            v = label;
        }

        return v;
    }
}
