package org.garlavio.operators.relational;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * The class EqualOperator models the equal relational operator.
 */
public class EqualOperator extends RelationalOperator {
    public static final String SYMBOL = "=="; // the operator symbol
    private static final int PRECEDENCE4 = 10; // the operator precedence
    private static final int ARITY = 2; // the arity of the operator
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * isSpecial - marks this operator as special.
     *
     * @return - always true for this operator.
     */
    public boolean isSpecial() {
        return true;
    }

    /**
     * collectEmpty - collects all the empty strings for the input
     * to be read for an equal operator node.
     *
     * @param vReports - collection of the reports.
     * @param vMessages - collection of the messages.
     */
    public void collectEmpty(Vector vReports, Vector vMessages) {
        super.collectEmpty(vReports, vMessages);

        String leftBuf = "  "; // the space maker
        if (left.getLabelValue() instanceof NumericValue && right.getLabelValue() instanceof NumericValue &&
                1 == TutorSettings.defaultProgrammingLanguage) {
            String leftValue = StringDecoder.unscramble("")+
                    left.getLabelValue().getText()
                    +leftBuf+"-"+leftBuf
                    + right.getLabelValue().getText()
                    +leftBuf+StringDecoder.unscramble("")+leftBuf
                    + NumericValue.combine(left.getLabelValue(),right.getLabelValue());
            ((Report)vReports.lastElement()).appendSuffix(leftValue);
        }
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
                label = new BooleanValue(ltemp.toDouble()==rtemp.toDouble());
            } else {
                label = new BooleanValue(ltemp.toInt()==rtemp.toInt());
            }
            v = label;
        }

        return v;
    }

    /**
     * Standard constructor
     */
    public EqualOperator() {
        super(SYMBOL,PRECEDENCE4,ASSOCIATIVITY,ARITY);
    }

    protected EqualOperator(String text, int nPrecedence,String strAssociativity,int nArity) {
        super(text,nPrecedence,strAssociativity,nArity);
    }
}
