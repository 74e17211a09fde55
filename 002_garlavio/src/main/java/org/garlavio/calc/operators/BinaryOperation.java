package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.LongDoubleValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.RealValue;
import org.garlavio.core.result.ShortValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.result.WordValue;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.ReferenceValue;

import unnamed.StringDecoder;

/**
 * BinaryOperation is the base class of the arithmetic operators and a subclass of OperatorNode.
 */
public class BinaryOperation extends OperatorNode
{
    /**
     * The empty string
     */
    private static final String EMPTY_TEXT = "";

    /**
     * PRECEDENCE is an integer that holds the precedence of the BinaryOperation.
     */
    public final static int PRECEDENCE = 5;

    /**
     * EMPTY_SYMBOL is an empty string.
     */
    public static final String EMPTY_SYMBOL = "";

    /**
     * addWarnings calculates and adds warnings for the BinaryOperation. In particular,
     * if one operand is numeric and the other is an integer, a second warning is added.
     *
     * @param warnings is the Vector that the warnings are added to.
     */
    public void addWarnings( Vector warnings )
    {
        String message;
        Value leftValue;
        Value rightValue;

        if ( ! ( label instanceof ErrorValue )
             && 2 == arity )
        {
            message = StringDecoder.unscramble( "" );
            warnings.addElement( message );
            leftValue = left.getLabelValue();
            rightValue = right.getLabelValue();
            if ( ( leftValue instanceof NumericValue
                    && rightValue instanceof IntegerValue )
                 || ( leftValue instanceof IntegerValue
                      && rightValue instanceof NumericValue ) )
            {
                warnings.addElement( StringDecoder.unscramble( "" ) );
            }
        }
    }

    /**
     * getLabelObject is used to get the label or result for the BinaryOperation.
     * If the label is empty, getLabelObject uses the children to calculate the label.
     *
     * @return label.
     */
    public Value getLabelObject()
    {
        Value result;

        if ( ( result = super.getLabelObject() )
                 instanceof BooleanValue
             && ( 3 == TutorSettings.defaultProgrammingLanguage
                  || 2 == TutorSettings.defaultProgrammingLanguage ) )
        {
            if ( null != ( left )
                 && left.getLabelValue() instanceof BooleanValue )
            {
                label = new ErrorValue( EMPTY_TEXT );
                result = label;
            }
            if ( null != ( right )
                 && right.getLabelValue() instanceof BooleanValue )
            {
                label = new ErrorValue( EMPTY_TEXT );
                result = label;
            }
        }

        return result;
    }

    /**
     * createResult is a method that creates a value object for the binary operation.
     *
     * @param leftValue is the value object holding the value of the left operand.
     * @param rightValue is the value object holding the value of the right operand.
     * @param text is the value of the resulting value object.
     * @return resultValue which is the resulting value object.
     */
    public Value createResult( Value leftValue, Value rightValue, String text )
    {
        Value resultValue;
        int leftType = leftValue.getTypeId();
        int rightType = rightValue.getTypeId();

        if ( 23 == leftType
             || 23 == rightType )
        {
            resultValue = new LongDoubleValue( text );
        }
        else if ( 22 == leftType
                  || 22 == rightType )
        {
            resultValue = new DoubleValue( text );
        }
        else if ( 21 == leftType
                  || 21 == rightType )
        {
            resultValue = new RealValue( text );
        }
        else if ( 13 == leftType
                  || 13 == rightType )
        {
            resultValue = new WordValue( text );
        }
        else if ( 17 == leftType
                  || 17 == rightType )
        {
            resultValue = new ShortValue( text );
        }
        else if ( 12 == leftType
                  || 12 == rightType )
        {
            resultValue = new IntValue( text );
        }
        else
        {
            resultValue = new MediumIntValue( text );
        }
        return resultValue;
    }

    /**
     * formatAdjacent is a method used by formatting. It resolves a node whose text
     * matches the text of the node before it.
     *
     * @param nodes is a vector of subtrees to handle.
     * @param index is the index for the subtree that should be formatted.
     */
    protected void formatAdjacent( Vector nodes, int index )
    {
        Analysis previousNode;
        int size;
        String text;
        String doubledText;
        boolean isLast;
        boolean nextIsObject;
        boolean nextIsReference;
        boolean isSecond = 1
                           == index, twoBackIsReference = false, twoBackIsObject =
                               false;
        Analysis currentNode;

        if ( 0 == index )
        {
            return;
        }
        text =
            ( ( ReferenceValue ) nodes.elementAt( index ) )
                .getText();
        if ( ! ( ( previousNode = ( Analysis ) nodes.elementAt(
                 index - 1 ) ) instanceof ReferenceValue ) )
        {
            return;
        }
        if ( ! previousNode.getText().equals( text ) )
        {
            return;
        }
        if ( index > 1 )
        {
            if ( ( ( previousNode = ( Analysis ) nodes
                        .elementAt( index - 2 ) ) instanceof ReferenceValue ) )
            {
                twoBackIsReference = true;
            }
            else if ( previousNode instanceof ObjectValue )
            {
                twoBackIsObject = true;
            }
        }
        size = nodes.size();
        isLast = index == size - 1;
        nextIsObject = false;
        nextIsReference = false;
        if ( index + 1 < size )
        {
            if ( ( ( currentNode = ( Analysis ) nodes.elementAt(
                        index + 1 ) ) instanceof ReferenceValue ) )
            {
                nextIsReference = true;
            }
            else if ( currentNode instanceof ObjectValue )
            {
                nextIsObject = true;
            }
        }
        doubledText =
            new StringBuffer().append( text ).append( text ).toString();
        if ( ( ( ( isSecond
                   || twoBackIsReference )
                 && nextIsObject )
               || ( twoBackIsObject
                    && nextIsReference ) ) )
        {
            ( ( ReferenceValue ) nodes.elementAt( index ) )
                .setAnnotation( new StringBuffer().append( StringDecoder.unscramble( "" ) )
                    .append( doubledText )
                    .append( StringDecoder.unscramble( "" ) )
                    .append( StringDecoder.unscramble( "" ) )
                    .append( text )
                    .append( StringDecoder.unscramble( "" ) )
                    .append( text )
                    .append( StringDecoder.unscramble( "" ) )
                    .append( StringDecoder.unscramble( "" ) ).toString() );
        }
        else if ( ( twoBackIsObject )
                  && ( isLast
                       || nextIsReference ) )
        {
            ( ( ReferenceValue ) nodes.elementAt( index ) )
                .setReplacement( new StringBuffer().append( StringDecoder.unscramble( "" ) )
                    .append( doubledText )
                    .append( StringDecoder.unscramble( "" ) )
                    .append( StringDecoder.unscramble( "" ) )
                    .append( text )
                    .append( StringDecoder.unscramble( "" ) )
                    .append( text )
                    .append( StringDecoder.unscramble( "" ) ).toString() );
        }
    }

    /**
     * BinaryOperation is a constructor for the BinaryOperation that does not add a node.
     *
     * @param symbol The symbol for the operator.
     * @param precedence The operator precedence of the operator.
     * @param associativity The operator associativity, whether left-to-right or right-to-left.
     * @param arity The number of operands.
     */
    protected BinaryOperation( String symbol, int precedence, String associativity,
                               int arity )
    {
        super( EMPTY_TEXT, symbol, precedence, associativity, arity );
    }

    /**
     * addMixedTypeNote is a protected method that may add a note when one operand
     * is an integer and the other is numeric, and the integer operand is not zero.
     *
     * @param leftValue is the value object holding the value of the left operand.
     * @param rightValue is the value object holding the value of the right operand.
     * @param reportList is the vector of report objects that may get the new note.
     */
    protected void addMixedTypeNote( Value leftValue, Value rightValue,
                                     Vector reportList )
    {
        String valueText = "", typeText = "";
        double powerValue = 0.0;
        String suffix = EMPTY_TEXT;

        if ( ( leftValue instanceof IntegerValue
               && rightValue instanceof NumericValue )
             || ( leftValue instanceof NumericValue
                  && rightValue instanceof IntegerValue ) )
        {
            if ( leftValue instanceof NumericValue )
            {
                typeText = leftValue.getText();
            }
            else
            {
                typeText = rightValue.getText();
            }
            if ( leftValue instanceof IntegerValue )
            {
                valueText = leftValue.getText();
                powerValue = leftValue.toDouble();
            }
            else
            {
                valueText = rightValue.getText();
                powerValue = rightValue.toDouble();
            }
            if ( 0.0 != powerValue )
            {
                suffix = new StringBuffer().append( StringDecoder.unscramble( "" ) )
                         .append( typeText )
                         .append( StringDecoder.unscramble( "" ) )
                         .append( valueText )
                         .append( StringDecoder.unscramble( "" ) )
                         .append( powerValue )
                         .append( StringDecoder.unscramble( "" ) ).toString();
                Report newReport = ( Report ) reportList.lastElement();
                newReport.appendSuffix( suffix );
            }
        }
    }

    /**
     * getEmptyText gets the text for the node when it is empty, built from the operator.
     *
     * @return result, The text for emptying the node.
     */
    public String getEmptyText()
    {
        return new StringBuffer().append( StringDecoder.unscramble( "" ) ).append( operatorText )
                 .toString();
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
        if ( label instanceof ErrorValue )
        {
            if ( ( 3 == TutorSettings.defaultProgrammingLanguage
                   || 2 == TutorSettings.defaultProgrammingLanguage )
                 && ( ( null != ( left )
                        && left.getLabelValue()
                           instanceof BooleanValue )
                      || ( null != ( right )
                           && right.getLabelValue()
                              instanceof BooleanValue ) ) )
            {
                Report newReport = ( Report ) reportList.lastElement();
                String suffix = StringDecoder.unscramble( "" );

                newReport.appendSuffix( suffix );

                ErrorMessage newError =
                    new ErrorMessage( getOpenMarker(), getOpenMarker(),
                                      StringDecoder.unscramble( "" ), 0 );

                reports.addElement( newError );
            }
        }
        else
        {
            String suffix = EMPTY_TEXT;
            Report newReport;
            String text;

            if ( !operatorText.equals( EMPTY_TEXT )
                 && 2 == arity )
            {
                Value leftValue = left.getLabelValue(), rightValue =
                              right.getLabelValue();
                addMixedTypeNote( leftValue, rightValue, reportList );
            }
            if ( ( null != ( left )
                   && left.getLabelValue() instanceof BooleanValue ) )
            {
                text = left.getLabelValue().getText();
                suffix = new StringBuffer().append( StringDecoder.unscramble( "" ) )
                         .append( text )
                         .append( StringDecoder.unscramble( "" ) )
                         .append( left.getLabelValue().toInt() ).toString();
                newReport = ( Report ) reportList.lastElement();
                newReport.appendSuffix( suffix );
            }
            if ( ( null != ( right )
                   && right.getLabelValue() instanceof BooleanValue ) )
            {
                text = right.getLabelValue().getText();
                suffix = new StringBuffer().append( StringDecoder.unscramble( "" ) )
                         .append( text )
                         .append( StringDecoder.unscramble( "" ) )
                         .append( right.getLabelValue().toInt() ).toString();
                newReport = ( Report ) reportList.lastElement();
                newReport.appendSuffix( suffix );
            }
        }
    }
}
