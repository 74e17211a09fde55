/*
 * Defines the ">>=" compound assignment with precedence 17, two operands and right-to-left
 * associativity. The constructor marks it "Bitwise" with operatorName ">>". getLabelObject sets
 * operatorName again before delegating to AssignOperator.
 */
package org.garlavio.expression.operator;

import org.garlavio.core.result.Value;

public class ShiftRightAssignOperator extends AssignOperator	
{
	
	/* Symbols */

	public static final String SYMBOL =  ">>="; 
	

	private static final int ARITY = 2; 

	private static final String ASSOCIATIVITY = "Right to Left"; 

	private static final int PRECEDENCE = 17 ; 

	/* Reflexive methods */

	public Value getLabelObject()
	{
		// Get parent and delegate
	
			operatorName = new String( SYMBOL.substring( 0 , 2 ) );

			// operatorName was just set to ">>", the first two characters of SYMBOL, so the
			// superclass sees that value.
			return super.getLabelObject() ; 	
	}

	/**
	 * 
	 *  Default constructor.
	 *      
	 */

	public ShiftRightAssignOperator()
	{
		super( SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY );

		// Gives operatorName its ">>" value from construction onward, before any call to
		// getLabelObject.
		operatorName = ">>" ; 
		kind = "Bitwise" ;  
	}
	

}     // Class ShiftRightAssignOperator
