package org.garlavio.tree.format;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.LogicalValue;

public class AddOperator extends TextFormatter
{

    public static final String SYMBOL = "+";

    private static final String ASSOCIATIVITY = "Left to Right";

    private static final int ARITY = 2;

    private static final int PRECEDENCE = 7;

    public boolean allowsSwap()
    {
        return true;
    }

    /**
     * Constructor simply calls the super, passing in the symbol, precedence,
     * etc. of the operator (available as static variables).
     */
    public AddOperator()
    {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    /**
     * Generates the label for the add operation. Simply adds the operands,
     * helped by the methods of TextFormatter.
     * 
     * @return DataValue the result of the add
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
                tmpLabel = Double.toString(l.toDouble() + r.toDouble());
            }
            else
            {
                tmpLabel = Integer.toString(l.toInt() + r.toInt());
            }
            // construct the operation from the datatypes and labels
            v = label = createOperand(l, r, tmpLabel);
        }
        return v;
    }
}
