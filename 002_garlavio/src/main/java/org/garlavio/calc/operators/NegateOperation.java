package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.Marker;
import org.garlavio.engine.analysis.ReferenceValue;

import unnamed.StringDecoder;

/**
 * NegateOperation is a subclass of BinaryOperation used for the negative sings.
 */
public class NegateOperation extends BinaryOperation
{
    /**
     * PRECEDENCE17 is an integer which holds the precedence of the NegateOperation.
     */
    private static final int PRECEDENCE17 = 4;

    /**
     * ARITY is an integer which holds the arity or number of operands of the NegateOperation.
     */
    private static final int ARITY = 1;

    /**
     * EMPTY_TEXT6 is a String which is the text of the node when it
     * is empty for a NegateOperation.
     */
    public final static String EMPTY_TEXT6 = "";

    /**
     * EMPTY_SYMBOL3 is a String which is the symbol for
     * empty for a NegateOperation.
     */
    private final static String EMPTY_SYMBOL3 = "";

    /**
     * collectEmpty is used to collect the empty node and appropriate messages when
     * creating a report. In this case, a note about negative is made.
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
     * getLabelObject is used to get the label or result for the NegateOperation.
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
            Value operand;

            operand = right.getLabelValue();
            if ( operand instanceof IntegerValue )
            {
                label = new MediumIntValue( -1 * operand.toInt() );
                result = label;
            }
            else
            {
                label = new DoubleValue( -1.0 * operand.toDouble() );
                result = label;
            }
        }

        return result;
    }

    /**
     * NegateOperation is the constructor for the NegateOperation class.
     * A NegateOperation has a single operand.
     * In particular, it is initialized with the proper empty symbol, precedence,
     * associativity and arity.
     */
    public NegateOperation()
    {
        super( EMPTY_TEXT6, PRECEDENCE17, EMPTY_SYMBOL3, ARITY );
    }

    /**
     * adjustSpacing is a method that adds text for the operand and operator.
     * In particular, if there is no following operand text then the operator is added.
     * The function also calls formatAdjacent to resolve any adjacent markers.
     *
     * @param nodes is a vector of subtrees to handle.
     * @param index is the index for the subtree that should be formatted.
     */
    public void adjustSpacing( Vector nodes, int index )
    {
        super.adjustSpacing( nodes, index );
        ReferenceValue referenceNode = ( ReferenceValue )
                                         nodes.elementAt( index );

        if ( index + 1 == nodes.size()
             || ( ( Analysis ) nodes
                 .elementAt( index + 1 ) ).getText().equals( StringDecoder.unscramble( "" ) ) )
        {
            referenceNode.setReplacement(
                (new StringBuffer()).append( StringDecoder.unscramble( "" ) ).append(
                    operatorText ).append(
                        StringDecoder.unscramble( "" ) ).toString() );
        }
        else
        {
            Analysis currentNode;
            if ( ( ( currentNode = ( Analysis ) nodes
                .elementAt( index + 1 ) ) instanceof Marker )
                 && ( ( Marker ) currentNode ).isActive() )
            {
                referenceNode.setAnnotation(
                    (new StringBuffer()).append( StringDecoder.unscramble( "" ) ).append(
                            currentNode.getText() ).append( StringDecoder.unscramble( "" ) ).toString() );
            }
        }
        formatAdjacent( nodes, index );
    }
}
