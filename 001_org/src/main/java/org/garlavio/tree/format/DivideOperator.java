/*
 * Computes and describes a division node. getLabel divides the two child values and stores the
 * result in the inherited label field. collectMetrics and addAllTo then read that field to add
 * texts, notes and diagnostics, so they reflect the last getLabel call. A zero divisor makes the
 * label an ErrorValue instead of dividing.
 */
package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class DivideOperator extends TextFormatter
{

    public static final String PLACEHOLDER = "";

    public static final String DIVIDE_BY_ZERO_MESSAGE = "Dividing By Zero";

    private static final int ARITY = 2;

    private static final String ASSOCIATIVITY = "Left to Right";

    private static final int PRECEDENCE = 6;

    /**
     * An error label adds the divide-by-zero message only when neither operand is itself an
     * ErrorValue and the divisor is zero, so an error that came from a child adds nothing here.
     */
    public void collectMetrics(Vector term_metrics)
    {
        DataValue l = left.getMetrics();
        DataValue r = right.getMetrics();
        if (label instanceof ErrorValue)
        {
            if (!(l instanceof ErrorValue) && !(r instanceof ErrorValue))
            {
                if (r.toDouble() == 0.0D)
                {
                    term_metrics.addElement(DIVIDE_BY_ZERO_MESSAGE);
                }
            }
        }
        else if (l instanceof BinaryNumber && r instanceof BinaryNumber)
        {
            term_metrics.addElement(StringDecoder.xorDecode(""));
        }
        else
        {
            term_metrics.addElement(StringDecoder.xorDecode(""));
            // This branch runs only when the operands are not both BinaryNumber, so the extra text
            // is added when exactly one of them is.
            if (l instanceof BinaryNumber || r instanceof BinaryNumber)
            {
                term_metrics.addElement(StringDecoder.xorDecode(""));
            }
        }
    }

    public DataValue getLabel()
    {
        DataValue v;
        if ((v = super.getLabel()) instanceof LogicalValue)
        {
            // get the operands from the children
            DataValue l = left.getMetrics();
            DataValue r;
            // The divisor is checked before dividing, so integer division never throws
            // ArithmeticException; 5 / 0 yields an ErrorValue carrying DIVIDE_BY_ZERO_MESSAGE.
            if ((r = right.getMetrics()).toDouble() == 0.0)
            {
                v = label = new ErrorValue(DIVIDE_BY_ZERO_MESSAGE);
            }
            else
            {
                String tmpLabel = "";
                // does the label have variables
                if (hasVariable(l, r))
                {
                    tmpLabel = Double.toString(l.toDouble() / r.toDouble());
                }
                else
                {
                    // Integer division truncates toward zero: 7 / 2 gives "3" and -7 / 2 gives
                    // "-3", while the hasVariable branch would give "3.5".
                    tmpLabel = Integer.toString(l.toInt() / r.toInt());
                }
                // construct the operation from the datatypes and labels
                v = label = createOperand(l, r, tmpLabel);
            }
        }
        return v;
    }

    /**
     * Constructor simply calls the super, passing in the symbol, precedence,
     * etc. of the operator (available as static variables).
     */
    public DivideOperator()
    {
        super(PLACEHOLDER, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public void addAllTo(Vector trNotes, Vector trDiags)
    {
        super.addAllTo(trNotes, trDiags);
        // The superclass call must come first, because the code below edits the last Note it
        // leaves in trNotes; lastElement throws on an empty Vector.
        if (!(label instanceof ErrorValue))
        {
            // This local shadows the label field, so the next check uses this.label to reach the
            // stored result.
            String label = "";
            if (this.label instanceof BinaryNumber)
            {
                // A suffix is added only for a non-zero dividend that the divisor does not divide
                // evenly: 7 / 2 gets it since 7 % 2 is 1, while 6 / 2 and 0 / 5 do not.
                if (left.getMetrics().toInt() != 0 &&
                        left.getMetrics().toInt() % right.getMetrics().toInt() != 0)
                {
                    label = StringDecoder.xorDecode("");
                    ((Note) trNotes.lastElement()).appendSuffix(label);
                }
            }
        }
        // This test is independent of the error test above, so a zero divisor adds its suffix and
        // a Diagnostic placed at getPrev().
        if (right.getMetrics().toDouble() == 0.0D)
        {
            String label = StringDecoder.xorDecode("");
            ((Note) trNotes.lastElement()).appendSuffix(label);
            trDiags.addElement(new Diagnostic(getPrev(), getPrev(), StringDecoder.xorDecode(""), 0));
        }
    }
}
