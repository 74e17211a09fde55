/*
 * Defines a unary right-to-left operator at precedence 4 on AssignmentOperator with a step of -1,
 * whose computed result and whose rendering of logical operands both report errors.
 */
package org.garlavio.expression.operators;

import java.util.Vector;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.ui.render.Spacer;
import unnamed.StringDecoder;

public class PrefixDecrement extends AssignmentOperator {

    private static final int ARITY = 1;
    private static final int PRECEDENCE = 4;
    private static final String ASSOCIATIVITY = "Right to Left";

    /**
     * Adds an entry only when the label is not an ErrorValue.
     */
    public void collectMetrics(final Vector metrics) {
        if (!(this.label instanceof ErrorValue)) {
            metrics.addElement(StringDecoder.xorDecode(""));
        }
    }

    /**
     * Always yields an ErrorValue carrying the prefix type message.
     */
    protected DataValue computeResult() {
        return new ErrorValue("Operand not of the correct data type for prefix ");
    }

    protected int getDelta() {
        return -1;
    }

    public String getDescription() {
        return StringDecoder.xorDecode("");
    }

    public static void main(final String[] args) {
    }

    /**
     * Emits a Spacer flagged "Syntax Error" and a level-0 Diagnostic spanning positions from
     * getPrev().
     */
    protected void addOperatorTokens(final Vector elements, final Vector messages) {
        elements.addElement(new Spacer(StringDecoder.xorDecode(""), depth, "Syntax Error"));
        messages.addElement(new Diagnostic(getPrev(), getPrev(), StringDecoder.xorDecode(""), 0));
    }

    public static final String ERROR_MESSAGE = "Incorrect operand for prefix decrement operator";
    public static final String SYMBOL = "";

    protected String getSymbol() {
        return StringDecoder.xorDecode("");
    }

    public PrefixDecrement() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }
}
