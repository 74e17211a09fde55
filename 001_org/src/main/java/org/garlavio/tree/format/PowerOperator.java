package org.garlavio.tree.format;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;

public class PowerOperator extends TextFormatter
{

    public static final String SYMBOL = "^";

    private static final int ARITY = 2;

    private static final int PRECEDENCE = 5;

    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * Constructor simply calls the super, passing in the symbol, precedence,
     * etc. of the operator (available as static variables).
     */
    public PowerOperator()
    {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    /**
     * Generates the label for the power operation. Raises the left operand to
     * the power of the right one; a whole result becomes an integer value.
     * 
     * @return A datavaluve with the label set
     */
    public DataValue getLabel()
    {
        DataValue v;
        if ((v = super.getLabel()) instanceof LogicalValue)
        {
            // get the operands from the children
            DataValue l = left.getMetrics();
            DataValue r = right.getMetrics();

            double val = Math.pow(l.toDouble(), r.toDouble());
            Double temp = new Double(val);
            if (temp.intValue() == temp.doubleValue())
            {
                v = label = new IntegerValue(temp.intValue());
            }
            else
            {
                v = label = createOperand(l, r, Double.toString(val));
            }
        }
        return v;
    }
}
