package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * IntegerOperation is an abstract class and subclass of BinaryOperation.
 */
public abstract class IntegerOperation extends BinaryOperation
{
    /**
     * PRECEDENCE13 is an integer which holds the precedence of the IntegerOperation.
     */
    private static final int PRECEDENCE13 = 6;

    /**
     * resultText is a String which holds the text of the integer quotient.
     */
    protected String resultText;

    /**
     * ARITY is an integer which holds the arity or number of operands for the IntegerOperation.
     */
    private static final int ARITY = 2;

    /**
     * EMPTY_TEXT5 is a String that is empty text for the IntegerOperation.
     */
    public final static String EMPTY_TEXT5 = "";

    /**
     * ASSOCIATIVITY is a String which holds the associativity of the IntegerOperation.
     */
    private static final String ASSOCIATIVITY = "Left to Right";

    /**
     * addWarnings calculates the warning messages associated with the integer operation.
     *
     * @param warnings is the Vector that the warnings are added to.
     */
    public void addWarnings( Vector warnings )
    {
        Value leftValue, rightValue;
        leftValue = left.getLabelValue();
        rightValue = right.getLabelValue();
        if ( label instanceof ErrorValue )
        {
            if ( ! ( leftValue instanceof ErrorValue )
                 && ! ( rightValue instanceof ErrorValue ) )
            {
                if ( rightValue.toDouble() == 0.0 )
                {
                    warnings
                        .addElement( DivideOperation.DIVIDE_BY_ZERO_MESSAGE );

                }
                if ( ( leftValue instanceof NumericValue
                       || rightValue instanceof NumericValue ) )
                {
                    addTypeErrors( warnings );
                }
            }
        }
        else
        {
            if ( ( leftValue instanceof NumericValue
                   || rightValue instanceof NumericValue ) )
            {
                warnings
                    .addElement( StringDecoder.unscramble( "" ) );
            }
            else
            {
                warnings.addElement( StringDecoder.unscramble( "" ) );
            }
        }
    }

    /**
     * addTypeErrors adds type error warnings to Vector warnings, which is created in addWarnings.
     *
     * @param warnings is the Vector that the warnings are added to.
     */
    protected abstract void addTypeErrors( Vector warnings );

    /**
     * reportTypeError determines the label when there is a type error.
     *
     * @param leftValue is the Value for the left child.
     * @param rightValue is the Value for the right child.
     */
    protected abstract void reportTypeError( Value leftValue, Value rightValue );

    /**
     * IntegerOperation is the constructor for the IntegerOperation class.
     * A IntegerOperation is inherently a binary operator.
     */
    public IntegerOperation()
    {
        super( EMPTY_TEXT5, PRECEDENCE13, ASSOCIATIVITY, ARITY );
    }

    /**
     * IntegerOperation is a constructor...
     *
     * @param symbol is the symbol for the IntegerOperation.
     * @param precedence is the precedence for the IntegerOperation.
     * @param associativity is the associativity for the IntegerOperation.
     * @param arity is the arity for the IntegerOperation.
     */
    protected IntegerOperation( String symbol, int precedence,
                                String associativity, int arity )
    {
        super( symbol, precedence, associativity, arity );
    }

    /**
     * getLabelObject is used to get the label or result for the IntegerOperation.
     * If the label is empty, getLabelObject uses the children to calculate the label.
     * If the two children do not create standard expressions, then an error message is generated.
     *
     * @return label.
     */
    public Value getLabelObject()
    {
        Value result = super.getLabelObject();
        Value leftValue, rightValue;

        resultText = "error";
        if ( result instanceof ErrorValue )
        {
            return result;
        }

        leftValue = left.getLabelValue();
        rightValue = right.getLabelValue();

        if ( ( leftValue instanceof NumericValue
               || rightValue instanceof NumericValue ) )
        {
            reportTypeError( leftValue, rightValue );
        }
        else
        {
            String text = "";

            if ( rightValue.toInt() == 0 )
            {
                label = new ErrorValue( DivideOperation.DIVIDE_BY_ZERO_MESSAGE );
            }
            else
            {
                text = Integer.toString( leftValue.toInt()
                                         % rightValue.toInt() );
                label = createResult( leftValue, rightValue, text );
                resultText =
                    Integer.toString( leftValue.toInt()
                                      / rightValue.toInt() );
            }
        }
        return label;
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
        String newText, suffix;
        Report newReport;
        ErrorMessage newError;
        Value leftValue = left.getLabelValue();
        Value rightValue = right.getLabelValue();

        if ( ! ( label instanceof ErrorValue ) )
        {
            newText =
                (new StringBuffer()).append( StringDecoder.unscramble( "" ) ).append(
                    leftValue.getText() ).append(
                        StringDecoder.unscramble( "" ) ).append(
                            rightValue.getText() ).append(
                                StringDecoder.unscramble( "" ) ).toString();
            newReport = ( Report ) reportList.lastElement();
            newReport.prependSuffix( newText );
        }
        if ( ( leftValue instanceof NumericValue
               || rightValue instanceof NumericValue ) )
        {
            addOperandNotes( leftValue, rightValue, reportList, reports );
        }
        if ( rightValue instanceof IntegerValue
             && rightValue.toInt() == 0 )
        {
            newReport = ( Report ) reportList.lastElement();
            suffix =
                StringDecoder.unscramble( "" );
            newReport.appendSuffix( suffix );
            newError = new ErrorMessage( getOpenMarker(), getOpenMarker(),
                                         StringDecoder.unscramble( "" ),
                                         0 );
            reports.addElement( newError );
        }

    }

    /**
     * addOperandNotes adds notes for the operand style.
     *
     * @param leftValue is the Value for the left child.
     * @param rightValue is the Value for the right child.
     * @param reportList is the vector of reports.
     * @param reports is the vector of errors.
     */
    protected abstract void addOperandNotes( Value leftValue, Value rightValue,
                                             Vector reportList, Vector reports );
}
