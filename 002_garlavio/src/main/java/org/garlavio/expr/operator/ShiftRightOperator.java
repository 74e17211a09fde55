/*
 * Implements a two-operand arithmetic right-shift operator. getLabelObject computes the shifted
 * integer into the inherited label. collectEmpty reads that label and both operand values to
 * append explanatory text to the last Report. addErrors adjusts a vector of error strings
 * according to the sign of the left operand. The appended text depends on whether the left value
 * is zero or negative and on the range of the shift count, much as in the left-shift operator.
 */
package org.garlavio.expr.operator;

import java.util.Vector;

import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

public class ShiftRightOperator extends Operator {

    private static final int ARITY = 2;

    public static final String SYMBOL = "";

    private static final int PRECEDENCE = 8;

    private static final String ASSOCIATIVITY = "";

    public Value getLabelObject() {
	Value vvv, lv;
	int shift;
	// The shift runs only when the base class yields a BooleanValue. >> copies the sign bit, so -8
	// >> 1 = -4, and a count of 34 becomes 34 % 32 = 2, giving 20 >> 34 = 5.
	if ((vvv = super.getLabelObject()) instanceof BooleanValue) {
	    lv = left.getLabelValue();
	    shift = right.getLabelValue().toInt();
	    // shift distances above 32 are reduced modulo 32
	    if (shift > 32)
		vvv = (label = new MediumIntValue(lv.toInt() >> (shift % 32)));
	    else
		vvv = (label = new MediumIntValue(lv.toInt() >> shift));
	}
	return vvv;
    }

    public ShiftRightOperator() {
	super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public void collectEmpty(Vector errors, Vector hints) {
	super.collectEmpty(errors, hints);
	// From here label and the left value must both be IntegerValue instances holding computed
	// results, because they are cast and read.
	if (!(label instanceof ErrorValue)) {
	    Value v1, v2;
	    int intr, intl;

	    v1 = left.getLabelValue();
	    v2 = right.getLabelValue();
	    intl = v1.toInt();
	    intr = v2.toInt();

	    String hint = "";

	    // Covers any nonzero left value with a non-negative count; a count above 32 appends both
	    // this text and the text from the branch further down.
	    if (intl != 0 && intr >= 0) {
		hint = new StringBuffer(StringDecoder.unscramble(""))
			.append(intl)
			.append(StringDecoder.unscramble(""))
			.append(((IntegerValue) v1).toCompactBits(true))
			.append(StringDecoder.unscramble("")).append(intr)
			.append("").toString();

		// Which of two segments is appended depends only on the sign of the left operand, the bit
		// that >> copies into the vacated high positions.
		if (intl >= 0)
		    hint = new StringBuffer(hint).append(
			    StringDecoder.unscramble("")).append(intl).append(
			    StringDecoder.unscramble("")).append(
			    StringDecoder.unscramble("")).toString();
		else
		    hint = new StringBuffer(hint).append(
			    StringDecoder.unscramble("")).append(intl).append(
			    StringDecoder.unscramble("")).append(
			    StringDecoder.unscramble("")).toString();

		hint = new StringBuffer(hint).append(
			StringDecoder.unscramble("")).append(
			((IntegerValue) label).toCompactBits(true))
			.append(StringDecoder.unscramble("")).append(
				label.toInt())
			.append(StringDecoder.unscramble("")).toString();
		((Report) errors.lastElement()).appendSuffix(hint);
	    }

	    if (intr > 32) {
		hint = new StringBuffer(StringDecoder.unscramble("")).append(
			intr).append(StringDecoder.unscramble("")).append(32)
			.append(StringDecoder.unscramble("")).append(intl)
			.append(StringDecoder.unscramble(""))
			.append(((IntegerValue) v1).toCompactBits(true))
			.append(StringDecoder.unscramble("")).append(intr)
			.append(StringDecoder.unscramble("")).append(32)
			.append(StringDecoder.unscramble("")).append(
				intr % 32).append(
				StringDecoder.unscramble("")).toString();
		// The division wording is added only when truncating division matches the shift: 20 >> 34
		// gives 5 = 20 / 4, while -5 >> 33 gives -3 but -5 / 2 = -2, so it is left out.
		if (intl != 0
			&& intl / (int) Math.pow(2, intr % 32) == label.toInt())
		    hint = new StringBuffer(hint).append(
			    StringDecoder.unscramble("")).append(
			    intl).append(
			    StringDecoder.unscramble(""))
			    .append(describeShift(intr % 32)).toString();

		// This closing segment is appended for every count above 32, even when the left value is
		// zero.
		hint = new StringBuffer(hint).append(
			StringDecoder.unscramble("")).toString();
		((Report) errors.lastElement()).appendSuffix(hint);
	    } else if (intr > 0) {

		// Because / truncates toward zero while >> rounds down, 20 >> 2 = 5 = 20 / 4 adds a hint,
		// but -5 >> 1 = -3 differs from -5 / 2 = -2 and adds none.
		if (intl != 0 && intl / (int) Math.pow(2, intr) == label.toInt()) {
		    hint = new StringBuffer(StringDecoder.unscramble("")).append(
			    intl).append(
			    StringDecoder.unscramble("")).append(
			    describeShift(intr)).append(
			    StringDecoder.unscramble("")).toString();
		    ((Report) errors.lastElement()).appendSuffix(hint);
		}
	    } else if (intr < 0) {
		if (intl != 0) {
		    hint = 
			StringDecoder.unscramble("");
			
		    // A negative count is shown as intr % 32 + 32 (for example -3 becomes 29), which
		    // matches the low five bits that >> uses.
		    hint = new StringBuffer(hint).append(
			    StringDecoder.unscramble("")).append(intl).append(
			    StringDecoder.unscramble("")).append(
			    ((IntegerValue) v1).toCompactBits(true)).append(
			    StringDecoder.unscramble("")).append(
			    StringDecoder.unscramble("")).append(intr)
			    .append(StringDecoder.unscramble("")).append(
				    StringDecoder.unscramble("")).append(intl)
			    .append(StringDecoder.unscramble("")).append(
				    StringDecoder.unscramble("")).append(intr)
			    .append(StringDecoder.unscramble("")).append(32)
			    .append(StringDecoder.unscramble("")).append(32)
			    .append(StringDecoder.unscramble("")).append(
				    intr % 32 + 32).append(
				    StringDecoder.unscramble("")).toString();

		    // The same sign-dependent choice as for non-negative counts, applied after the
		    // negative-count explanation.
		    if (intl >= 0)
			hint = new StringBuffer(hint).append(
				StringDecoder.unscramble("")).append(
				intl).append(
				StringDecoder.unscramble("")).append(
				StringDecoder.unscramble("")).toString();
		    else
			hint = new StringBuffer(hint).append(
				StringDecoder.unscramble("")).append(
				intl).append(
				StringDecoder.unscramble("")).append(
				StringDecoder.unscramble("")).toString();

		    hint = new StringBuffer(hint).append(
			    StringDecoder.unscramble("")).append(
			    ((IntegerValue) label).toCompactBits(true)).append(
			    StringDecoder.unscramble("")).append(
			    label.toInt()).append(StringDecoder
			    .unscramble("")).toString();
		    ((Report) errors.lastElement()).appendSuffix(hint);
		}
	    }
	}
    }

    /**
     * Does nothing beyond the base call when label is an ErrorValue. Vector.remove(Object) drops
     * only the first equal entry and leaves the vector unchanged if there is none. One of two
     * entries is then added, chosen by the sign of the left operand's value.
     */
    public void addErrors(Vector errors) {
	super.addErrors(errors);
	if (!(label instanceof ErrorValue)) {
	    errors.remove(StringDecoder
		    .unscramble(""));
	    if (left.getLabelValue().toInt() >= 0)
		errors
			.addElement(StringDecoder
				.unscramble(""));
	    else
		errors
			.addElement(StringDecoder
				.unscramble(""));
	}
    }

}
