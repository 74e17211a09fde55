package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class SubtractOperator extends TextFormatter
{

    private static final int PRECEDENCE = 7;

    public static final String SYMBOL = "-";
    
    private static final String ASSOCIATIVITY = "Left to Right";

    private static final int ARITY = 2;

    /**
     * Constructor simply calls the super, passing in the symbol, precedence,
     * etc. of the operator (available as static variables).
     */
    public SubtractOperator()
    {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public void addAllTo(Vector trNotes, Vector trDiags)
    {
        super.addAllTo(trNotes, trDiags);
        if (!(label instanceof ErrorValue) && right.getMetrics().toDouble() < 0.0D)
        {
            String label = StringDecoder.xorDecode("");
            ((Note) trNotes.lastElement()).appendSuffix(label);
        }
    }

    /**
     * Generates the label for the subtract operation. Simply subtracts the
     * operands, helped by the methods of TextFormatter.
     * 
     * @return DataValue the result of the subtract
     */
    public DataValue getLabel()
    {
        DataValue v;
        if ((v = super.getLabel()) instanceof LogicalValue)
        {

            // get the operands from the children
            DataValue l = left.getMetrics();
            DataValue r = right.getMetrics();
            String tmpLabel = "";

            // does the label have variables
            if (hasVariable(l, r))
            {
                tmpLabel = Double.toString(l.toDouble() - r.toDouble());
            }
            else
            {
                tmpLabel = Integer.toString(l.toInt() - r.toInt());
            }
            // construct the operation from the datatypes and labels
            v = label = createOperand(l, r, tmpLabel);
        }
        return v;
    }
}
