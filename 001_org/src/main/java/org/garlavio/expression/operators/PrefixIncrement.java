/*
 * Defines a unary operator at precedence 4 on AssignmentOperator with a step of +1, whose result
 * and whose rendering of logical operands depend on SessionSettings.defaultLanguage.
 */
package org.garlavio.expression.operators;

import java.util.Vector;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Spacer;
import org.garlavio.codegen.TreeNode;
import unnamed.StringDecoder;

public class PrefixIncrement extends AssignmentOperator {

    private static final int ARITY = 1;
    private static final int PRECEDENCE = 4;
    private static final String ASSOCIATIVITY = "";
    public static final String SYMBOL = "";

    /**
     * For settings 0 and 1, renders two notes built from the right operand's value node and the
     * label; the cast requires right to be a VariableOperand. Any other setting gets a Spacer plus
     * a level-0 Diagnostic.
     */
    protected void addOperatorTokens(final Vector elements, final Vector messages) {

        switch (SessionSettings.defaultLanguage) {
            case 0:
            case 1:

                final TreeNode derivedNode = ((VariableOperand) this.right)
                        .getValueOperand();
                // The label text is read here, so the label must be set before rendering.
                elements.addElement(new Note(derivedNode.getText()
                        + StringDecoder.xorDecode("") + this.label.getText(), depth));

                ((Note) elements.lastElement()).appendSuffix(StringDecoder.xorDecode(""));

                elements.addElement(new Note(text + "  " + derivedNode.getText(), depth,
                        this.label.getText()));

                final String nodeDescriptor = StringDecoder.xorDecode("");
                ((Note) elements.lastElement()).appendSuffix(nodeDescriptor);
                break;

            default:
                elements.addElement(new Spacer(StringDecoder.xorDecode(""), depth, ""));
                final String start = getPrev();
                final String end = getPrev();
                messages.addElement(new Diagnostic(start, end, StringDecoder.xorDecode(""), 0));
                break;
        }
    }

    /**
     * Adds an entry only when the label is not an ErrorValue.
     */
    public void collectMetrics(final Vector metrics) {
        if (!(this.label instanceof ErrorValue)) {
            metrics.addElement(StringDecoder.xorDecode(""));
        }
    }

    /**
     * Settings 2 and 3 yield an ErrorValue; settings 0, 1 and every other value yield a
     * LogicalValue.
     */
    protected DataValue computeResult() {
        switch (SessionSettings.defaultLanguage) {
            case 0:
            case 1:
                return new LogicalValue(StringDecoder.xorDecode(""));

            case 2:
            case 3:
                return new ErrorValue("");

            default:
                return new LogicalValue(StringDecoder.xorDecode(""));
        }
    }

    /**
     * Step of +1, the opposite of PrefixDecrement's -1.
     */
    protected int getDelta() {
        return 1;
    }

    public String getDescription() {
        return StringDecoder.xorDecode("");
    }

    protected String getSymbol() {
        return StringDecoder.xorDecode("");
    }

    public static void main(final String[] args) {
    }

    public PrefixIncrement() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }
}
