package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * SubtractOperation is a subclass of BinaryOperation used for subtraction.
 * In particular, this class adds a note when the right operand is negative.
 */
public class SubtractOperation extends BinaryOperation
{
    /**
     * ASSOCIATIVITY is a string it the associativity of the SubtractOperation.
     */
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * SYMBOL is a string and the symbol used for SubtractOperation
     */
    public final static String SYMBOL = "-";

    /**
     * ARITY is an integer that holds the arity or the number of operands
     * for the SubtractOperation.
     */
    private static final int ARITY = 2;

    /**
     * PRECEDENCE15 is an integer that holds the precedence of the SubtractOperation.
     */
    private static final int PRECEDENCE15 = 7;

    /**
     * SubtractOperation is the constructor for the SubtractOperation class.
     * A SubtractOperation is inherently a binary operator. In particular,
     * it is initialized with the proper symbol, precedence, associativity and arity.
     */
    public SubtractOperation()
    {
        super( SYMBOL, PRECEDENCE15, ASSOCIATIVITY, ARITY );
    }

    /**
     * collectEmpty is used to collect the empty node and appropriate messages when
     * creating a report. In this case, a note about a negative right operand is made.
     *
     * @param reportList is the vector of reports.
     * @param reports is the vector of errors.
     */
    public void collectEmpty( Vector reportList, Vector reports )
    {
        super.collectEmpty( reportList, reports );
        if ( ! ( label instanceof ErrorValue ) )
        {
            if ( right.getLabelValue().toDouble() < 0.0 )
            {
                String suffix =
                    StringDecoder.unscramble( "" ) ;
                Report newReport = ( Report ) reportList.lastElement();
                newReport.appendSuffix( suffix );
            }
        }
    }

    /**
     * getLabelObject is used to get the label or result for the SubtractOperation.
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
                                        - rightValue.toDouble() );
            }
            else
            {
                text = Integer.toString( leftValue.toInt()
                                         - rightValue.toInt() );

            }
            label = createResult( leftValue, rightValue, text );

            result = label;
        }
        return result;
    }
}
