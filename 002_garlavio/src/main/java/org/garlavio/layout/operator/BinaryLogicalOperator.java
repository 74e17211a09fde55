/*
 * Evaluates a binary logical operator and stores the outcome in label. When the left operand's
 * truth value equals expected, that value is the result and the right operand is not read.
 */
package org.garlavio.layout.operator;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.KeywordValue;
import org.garlavio.core.result.Value;
import org.garlavio.layout.node.OperatorNode;

/**
 * Base class of the binary logical operators: the right operand is
 * skipped when the left operand's value already decides the result.
 */
public class BinaryLogicalOperator extends LogicalOperator
{
	protected BinaryLogicalOperator ( String t, int p, String o, int a )
	{
		super ( t, p, o, a );
	}

	/**
	 * Evaluates the operator; the right operand is skipped when the left
	 * operand's value equals expected.
	 */
	public Value evaluate ( boolean expected )
	{
		// A missing operand gives an error with the empty-operand label.
		if ( left == null )
			return ( label = new ErrorValue ( OperatorNode.EMPTY_LABEL ) );

		Value n1 = left.getLabelObject ();
		if ( n1 instanceof ErrorValue )
		{
			// The right operand's label is reset so that no earlier value of it remains on
			// display.
			label = (ErrorValue)n1.clone ();
			if ( right != null )
				right.resetLabel ();
			return label;
		}

		// Languages 2 and 3 need a BooleanValue on the left; other values give the subclass's
		// error text.
		if ( !(n1 instanceof BooleanValue) &&
				( TutorSettings.defaultProgrammingLanguage == 3 ||
				  TutorSettings.defaultProgrammingLanguage == 2 ) )
		{
			label = new ErrorValue ( getErrorText () );
			if ( right != null )
				right.resetLabel ();
			return label;
		}

		// Short-circuit: with expected false, a false left operand gives false without reading the
		// right one.
		if ( n1.isBoolean () == expected )
			return ( label = new BooleanValue ( expected ) );

		if ( right == null )
			return ( label = new ErrorValue ( OperatorNode.EMPTY_LABEL ) );

		Value n2 = right.getLabelObject ();
		if ( n2 instanceof ErrorValue )
			return ( label = (ErrorValue)n2.clone () );

		// The short-circuit keyword is accepted in place of a boolean on the right.
		if ( !(n2 instanceof BooleanValue) && !n2.getText ().equals ( KeywordValue.SHORT_CIRCUIT_TOKEN ) &&
				( TutorSettings.defaultProgrammingLanguage == 3 ||
				  TutorSettings.defaultProgrammingLanguage == 2 ) )
			return ( label = new ErrorValue ( getErrorText () ) );

		// The result is the right operand's truth value.
		return ( label = new BooleanValue ( n2.isBoolean () ) );
	}

	protected String getErrorText ()
	{
		return "";
	}
}
