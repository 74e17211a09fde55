package org.garlavio.expr.operator;

import java.util.Vector;

import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;
import org.garlavio.checker.report.Report;

import unnamed.StringDecoder;

/**
 * <p>Implementation of the bitwise exclusive or operator in C/C++.</p>
 */

public class XorOperator extends Operator {

	/**The operator symbol for C's bitwise exclusive or.*/
	public static final String SYMBOL = "^";

	/**Constant that determines the precedence of the ^ operator in C/C++*/
	private static final int PRECEDENCE = 12;
	
	private static final int ARITY = 2;
	
	private static final String ASSOCIATIVITY = "Left to Right";

     public XorOperator() {
         super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
     }

	public boolean isSpecial() {
		return true;
	}
	
	
	public void collectEmpty(Vector reports, Vector errors) {
		super.collectEmpty(reports, errors);
		if (!(label instanceof ErrorValue)) {
			String emptyMessage = StringDecoder.unscramble("");
			Report lastReport = (Report) (reports.lastElement());
			lastReport.appendSuffix(emptyMessage);
		}

	}
	
	
	/**
	 * The bitwise exclusive or of the two operands.
	 */

	 public Value getLabelObject() {
	  	Value returned = null;
		returned = super.getLabelObject();
		if (returned instanceof BooleanValue) {
			returned = label =
				new MediumIntValue(left.getLabelValue().toInt() ^
								   right.getLabelValue().toInt());
		}

		return returned;
	 }
	
	


}
