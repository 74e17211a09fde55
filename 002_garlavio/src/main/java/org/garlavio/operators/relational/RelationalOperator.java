/*
 * Base for the comparison operator nodes: it refines the label that OperatorNode computes and adds
 * suffix text and error messages to reports. Each shown subclass calls super.getLabelObject()
 * first and computes its own BooleanValue only when that still returns a BooleanValue, so an
 * ErrorValue set here ends the comparison. Under language setting 2 or 3, ordering operators
 * reject boolean operands and equality operators reject mixing a boolean with a non-boolean.
 * collectEmpty branches on the label field, which getLabelObject assigns.
 */
package org.garlavio.operators.relational;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * The class RelationalOperator models the relational operators.
 */
public class RelationalOperator extends OperatorNode {
    public static final int PRECEDENCE = 6; // the operator precedence
    private static final String TYPE_NAME = "Relational";
    public static final String INCORRECT_OPERAND_MESSAGE = "Incorrect operand for relational operator";
    public static final String INCOMPATIBLE_TYPES_MESSAGE = "Incompatible operand data types for a comparison operator";

    /**
     * getLabelObject - returns the label value object for the operator.
     *
     * @return - the label value object for the operator node.
     */
    public Value getLabelObject() {
        Value v = super.getLabelObject();

        // Type checks apply only when the base label is a BooleanValue and the language setting is
        // 2 or 3; otherwise the base value passes through unchanged.
        if (v instanceof BooleanValue && (2 == TutorSettings.defaultProgrammingLanguage ||
                3 == TutorSettings.defaultProgrammingLanguage)) {
            Value ltemp = left.getLabelValue();
            Value rtemp = right.getLabelValue();
            if (ltemp instanceof BooleanValue || rtemp instanceof BooleanValue) {
                // Equality operators, including the SingleEqualOperator and
                // DiamondNotEqualOperator subclasses, accept two booleans but not one boolean
                // beside a non-boolean: true == 1 becomes an ErrorValue, while true == false does
                // not.
                if (this instanceof EqualOperator || this instanceof NotEqualOperator) {
                    if (!(ltemp instanceof BooleanValue) || !(rtemp instanceof BooleanValue)) {
                        // Storing the error in label as well as returning it is what sends
                        // collectEmpty into its error branch.
                        label = new ErrorValue(INCOMPATIBLE_TYPES_MESSAGE);
                        v = label;	// incompatible operation
                    }
                } else {
                    // Ordering operators such as < or >= reject any boolean operand, even when
                    // both sides are booleans.
                    label = new ErrorValue(INCORRECT_OPERAND_MESSAGE);
                    v = label;	// incorrect relational operator
                }
            }
        }
        return v;
    }
    public String getEmptyText() {
        return StringDecoder.unscramble("")+operatorText;
    }

    /**
     * collectEmpty - collects all the empty strings for the input
     * to be read for a relational operator node.
     *
     * @param vReports - collection of the reports.
     * @param vMessages - collection of the messages.
     */
    public void collectEmpty(Vector vReports, Vector vMessages) {
        // The appends below modify vReports.lastElement(), which throws if the vector is empty
        // after the base call.
        super.collectEmpty(vReports, vMessages);

        // A non-error comparison with exactly one boolean operand gets a suffix showing that
        // boolean's text and its toInt() form, which is the integer the subclasses compare for
        // non-numeric operands.
        if (!(label instanceof ErrorValue)) {
            String leftValue = "";
            // get the reports
            if (left.getLabelValue() instanceof BooleanValue &&
                    !(right.getLabelValue() instanceof BooleanValue)) {
                leftValue = StringDecoder.unscramble("")
                        + left.getLabelValue().getText()
                        + StringDecoder.unscramble("")
                        + left.getLabelValue().toInt();
                ((Report)vReports.lastElement()).appendSuffix(leftValue);
            } else if (!(left.getLabelValue() instanceof BooleanValue) &&
                    right.getLabelValue() instanceof BooleanValue) {
                leftValue = StringDecoder.unscramble("")
                        + right.getLabelValue().getText()
                        + StringDecoder.unscramble("")
                        + right.getLabelValue().toInt();
                ((Report)vReports.lastElement()).appendSuffix(leftValue);            
            }
        } else {
            // Error messages are added only for language settings 2 and 3, the same settings under
            // which getLabelObject produces these errors.
            if (2 == TutorSettings.defaultProgrammingLanguage ||
                    3 == TutorSettings.defaultProgrammingLanguage) {

                // A missing operand gives null here, and instanceof is false for null, so it
                // counts as non-boolean.
                Value ltemp = (left != null)?left.getLabelValue():null;
                Value rtemp = (right != null)?right.getLabelValue():null;

                String s_temp = "";
                // Mirrors the equality rule in getLabelObject: it adds one suffix and one
                // ErrorMessage at the open marker when exactly one side is boolean.
                if (this instanceof EqualOperator || this instanceof NotEqualOperator) {
                    if (ltemp instanceof BooleanValue && !(rtemp instanceof BooleanValue) ||
                            rtemp instanceof BooleanValue && !(ltemp instanceof BooleanValue)) {
                        s_temp =  StringDecoder.unscramble("");
                        ((Report)vReports.lastElement()).appendSuffix(s_temp);
                        vMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(),
                                StringDecoder.unscramble("")
                                , 0));
                    }

                } else {
                    // Ordering operators report as soon as either side is boolean, matching
                    // getLabelObject's check.
                    if (ltemp instanceof BooleanValue || rtemp instanceof BooleanValue) {
                        s_temp = StringDecoder.unscramble("");
                        ((Report)vReports.lastElement()).appendSuffix(s_temp);
                        vMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(),
                                StringDecoder.unscramble("")
                                , 0));
                    }
                }
            }
        }
    }

    /**
     * Standard constructor
     */
    protected RelationalOperator(String text, int nPrecedence, String strAssociativity, int nArity) {
        // Every relational node carries the type name "Relational"; the constructor is protected,
        // so only subclasses create nodes.
        super(TYPE_NAME, text, nPrecedence, strAssociativity, nArity);
    }
}
