/*
 * A unary minus node. getLabel negates the right child's value, and addAllTo flags negating an
 * operand that is already negative. fixSpacing sets the operand or result text of the Segment at
 * the operator's position.
 */
package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.NumberToken;
import org.garlavio.attribute.Segment;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class NegateOperator extends TextFormatter
{

    public static final String PLACEHOLDER = "";

    private static final int PRECEDENCE = 4;

    private static final int ARITY = 1;

    private static final String SYMBOL = "";

    /**
     * Constructor simply calls the super, passing in the symbol, precedence,
     * etc. of the operator (available as static variables).
     */
    public NegateOperator()
    {
        super(PLACEHOLDER, PRECEDENCE, SYMBOL, ARITY);
    }

    /**
     * Generates the label for the negate operation. Negates the right operand,
     * keeping integers as integers.
     * 
     * @return A datavalue with the label set
     */
    public DataValue getLabel()
    {
        DataValue v;
        // BinaryNumber input stays integral: 5 gives IntegerValue -5, while 2.5 gives DoubleValue2
        // -2.5.
        if ((v = super.getLabel()) instanceof LogicalValue)
        {
            DataValue dval = right.getMetrics();
            if (dval instanceof BinaryNumber)
            {
                v = label = new IntegerValue(-1 * dval.toInt());
            }
            else
            {
                v = label = new DoubleValue2(-1 * dval.toDouble());
            }
        }
        return v;
    }

    public void addAllTo(Vector trNotes, Vector trDiags)
    {
        super.addAllTo(trNotes, trDiags);
        // For -(-3) the operand is below zero, so a suffix is added to the last Note, which
        // super.addAllTo must have left in trNotes.
        if (!(label instanceof ErrorValue) && right.getMetrics().toDouble() < 0.0D)
        {
            String label = StringDecoder.xorDecode("");
            ((Note) trNotes.lastElement()).appendSuffix(label);
        }
    }

    public void fixSpacing(Vector d, int index)
    {
        super.fixSpacing(d, index);
        Segment op = (Segment) d.elementAt(index);
        // The size check keeps elementAt in range when the operator is the last element. d must
        // hold a Segment at index and an Attribute after it, or the casts fail.
        if (index + 1 != d.size() &&
                !((Attribute) d.elementAt(index + 1)).getContent().equals(StringDecoder.xorDecode("")))
        {
            Attribute chld = (Attribute) d.elementAt(index + 1);
            if (chld instanceof NumberToken)
            {
                // Only literal number tokens have their content wrapped as operand text; other
                // tokens leave the Segment unchanged.
                if (((NumberToken) chld).isLiteral())
                {
                    op.setOperandText(StringDecoder.xorDecode("") + chld.getContent() + StringDecoder.xorDecode(""));
                }
            }
        }
        else
        {
            // This branch runs when nothing follows the operator or when the next element's
            // content matches the compared text. It wraps the label field as last set by getLabel.
            op.setResultText(StringDecoder.xorDecode("") + label + StringDecoder.xorDecode(""));
        }
        formatRun(d, index);
    }
}
