/*
 * Postfix decrement: a one-operand, left-to-right operator at precedence 3 whose delta of -1 is
 * added to the operand by PostfixOperator's evaluation. It supplies the symbol, error texts and
 * generated code token that the base class uses.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.checker.report.PlainReport;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.feedback.ErrorMessage;

import unnamed.StringDecoder;

public class PostfixDecrement extends PostfixOperator {

	private static final String EMPTY_LABEL = "";
	
	public static final String OPERATOR = "";
	
	private static final int OPERAND_COUNT = 1;
	
	private static final String ASSOCIATIVITY = "Left to Right";

	private static final int PRECEDENCE = 3;

	
	protected String getSymbol2() {
		return StringDecoder.unscramble("");
	}

	
	protected int getDelta() {
		return -1;
	}
	
	public PostfixDecrement(){
		super( OPERATOR, PRECEDENCE, ASSOCIATIVITY, OPERAND_COUNT) ;
	}
	
	/**
	 * collectEmpty calls this for a boolean operand: one Syntax Error report at this node's level,
	 * plus an ErrorMessage that starts and ends at the open marker.
	 */
	protected void emitError(Vector messages, Vector errors) {

		messages.addElement( new PlainReport(StringDecoder.unscramble(""), level, "Syntax Error" ));
		
		errors.addElement(new ErrorMessage( getOpenMarker(), getOpenMarker() , 
			StringDecoder.unscramble(""), 
				0 )
		);
	}
	
	public void appendCode(Vector newTokens) {
		// The code token is emitted only when evaluation did not produce an ErrorValue.
		if (! (label instanceof ErrorValue) )
			newTokens.addElement( StringDecoder.unscramble(""));
	}

	
	public static void main ( String argv [] ) {
	}
	
	
	public String getEmptyText() {
		return StringDecoder.unscramble(EMPTY_LABEL);
	}
	
	
	/**
	 * The base evaluation assigns this value to a boolean operand instead of a decremented number.
	 */
	protected Value createErrorOperand() {
		return new ErrorValue("Operand not of the correct data type for postfix ");
	}
}
