/*
 * Defines the "<<=" compound assignment with precedence 17, two operands and right-to-left
 * associativity. The constructor sets operatorName to "<<" and kind to "Bitwise". getLabelObject
 * sets operatorName again before handing evaluation to AssignOperator.
 */
package org.garlavio.expression.operator;

import org.garlavio.core.result.Value;

public class ShiftLeftAssignOperator extends AssignOperator
{
	/* Attributes */

	 private static final int PRECEDENCE = 17; 

	private static final int ARITY = 2; 


	/* Symbols */

	public static final String SYMBOL =  "<<"+"="; 
	

	/* Symbols */

	private static final String ASSOCIATIVITY = "Right to Left"; 

	/* Reflexive methods */

	public Value getLabelObject()
	{
		// Get parent and delegate

		operatorName = new String( SYMBOL.substring( 0 , 2 ) );

		// operatorName was just set to the first two characters of SYMBOL, "<<", so the superclass
		// call runs with that value even if the field changed after construction.
		return super.getLabelObject() ;		
		 
	}

	
		/**
	 * 
	 *  Default constructor.
	 *      
	 */
	
	public ShiftLeftAssignOperator()
	{
		super( SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY );
			
		operatorName = "<<" ; 
		kind = "Bitwise" ;  
	}
	
	
	public static void main( String[] args )
	{
		// Prints "<<", the first two characters of "<<=".
		System.out.println( SYMBOL.substring( 0 , 2) );
	}

}  // Class ShiftLeftAssignOperator
