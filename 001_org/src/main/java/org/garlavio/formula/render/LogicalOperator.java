/*
 * Shared evaluation and explanation for binary logical operators. evaluate reads the left and then
 * the right operand value and stores each outcome in label. An error or missing operand becomes an
 * ErrorValue, and a left value equal to expected is returned without reading the right operand.
 * Otherwise the result is the right operand's truth. collectMetrics reads whatever evaluate last
 * stored in label, together with both operand values, and adds explanatory messages to the
 * caller's vector. Subclasses choose expected and override getErrorMessage.
 */
package org.garlavio.formula.render;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expr.node2.ExpressionBase;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
 * Base class of the binary logical operators.
 */

public class LogicalOperator
    extends LogicalExpression
    {
    public boolean matchesLabel (TreeNode tn)
	{
	boolean ret;

	// If the base match fails, or succeeds with bailoutDefault off, that result is returned
	// directly. Only a base match under bailoutDefault goes on to compare the right operand deeply
	// against tn's right child.
	if (!((ret = super.matchesLabel (tn)) && SessionSettings.bailoutDefault)) return ret;
	// A right operand that is null or not a DelimitedTerm counts as a match.
	if ((right != null) && (right instanceof DelimitedTerm))
  	    return ((DelimitedTerm)right).matchesDeep (tn.getRight());
	else return true;
	} // end matchesLabel

    /**
     * Evaluates the operator; the right operand is skipped when the left
     * operand's value equals expected.
     */
    public DataValue evaluate (boolean expected)
	{
	if (left == null)
            return (label = new ErrorValue ("Incorrect number of operands supplied to the operator"));
	
	DataValue n1;
	
	// A left error is copied into label, and the right operand's text is reset because that
	// operand is not evaluated on this path.
	if (((n1 = left.getLabel()) instanceof ErrorValue))
	    {
	    label = (ErrorValue)n1.clone();

	    if (right != null)
		right.resetText();

	    return label;
	    } // end if

        // In languages 2 and 3 a non-logical left operand is a type error and is reported with the
        // subclass's message.
        if (!(n1 instanceof LogicalValue) &&
            (3 == SessionSettings.defaultLanguage ||
             2 == SessionSettings.defaultLanguage))
            {
	    label = new ErrorValue (getErrorMessage());

	    if (right != null)
		right.resetText();

	    return label;
	    } // end if

	// Short circuit: when left's truth equals expected, the result is expected and the right
	// operand is never read; e.g. Or passes true, so a true left gives true.
	if (n1.isTrue() == expected)
	    {
	    if (right != null)
                right.resetText();

	    return (label = new LogicalValue (expected));
	    } // end if

	if (right == null)
	    return (label = new ErrorValue ("Incorrect number of operands supplied to the operator"));

	DataValue n2;

	if ((n2 = right.getLabel()) instanceof ErrorValue)
	    return (label = (ErrorValue)n2.clone());

	// A right value whose text is Short Circuit is let through even in languages 2 and 3.
	if (!(n2 instanceof LogicalValue) && !n2.getText().equals("Short Circuit") &&
            (3 == SessionSettings.defaultLanguage ||
             2 == SessionSettings.defaultLanguage))
	    return (label = new ErrorValue (getErrorMessage()));

	// Past the short circuit, left's truth differs from expected, so the result is simply the
	// right operand's truth.
	return (label = new LogicalValue (n2.isTrue()));
	} // end evaluate

    public static void main (String argv[])
	{
	} // end main

    public LogicalOperator(String description, int precedence, String symbol, int mode)
	{
	super(description, precedence, symbol, mode);
	}

    public void collectMetrics (Vector array)
	{
	// A missing operand adds one message and nothing else.
	if (left == null || right == null) {
	    array.addElement ("Incorrect number of operands supplied to the operator");
	    return;
	}
	DataValue n1 = left.getMetrics();
	DataValue n2 = right.getMetrics();

	// A type error from evaluate in languages 2 and 3 adds the operator's message plus one more
	// line chosen by left's truth. If either operand is itself an error, nothing is added here.
	if (label instanceof ErrorValue) {
	    if ((!(n1 instanceof ErrorValue)) && (!(n2 instanceof ErrorValue))
		&& (3 == SessionSettings.defaultLanguage || 2 == SessionSettings.defaultLanguage)
		&& (!(n1 instanceof LogicalValue && n2 instanceof LogicalValue))) {
 	        if(this instanceof FormulaBox) {
                    array.addElement ("Incorrect operand type for and (&&) operator");
		    if (n1.isTrue())
                        array.addElement (StringDecoder.xorDecode(""));
		    else
                        array.addElement (StringDecoder.xorDecode(""));
	        } else {
                    array.addElement ("Incorrect operand type for or (||) operator");
		    if (!n1.isTrue()) 
                        array.addElement (StringDecoder.xorDecode(""));
		    else
                        array.addElement (StringDecoder.xorDecode(""));
	        }
	    }
	} else if(n2.getText().equals("Short Circuit")) {
	    if (n1 instanceof LogicalValue)
                array.addElement (StringDecoder.xorDecode(""));
	    else
                array.addElement (StringDecoder.xorDecode(""));
	} else if((right instanceof ExpressionBase) && ((!n1.isTrue()) && (this instanceof FormulaBox) || (n1.isTrue()) && this instanceof Or)) {
	    if (n1 instanceof LogicalValue)
                array.addElement (StringDecoder.xorDecode(""));
	    else
                array.addElement (StringDecoder.xorDecode(""));
	} else {
  	    if (n1 instanceof LogicalValue && n2 instanceof LogicalValue)
                array.addElement (StringDecoder.xorDecode(""));
	    else
                array.addElement (StringDecoder.xorDecode(""));
	}
    }

    protected String getErrorMessage ()
        {
        return StringDecoder.xorDecode("");
        }
    } // end class LogicalOperator
