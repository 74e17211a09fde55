/*
 * Defines ^ as a two-operand, left-to-right operator with precedence 5 whose value is recomputed
 * with Math.pow.
 */
package org.garlavio.calc.operators;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;

public class PowerOperator extends BinaryOperation {

	public static final String SYMBOL = "^";
	private static final int PRECEDENCE18 = 5;
	private static final int ARITY = 2;
	private static final String ASSOCIATIVITY = "Left to Right";

	public PowerOperator() {
	    super(SYMBOL, PRECEDENCE18, ASSOCIATIVITY, ARITY);

	}

   /**
    * Only an inherited result that is a BooleanValue is replaced; both operands are then read as
    * doubles. For example, 2 and 10 give 1024.0 and so MediumIntValue 1024, while 2 and -1 give
    * 0.5, which goes to createResult; label is updated in both cases.
    */
   public Value getLabelObject() {

    Value r = super.getLabelObject();
     if ((r instanceof BooleanValue)) {

	    Value P, Q;

	    P = left.getLabelValue();
	    Q = right.getLabelValue();
	    double x = P.toDouble();
	    double y = Q.toDouble();
        double q = Math.pow(x,y);

	    Double m;
	    m = new Double(q);

	    // whole-number powers become integer values
	    if(m.intValue() == m.doubleValue())
		    r = label = new MediumIntValue( m.intValue() );
        else
		    r = label = createResult(P,Q, Double.toString(q));
     }
    return r;
  }
}
