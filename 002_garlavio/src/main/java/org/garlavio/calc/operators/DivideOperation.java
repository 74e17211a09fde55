package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * DivideOperation is a subclass of BinaryOperation used for division.
 * In particular, this class tests whether or not division is being done by zero.
 */
public class DivideOperation extends BinaryOperation
{
    /**
     * PRECEDENCE11 is an integer that holds the precedence of the DivideOperation.
     */
    private static final int PRECEDENCE11 = 6;

    /**
     * DIVIDE_BY_ZERO_MESSAGE is the message for divide by zero that is generated for an error.
     */
    public final static String DIVIDE_BY_ZERO_MESSAGE = "Dividing By Zero";

    /**
     * ARITY is an integer that holds the arity or the number of operands
     * for the DivideOperation.
     */
    private static final int ARITY = 2;

    /**
     * EMPTY_TEXT3 is a string it the text for the node when it is empty.
     */
    public final static String EMPTY_TEXT3 = "";

    /**
     * ASSOCIATIVITY is a string it the associativity of the DivideOperation.
     */
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * addWarnings add warnings for the erroneous case of dividing by zero.
     * This is either done from the label or a combination of divide by intergers.
     * @param warnings is the Vector that the warnings are added to.
     */
    public void addWarnings( Vector warnings )
    {
        Value leftValue = left.getLabelValue();
        Value rightValue = right.getLabelValue();

        if ( label instanceof ErrorValue )
        {
            if ( ! ( leftValue instanceof ErrorValue )
                 && ! ( rightValue instanceof ErrorValue )
                 && rightValue.toDouble() == 0.0 )
            {
                warnings.addElement( DIVIDE_BY_ZERO_MESSAGE );
            }
        }
        else
        {
            if ( leftValue instanceof IntegerValue
                 && rightValue instanceof IntegerValue )
            {
                warnings
                    .addElement( StringDecoder.unscramble( "" ) );
            }
            else
            {
                warnings
                    .addElement( StringDecoder.unscramble( "" ) );
                if ( leftValue instanceof IntegerValue
                     || rightValue instanceof IntegerValue )
                {
                    warnings.addElement( StringDecoder.unscramble( "" ) );
                }
            }
        }
    }

    /**
     * DivideOperation is the constructor for the DivideOperation class.
     * A DivideOperation is inherently a binary operator.
     */
    public DivideOperation()
    {
        super( EMPTY_TEXT3, PRECEDENCE11, ASSOCIATIVITY, ARITY );
    }

    /**
     * getLabelObject is used to get the label or result for the DivideOperation.
     * If the label is empty, getLabelObject uses the children to calculate the label.
     * If the right child is zero, then an error value is generated.
     *
     * @return label.
     */
    public Value getLabelObject()
    {
        Value result;

        if ( ( result = super.getLabelObject() )
             instanceof BooleanValue )
        {
            Value leftValue, rightValue;
            String text = "";

            leftValue = left.getLabelValue();
            rightValue = right.getLabelValue();
            if ( rightValue.toDouble() == 0.0 )
            {
                label = new ErrorValue( DIVIDE_BY_ZERO_MESSAGE );
                result = label;
            }
            else
            {
                if ( eitherNumeric( leftValue, rightValue ) )
                {
                    text = Double.toString( leftValue.toDouble()
                                            / rightValue.toDouble() );
                }
                else
                {
                    text = Integer.toString( leftValue.toInt()
                                             / rightValue.toInt() );
                }
                label = createResult( leftValue, rightValue, text );
                result = label;
            }
        }
        return result;
    }

    /**
     * collectEmpty is used to collect the empty node and appropriate messages when
     * creating a report.
     *
     * @param reportList is the vector of reports.
     * @param reports is the vector of errors.
     */
    public void collectEmpty( Vector reportList, Vector reports )
    {

        super.collectEmpty( reportList, reports );

        if ( ! ( label instanceof ErrorValue ) )
        {
            String text = "";

            if ( label instanceof IntegerValue
                 && left.getLabelValue().toInt() != 0
                 && left.getLabelValue().toInt() % right.getLabelValue().toInt() != 0 )
            {
                text = StringDecoder.unscramble( "" );

                Report newReport = ( Report ) reportList.lastElement();

                newReport.appendSuffix( text );

            }
        }

        if ( right.getLabelValue().toDouble() == 0.0 )
        {
            String suffix =
                StringDecoder.unscramble( "" );
            Report newReport = ( Report ) reportList.lastElement();
            newReport.appendSuffix( suffix );

            ErrorMessage newError = new ErrorMessage( getOpenMarker(),
                                                      getOpenMarker(),
                                                      StringDecoder.unscramble( "" ),
                                                      0 );

            reports.addElement( newError );
        }

    }
}
