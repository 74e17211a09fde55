package org.garlavio.operators.relational;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * The class NotEqualOperator models the not equal relational operator.
 */
public class NotEqualOperator extends RelationalOperator {
    public static final String SYMBOL = "!="; // the operator symbol
    private static final int PRECEDENCE3 = 10; // the operator precedence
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
                label = new BooleanValue(ltemp.toDouble()!=rtemp.toDouble());
            } else {
                label = new BooleanValue(ltemp.toInt()!=rtemp.toInt());
            }
            v = label;
        }

        return v;
    }

    /**
     * isSpecial - marks this operator as special.
     *
     * @return - always true for this operator.
     */
    public boolean isSpecial() {
        return true;
    }

    /**
     * Standard constructor
     */
    public NotEqualOperator() {
        super(SYMBOL,PRECEDENCE3,ASSOCIATIVITY,ARITY);
    }

    /**
     * collectEmpty - collects all the empty strings for the input
     * to be read for a not equal operator node.
     *
     * @param vReports - collection of the reports.
     * @param vMessages - collection of the messages.
     */
    public void collectEmpty(Vector vReports, Vector vMessages) {
        super.collectEmpty(vReports, vMessages);

        if (left.getLabelValue() instanceof NumericValue && right.getLabelValue() instanceof NumericValue
                && 1 == TutorSettings.defaultProgrammingLanguage) {
            String leftBuf = "  "; // space
            String leftValue = StringDecoder.unscramble("")
                    +left.getLabelValue().getText()
                    +leftBuf+"-"+leftBuf
                    + right.getLabelValue().getText()
                    +leftBuf+">"+leftBuf
                    + NumericValue.combine(left.getLabelValue(),right.getLabelValue());
            ((Report)vReports.lastElement()).appendSuffix(leftValue);
        }
    }

    protected NotEqualOperator(String text,int nPrecedence,String strAssociativity,int nArity) {
        super(text,nPrecedence,strAssociativity,nArity);
    }
}
