/*
 * Implements a two-operand operator whose value is the bitwise AND of its operands' integer
 * values. The result is cached in the inherited label field, and the class also adds text to the
 * last collected Report and can relabel a hint next to a neighbouring one.
 */
package org.garlavio.expr.operator;

import java.util.Vector;

import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ReferenceValue;

import unnamed.StringDecoder;

public class BitwiseAndOperator extends Operator {

    private static final int ARITY = 2;

    public static final String SYMBOL = "";

    private static final int PRECEDENCE = 11;

    private static final String ASSOCIATIVITY = "Left to Right";

    public BitwiseAndOperator() {
	super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public void adjustSpacing(Vector hints, int opr) {
	super.adjustSpacing(hints, opr);
	Analysis a;
	// Precondition: hints[opr] must be a ReferenceValue or this cast throws; the opr >= 1 guard
	// below keeps the lookup of the preceding hint away from index -1.
	ReferenceValue r =(ReferenceValue) hints.elementAt(opr);
	if(opr >= 1 && 
		(a = (Analysis) hints.elementAt(opr - 1)) instanceof ReferenceValue)
	{
	    if(a.getValue().equals(""))
		r.setLabel(StringDecoder.unscramble(""));
	}
    }

    public void collectEmpty(Vector errors, Vector hints) {
	super.collectEmpty(errors, hints);
	// Needs errors to be non-empty with a Report last, since Vector.lastElement throws on an empty
	// vector.
	if (!(label instanceof ErrorValue)) {

	    String hint = 
		StringDecoder
			.unscramble("");
	    
	    ((Report) errors.lastElement()).appendSuffix(hint);
	}
    }

    public Value getLabelObject() {
	Value vvv;
	// Only a BooleanValue from the base class is replaced by the computed result; e.g. 12 & 10 is
	// 1100 & 1010 = 1000, so label becomes 8.
	if ((vvv = super.getLabelObject()) instanceof BooleanValue) {
	    int res;
	    res = left.getLabelValue().toInt() & right.getLabelValue().toInt();
	    vvv = (label = new MediumIntValue(res));
	}
	return vvv;
    }

    public boolean isSpecial() {
	return true;
    }
}
