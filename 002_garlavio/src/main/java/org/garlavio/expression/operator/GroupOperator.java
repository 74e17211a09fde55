/*
 * Models a one-operand postfix node whose error value and error reports depend on
 * TutorSettings.defaultProgrammingLanguage. Settings 0 and 1 share one branch in each switch.
 * createErrorOperand returns a BooleanValue for 0, 1 and any unlisted setting, and an ErrorValue
 * for 2 and 3. emitError builds two detailed Reports for 0 and 1, and a plain report plus an
 * ErrorMessage otherwise. collectErrors adds a message only when the inherited label is not an
 * ErrorValue.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import unnamed.StringDecoder;

public class GroupOperator extends PostfixOperator 
{

	private static final int PRECEDENCE = 3; 

	private static final int ARITY = 1 ;

	public static final String SYMBOL = "" ;

	private static final String ASSOCIATIVITY = "" ;

	private static final String DISPLAY_NAME = ""  ; 
	

	
	protected Value createErrorOperand()
	{
		// Settings 2 and 3 give an ErrorValue; every other setting gives the same BooleanValue.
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

	/* Getters and setters */

	protected int getDelta()
	{
		return 1;
	} 
  
	protected String getSymbol2()
	{
		return StringDecoder.unscramble("");
	}


	/**
	 *
	 *  Collects all errors by the sub-nodes.
	 *         
	 */ 
 
	 
	 public void collectErrors( Vector collection )
	 {
		 // An ErrorValue label adds nothing, so an error already carried by the label is not
		 // reported twice.
		 if ( ! ( super.label instanceof ErrorValue) )
		 	collection.addElement( StringDecoder.unscramble("") );
	 }

	 public GroupOperator()
        {
                // Passes SYMBOL, PRECEDENCE, ASSOCIATIVITY and ARITY, the last of which is 1.
                super( SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY );
        }       


	public String getEmptyText()
	{
		return StringDecoder.unscramble("") ;
	}




      /**
         *
         *  Emits an error report.
         *       
         */

        protected void emitError( Vector collection, Vector errors  )
        {
		// Only settings 0 and 1 get the detailed reports; every other setting falls to the default
		// branch.
		switch ( TutorSettings.defaultProgrammingLanguage )
     		{
			case 0:
			case 1:
				collection.addElement( new Report( left.getName() + operatorText + "  ",
									level , super.label.getText() ) ); 
				String defaultValue = StringDecoder.unscramble("") ;
		
				((Report) collection.lastElement()).appendSuffix( defaultValue );

				// The left operand must be a ComparisonOperator here; the second report shows its
				// variable's current value text.
				collection.addElement( new Report(  left.getName() + 
								    StringDecoder.unscramble("") +
								    ( (ComparisonOperator) left ).getVariable().getValue().getText() ,
								    level ) ); 

				((Report) collection.lastElement()).appendSuffix( 	
										StringDecoder.unscramble(""));
				break;
			default:
				collection.addElement( new PlainReport( StringDecoder.unscramble(""), level, "" )  );
				errors.addElement( new ErrorMessage( getOpenMarker(), getOpenMarker(), StringDecoder.unscramble(""), 0) );
				break;
		}

        }
}
