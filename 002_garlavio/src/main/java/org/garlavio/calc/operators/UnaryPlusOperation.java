package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.Marker;
import org.garlavio.engine.analysis.ReferenceValue;

import unnamed.StringDecoder;

/**
 * UnaryPlusOperation is a subclass of BinaryOperation used for the unary plus operator.
 */
public class UnaryPlusOperation extends BinaryOperation
{
    /**
     * EMPTY_SYMBOL2 is a string and the symbol used for empty.
     */
    public final static String EMPTY_SYMBOL2 = "";

    /**
     * PRECEDENCE12 is an integer which holds the precedence of the UnaryPlusOperation.
     */
    private static final int PRECEDENCE12 = 4;

    /**
     * ARITY is an integer which holds the arity or number of operands of the UnaryPlusOperation.
     */
    private static final int ARITY = 1;

    /**
     * EMPTY_TEXT4 is the String for the empty text.
     */
    private final static String EMPTY_TEXT4 = "";

    /**
     * UnaryPlusOperation is the constructor for the UnaryPlusOperation class.
     * A UnaryPlusOperation has a single operand.
     */
    public UnaryPlusOperation()
    {
        super( EMPTY_TEXT4, PRECEDENCE12, EMPTY_SYMBOL2, ARITY );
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

        ReferenceValue referenceNode;

        referenceNode =
            ( ReferenceValue ) nodes.elementAt( index );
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
                .elementAt( index + 1 ) ) instanceof Marker ) )
            {
                referenceNode.setAnnotation(
                    (new StringBuffer()).append( StringDecoder.unscramble( "" ) ).append(
                            currentNode.getText() ).append(
                                StringDecoder.unscramble( "" ) ).toString() );
            }
        }
        formatAdjacent( nodes, index );
    }

    /**
     * getLabelObject is used to get the label or result for the UnaryPlusOperation.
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
                label = new MediumIntValue( operand.toInt() );
                result = label;
            }
            else
            {
                label = new DoubleValue( operand.toDouble() );
                result = label;
            }
        }

        return result;
    }
}
