package org.garlavio.calc.operators;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.Value;

/**
 * MultiplyOperation is a subclass of BinaryOperation used for multiplication.
 */
public class MultiplyOperation extends BinaryOperation
{
    /**
     * SYMBOL is a string and the symbol used for MultiplyOperation
     */
    public final static String SYMBOL = "*";

    /**
     * ARITY is an integer that holds the arity or the number of operands
     * for the MultiplyOperation.
     */
    private static final int ARITY = 2;

    /**
     * ASSOCIATIVITY is a string it the associativity of the MultiplyOperation.
     */
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * PRECEDENCE16 is an integer that holds the precedence of the MultiplyOperation.
     */
    private static final int PRECEDENCE16 = 6;

    /**
     * isSpecial returns for the MultiplyOperation whether or not it is special.
     * In this case, the answer is true.
     *
     * @return true
     */
    public boolean isSpecial()
    {
        return true;
    }

    /**
     * MultiplyOperation is the constructor for the MultiplyOperation class.
     * A MultiplyOperation is inherently a binary operator.
     * In particular, it is initialized with the proper symbol, precedence, associativity and arity.
     */
    public MultiplyOperation()
    {
        super( SYMBOL, PRECEDENCE16, ASSOCIATIVITY, ARITY );
    }

    /**
     * getLabelObject is used to get the label or result for the MultiplyOperation.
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
                                        * rightValue.toDouble() );
            }
            else
            {
                text = Integer.toString( leftValue.toInt()
                                         * rightValue.toInt() );
            }
            label = createResult( leftValue, rightValue, text );
            result = label;
        }
        return result;
    }
}
