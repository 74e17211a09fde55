/*
 * Defines mod as a two-operand, left-to-right operator with precedence 6 that reuses the division
 * behaviour but changes how its result value is made.
 */
package org.garlavio.calc.operators;

import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

public class ModuloOperator extends DivisionOperator {

	private static final int PRECEDENCE19 = 6;
	private static final int ARITY = 2;
	public static final String SYMBOL = "mod";
	private static final String ASSOCIATIVITY = "Left to Right";
	public ModuloOperator(){
        super(SYMBOL, PRECEDENCE19, ASSOCIATIVITY, ARITY);
	}


	// a result that is a whole number becomes an integer value

	public Value createResult(Value P, Value Q, String S){
	    // For "2.0" the parsed 2.0 equals its intValue 2 and gives MediumIntValue 2. "1.5",
	    // unparsable text, and values past the int range (where intValue saturates) fall back to
	    // the inherited createResult.
	    try { Double m = new Double(S);
    	if(m.intValue() == m.doubleValue()) {

    		return new MediumIntValue( m.intValue() );
    	} else    		return super.createResult(P, Q, S);
	    }
	    catch(NumberFormatException e){
	    	return super.createResult(P, Q, S);
	    }

    }


    public String getEmptyText(){ return StringDecoder.unscramble(""); };
}
