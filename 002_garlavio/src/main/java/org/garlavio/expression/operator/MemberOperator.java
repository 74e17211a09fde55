/*
 * Models a one-operand node whose reports and result value switch on
 * TutorSettings.defaultProgrammingLanguage. Settings 0 and 1 share a branch in each switch.
 * emitError treats the right operand as an Assignable and writes two Reports around its variable
 * for 0 and 1, and a plain report plus an ErrorMessage for other settings. makeResult returns a
 * BooleanValue except for settings 2 and 3, which give an ErrorValue. collectErrors adds a message
 * only when label is not an ErrorValue.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.config.TutorSettings;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import unnamed.StringDecoder;

public class MemberOperator extends UnaryOperator 
{
	
	

	private static final int	PRECEDENCE 	= 4; 
	
	private static final int ARITY = 1 ;

	/* Symbols */

	public static final String SYMBOL = "";

	private static final String DISPLAY_NAME =  "";
	

  	


	protected int getDelta()
	{
		return 0;
	}

	protected String getOperatorText2()
	{ 
		return StringDecoder.unscramble("");
	}

	public String getEmptyText()
	{
		return  StringDecoder.unscramble("");
	}
  

	public MemberOperator()
        {
                // Passes SYMBOL, PRECEDENCE, DISPLAY_NAME and ARITY, in that order.
                super( SYMBOL, PRECEDENCE, DISPLAY_NAME, ARITY );
        }

	/**
	 *
	 *  Collects all errors by the sub-nodes.
	 *         
	 */ 
	 
	 public void collectErrors( Vector collection )
	 {
		 // An ErrorValue label adds nothing.
		 if ( ! ( label instanceof ErrorValue  ) ) 
		 	collection.addElement( StringDecoder.unscramble(""));
	 }

	/**
	 *
	 *  Emits an error report.
	 *       
	 */

         protected void emitError( Vector collection, Vector errors )
        {
		switch ( TutorSettings.defaultProgrammingLanguage )
		{
			case 0:
			case 1:
				// For settings 0 and 1 the right operand must be Assignable, or the cast throws
				// ClassCastException.
				Question variable = ((Assignable) right ).getVariable();

				collection.addElement( new Report(   variable.getText() + StringDecoder.unscramble("") + label.getText(), level ) ) ; 

				((Report) collection.lastElement()).appendSuffix( StringDecoder.unscramble("") );

				// The second report puts operatorText and two spaces before the variable text and
				// carries the label text separately.
				collection.addElement( new Report(  operatorText + "  " + variable.getText() ,
						     level, label.getText()  ) );

				String defaultValue = StringDecoder.unscramble("");

				((Report) collection.lastElement()).appendSuffix( defaultValue );
				break;
			default:
			collection.addElement( new PlainReport( StringDecoder.unscramble("") , level, "" )  );
			errors.addElement( new ErrorMessage( getOpenMarker(), getOpenMarker(), StringDecoder.unscramble(""), 0) );
			break;


		}

        }


	/* Result value */

	protected Value makeResult()
	{
		// Settings 2 and 3 give an ErrorValue; settings 0, 1 and any other value give the same
		// BooleanValue.
		switch ( TutorSettings.defaultProgrammingLanguage )
		{
			case 0:
			case 1:
				return  new BooleanValue ( StringDecoder.unscramble("") );
			case 2:
			case 3:
				return ( new ErrorValue( "" ) );
			default:
				return  new BooleanValue ( StringDecoder.unscramble("") );
		}
	
	}

	public static void main( String args[] )
	{
	}


	protected int getOperandDelta() { return 1; }

}
