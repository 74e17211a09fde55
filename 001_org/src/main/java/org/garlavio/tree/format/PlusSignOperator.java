/*
 * A unary plus node. getLabel copies the right child's value, as an IntegerValue for a
 * BinaryNumber and as a DoubleValue2 otherwise. fixSpacing fills the operator Segment's operand or
 * result text.
 */
package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.NumberToken;
import org.garlavio.attribute.Segment;

import unnamed.StringDecoder;

public class PlusSignOperator extends TextFormatter
{

    private static final String EMPTY_SYMBOL = "";

    private static final int PRECEDENCE = 4;

    public static final String SYMBOL = "";

    private static final int ARITY = 1;

    /**
     * Constructor simply calls the super, passing in the symbol, precedence,
     * etc. of the operator (available as static variables).
     */
    public PlusSignOperator()
    {
        super(EMPTY_SYMBOL, PRECEDENCE, SYMBOL, ARITY);
    }

    public void fixSpacing(Vector d, int index)
    {

        super.fixSpacing(d, index);
        Segment op = (Segment) d.elementAt(index);

        // The size check guards elementAt; the element at index must be a Segment and the one
        // after it an Attribute.
        if (index + 1 != d.size() &&
                !((Attribute) d.elementAt(index + 1)).getContent().equals(StringDecoder.xorDecode("")))
        {
            Attribute chld = (Attribute) d.elementAt(index + 1);
            // Unlike negation, any NumberToken, literal or not, has its content wrapped as operand
            // text.
            if (chld instanceof NumberToken)
            {
                op.setOperandText(StringDecoder.xorDecode("") + chld.getContent() + StringDecoder.xorDecode(""));
            }
        }
        else
        {
            // This branch runs at the end of d or when the next content matches the compared text;
            // it wraps the stored label instead.
            op.setResultText(StringDecoder.xorDecode("") + label + StringDecoder.xorDecode(""));
        }
        formatRun(d, index);
    }

    public DataValue getLabel()
    {
        DataValue v;
        if ((v = super.getLabel()) instanceof LogicalValue)
        {
            DataValue r = right.getMetrics();
            if (r instanceof BinaryNumber)
            {
                // A BinaryNumber 4 gives IntegerValue 4, while 4.5 gives DoubleValue2 4.5.
                v = label = new IntegerValue(r.toInt());
            }
            else
            {
                v = label = new DoubleValue2(r.toDouble());
            }
        }
        return v;
    }
}
