package org.garlavio.calc.operators;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.Value;

/**
 * AddOperation is a subclass of BinaryOperation used for addition.
 */
public class AddOperation extends BinaryOperation
{

    /**
     * SYMBOL is a string and the symbol used for AddOperation
     */
    public final static String SYMBOL = "+";

    /**
     * ARITY is an integer that holds the arity or the number of operands
     * for the AddOperation.
     */
    private static final int ARITY = 2;

    /**
     * ASSOCIATIVITY is a string it the associativity of the AddOperation.
     */
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * PRECEDENCE14 is an integer that holds the precedence of the AddOperation.
     */
    private static final int PRECEDENCE14 = 7;

    /**
     * AddOperation is the constructor for the AddOperation class.
     * A AddOperation is inherently a binary operator. Specifically, it is
     * initialized with the symbol, precedence, associativity, and number of operands.
     */
    public AddOperation()
    {
        super( SYMBOL, PRECEDENCE14, ASSOCIATIVITY, ARITY );
    }

    /**
     * getLabelObject is used to get the label or result for the AddOperation.
     * If the label is empty, getLabelObject uses the children to calculate the label.
     *
     * @return label.
     */
    public Value getLabelObject()
    {
        Value result;

        if ( ( result = super.getLabelObject() )
             instanceof BooleanValue )
        {
            Value leftValue = super.left.getLabelValue();
            Value rightValue = right.getLabelValue();

            String text = "";
            if ( eitherNumeric( leftValue, rightValue ) )
            {
                text = Double.toString( leftValue.toDouble()
                                        + rightValue.toDouble() );
            }
            else
            {
                text = Integer.toString( leftValue.toInt()
                                         + rightValue.toInt() );
            }
            label = createResult( leftValue, rightValue, text );

            result = label;
        }
        return result;
    }

    /**
     * isSpecial is a public method that returns for the AddOperation
     * whether or not it is special. In this case, the answer is true.
     *
     * @return true
     */
    public boolean isSpecial()
    {
        return true;
    }
}
