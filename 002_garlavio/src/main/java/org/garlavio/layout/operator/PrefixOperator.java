/*
 * Implements a one-operand logical operator. When the inherited result is boolean, the label
 * inverts the operand's truth, passes a keyword operand through, or becomes an error for a
 * non-boolean operand under language codes 2 and 3. appendMarkers, adjustSpacing and collectEmpty
 * add markers, token texts and report notes on top of the inherited behaviour, each branching on
 * the operand value's kind and the language code.
 */
package org.garlavio.layout.operator;

import java.util.Vector;

import org.garlavio.checker.report.Report;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.KeywordValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.OperandToken;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.engine.analysis.Analysis;

import unnamed.StringDecoder;

public class PrefixOperator extends LogicalOperator
{
	public static final String PREFIX = "";

	public static final String SUFFIX = "";

  	private static final String LABEL = "";

	private static final int ARITY = 1;

  	private static final int PRIORITY = 4;

	/**
	 * With an error label, PREFIX and one decoded marker are added only when the operand value is
	 * neither an error nor a boolean under codes 2 and 3, and nothing is added otherwise. Any
	 * other label adds exactly one decoded marker.
	 */
	public void appendMarkers ( Vector output )
	{
  		Value right = this.right.getLabelValue ();

  		if ( label instanceof ErrorValue )
	    		{
			if ( !(right instanceof ErrorValue) &&
					 (TutorSettings.defaultProgrammingLanguage == 3 ||
					  TutorSettings.defaultProgrammingLanguage == 2) &&
					 !(right instanceof BooleanValue) )
			{
				output.addElement ( PREFIX );
				output.addElement ( StringDecoder.unscramble ( "" ) );
			}
	    		}
	    		else
				if ( right instanceof BooleanValue )
					output.addElement ( StringDecoder.unscramble ( "" ) );
				else
					output.addElement ( StringDecoder.unscramble ( "" ) );
	}

  	public  Value		getLabelObject()
  	{
		Value value;
		// Only a boolean inherited result is replaced, and the new value is stored in label as
		// well. For example, an operand value of BooleanValue true yields BooleanValue false.
		if ( (value = super.getLabelObject ()) instanceof BooleanValue )
		{
    Value right = this.right.getLabelValue ();
    if ( right instanceof KeywordValue )
    			value = label = new KeywordValue ( right.getText () );
    else
    if ( right instanceof BooleanValue )
    			value = label = new BooleanValue ( !(right.isBoolean()) );
    else
    {
    			if ( TutorSettings.defaultProgrammingLanguage == 3 ||
         TutorSettings.defaultProgrammingLanguage == 2 )

    			{
			value = label = new ErrorValue ( "" );
			}
			else
	    			value = label = new BooleanValue ( !(right.isBoolean()) );
    		}
		}

  		return value;
  	}

	public void adjustSpacing ( Vector tokens, int index )
	{
		super.adjustSpacing ( tokens, index );

		// The token at index must be a ReferenceValue, and a following token must be an Analysis,
		// or these casts throw.
		ReferenceValue current = (ReferenceValue) tokens.elementAt ( index );

		// When this operator is the last token, or the next token's text equals a fixed decoded
		// text, the current token's text becomes operatorText wrapped in decoded texts.
		if ( index + 1 != tokens.size () && !((Analysis) tokens.elementAt ( index + 1 )).getText ().equals ( StringDecoder.unscramble ( "" ) ) )
		{
			Analysis following = (Analysis) tokens.elementAt ( index + 1 );

			if ( following.getText ().equals ( "" ) )
				current.setMarker ( StringDecoder.unscramble ( "" ) );

			// Under codes other than 0 and 1, an operand token that is not an ObjectValue directly
			// after the operator replaces the current token's text.
			if ( TutorSettings.defaultProgrammingLanguage != 0 && TutorSettings.defaultProgrammingLanguage != 1 &&
					 following instanceof OperandToken && !(following instanceof ObjectValue) )
			{
				current.setText ( StringDecoder.unscramble ( "" ) );
				return;
			}
		}
		else
			current.setText ( new StringBuffer ( StringDecoder.unscramble ( "" ) ).append ( operatorText )
				.append ( StringDecoder.unscramble ( "" ) ).toString() );
	}

	public PrefixOperator ()
	{
		super ( LABEL, PRIORITY, "", ARITY );
	}

	public void collectEmpty ( Vector reports, Vector errors )
	{
		// The lines below edit or remove the last report, so they require the inherited
		// collectEmpty to have added at least one.
		super.collectEmpty ( reports, errors );

		Value right = null;

		if ( this.right != null )
			right = this.right.getLabelValue ();

		// An error operand leaves the inherited reports unchanged.
		if ( right instanceof ErrorValue )
			return;

		// A keyword operand swaps the last report for one naming the operator and the operand's
		// path, keeping the same level and label text.
		if ( right instanceof KeywordValue )
		{
			reports.removeElementAt ( reports.size () - 1 );
			reports.addElement ( new Report ( new StringBuffer ( String.valueOf ( name ) ).append ( "  " ).append ( this.right.getPath () )
				.toString(), level, label.getText () ) );
			return;
		}

		// Codes 0 and 1 append the operand's text and truth to the last report. Codes 2 and 3
		// append a note and also record an error. Other codes leave the report as it is.
		if ( !(right instanceof BooleanValue) )
		{
			if ( TutorSettings.defaultProgrammingLanguage != 2 && TutorSettings.defaultProgrammingLanguage != 3 )
			{
				if ( TutorSettings.defaultProgrammingLanguage == 0 || TutorSettings.defaultProgrammingLanguage == 1 )
				{
					String text = StringDecoder.unscramble ( "" ) + right.getText () + StringDecoder.unscramble ( "" ) + right.isBoolean () + "";
					((Report) reports.lastElement () ).appendSuffix ( text );
				}
			}
			else
			{
				String text = StringDecoder.unscramble ( "" );
				((Report) reports.lastElement () ).appendSuffix ( text );
				errors.addElement ( new ErrorMessage ( getOpenMarker (), getOpenMarker (), StringDecoder.unscramble ( "" ), 0 ) );
			}
		}
	}
}
