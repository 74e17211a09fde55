/*
 * Base for operators that step a resolved variable by a fixed amount: subclasses supply the step,
 * the operator text, a value for logical operands and their rendering. getLabel stores the stepped
 * value, while collectMetrics, fixSpacing and addAllTo read the label it leaves, so it should run
 * first. addAllTo branches on the same checks that getLabel makes.
 */
package org.garlavio.expression.operators;

import java.util.Vector;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.ui.render.Marker;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Spacer;
import org.garlavio.codegen.TreeNode;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Segment;
import unnamed.StringDecoder;

public abstract class IncrementOperator extends AssignmentOperator2 {

    protected abstract String getOperatorText();

    /**
     * Added to the operand: with a step of -1, integer 4 becomes 3.
     */
    protected abstract int getStep();

    /**
     * Adds an entry only when evaluation did not end in an ErrorValue.
     */
    public void collectMetrics(final Vector metrics) {
        if (!(this.label instanceof ErrorValue)) {
            metrics.addElement(StringDecoder.xorDecode(""));
        }
    }

    public static final String CATEGORY = "";

    public static final String EMPTY_TEXT = "";

    public IncrementOperator(final String symbol, final int precedence,
            final String associativity, final int arity) {
        super(symbol, precedence, associativity, arity);
    }


    // Stores the stepped value into the variable and yields the value it held before.
    public DataValue getLabel() {
        // Each guard returns a fresh ErrorValue without touching the variable: a left side must
        // exist, be a ResolvedExpression, and have a value operand that is active, visited and
        // dirty.
        if (left == null) return (this.label = new ErrorValue(EMPTY_TEXT));
        if (!(left instanceof ResolvedExpression)) return (this.label = new ErrorValue(EMPTY_TEXT));
        final TreeNode source =
            ((ResolvedExpression) left).getValueOperand();
        if (!source.isActive()) return (this.label = new ErrorValue(EMPTY_TEXT));
        if (!source.isVisited()) return (this.label = new ErrorValue(EMPTY_TEXT));
        if (!source.isDirty()) return (this.label = new ErrorValue(EMPTY_TEXT));

        final DataValue operand = left.getMetrics();
        if (operand instanceof ErrorValue) {
            this.label = (ErrorValue) operand.clone();
            return this.label;
        }

        DataValue result = null;
        // Decimals step in double arithmetic and other non-logical values in int arithmetic, both
        // rebuilt by createOfType at the operand's precision; logical operands take createValue
        // instead.
        if (operand instanceof DecimalValue) {
            final String value = Double.toString(operand.toDouble() + getStep());
            result = DataValue.createOfType(value, operand.getPrecision());
        } else if (operand instanceof LogicalValue) {
            result = createValue();
        } else {
            // int addition wraps, so Integer.MAX_VALUE plus 1 gives the text of Integer.MIN_VALUE.
            final String value = Integer.toString(operand.toInt() + getStep());
            result = DataValue.createOfType(value, operand.getPrecision());
        }

        // The label keeps the pre-step operand; result goes to the variable.
        this.label = operand;


        ((ResolvedExpression) left).setError(result);
        // Snapshots the value operand, cloned after setError, into savedValues.
        savedValues.addElement(new Marker((TreeNode) ((ResolvedExpression) left)
                .getValueOperand().clone(), true));

        return this.label;
    }

    public void fixSpacing(final Vector vector, final int index) {
        super.fixSpacing(vector, index);

        Segment segment2 = (Segment) vector.elementAt(index);
        // Index 0, or a predecessor whose name matches the decoded text, takes the short form;
        // other predecessors are named in the text, except an Identifier, which keeps the parent's
        // text.
        if (index != 0 && !((Attribute) vector.elementAt(index - 1)).getName().equals(
                StringDecoder.xorDecode(""))) {
            final Attribute attribute = (Attribute) vector.elementAt(index - 1);
            if (attribute instanceof Identifier) {
                return;
            }
            segment2.setText(StringDecoder.xorDecode("") + label + StringDecoder.xorDecode("")
                    + StringDecoder.xorDecode("") + attribute.getName() + StringDecoder.xorDecode(""));
        } else {
            segment2.setText(StringDecoder.xorDecode("") + label + StringDecoder.xorDecode(""));
        }
    }

    protected abstract DataValue createValue();

    public void addAllTo(final Vector elements, final Vector messages) {
        String spacing;
        TreeNode source;
        // A left side that is not a ResolvedExpression yields a Spacer and a level-0 Diagnostic
        // spanning positions from getPrev().
        if (!(left instanceof ResolvedExpression)) {
            elements.addElement(new Spacer(StringDecoder.xorDecode("")
                    + text + StringDecoder.xorDecode(""), depth, ""));
            final String start = getPrev();
            final String end = getPrev();

            messages.addElement(new Diagnostic(start, end, StringDecoder.xorDecode("")
                    + getOperatorText() + StringDecoder.xorDecode(""), 0));

        } else if ((source = ((ResolvedExpression) left).getValueOperand()).isActive()
                && source.isVisited() && source.isDirty()) {
            final DataValue operand = left.getMetrics();
            spacing = "  ";

            if (operand instanceof ErrorValue) {
                elements.addElement(new Note(left.getNode() + spacing + text, depth,
                        this.label.getText()));
            } else if (operand instanceof LogicalValue) {
                addOperatorTokens(elements, messages);
            } else {
                // Numeric operands render a note with the label text and a suffix, then a note
                // showing the operand's stored value.
                elements.addElement(new Note(left.getNode() + text + spacing, depth,
                        this.label.getText()));
                final String status = StringDecoder.xorDecode("") + text + StringDecoder.xorDecode("")
                        + getOperatorText() + StringDecoder.xorDecode("");
                ((Note) elements.lastElement()).appendSuffix(status);
                elements.addElement(new Note(left.getNode() + StringDecoder.xorDecode("")
                        + getOperatorText() + StringDecoder.xorDecode("") + source.getValue(), depth));
            }
        } else {
            // The left side renders itself and its last element is re-levelled to this depth, so
            // it must add at least one element, and that element must be a Note.
            left.addAllTo(elements, messages);
            ((Note) elements.lastElement()).setLevel(depth);
        }
    }

    protected abstract void addOperatorTokens(final Vector elements, final Vector messages);

    public static void main(final String[] args) {
    }
}
