/*
 * Models a binary, left-to-right bitwise or node. getLabelObject relies on the inherited operand
 * checks and replaces only a BooleanValue result with the integer or of both operands, cached in
 * label. collectEmpty and adjustSpacing then use that label and the neighbouring references to add
 * report text and notes.
 */
package org.garlavio.expr.operator;

import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;
import org.garlavio.checker.report.Report;

import unnamed.StringDecoder;

public class BitwiseOrOperator extends Operator {

	/**The operator symbol for C's bitwise or.*/
	public static final String SYMBOL = "";

	private static final int ARITY = 2;
	
	private static final String ASSOCIATIVITY = "Left to Right";

	/**The precedence of the operator. */
	private static final int PRECEDENCE = 13;
	
	public boolean isSpecial() {
		return true;
	}
	
	public BitwiseOrOperator() {
         super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }
	
	public void collectEmpty(Vector reports, Vector errors) {
		super.collectEmpty(reports, errors);
		// Error results get no extra suffix here; reports must be non-empty, since lastElement
		// throws otherwise.
		if (!(label instanceof ErrorValue)) {
			String emptyMessage = StringDecoder.unscramble("");
			Report lastReport = (Report) (reports.lastElement());
			lastReport.appendSuffix(emptyMessage);
		}
	}
	
	public void adjustSpacing(Vector potentialReferences,
								int currentIndex) {
		Analysis previous;
		
		super.adjustSpacing(potentialReferences, currentIndex);
		ReferenceValue current = (ReferenceValue)
		(potentialReferences.elementAt(currentIndex));
		// At index 0 there is no previous element, so no note is set.
		if (currentIndex >= 1) {
			previous = (Analysis) potentialReferences.elementAt(currentIndex - 1);
			
			if (previous instanceof ReferenceValue) {
				if (previous.getToken().equals("")) {
					current.setNote(StringDecoder.unscramble(""));
				}
			}
		}
	}
	
	/**
	 * The bitwise or of the two operands.
	 */

	 public Value getLabelObject() {
	  	 Value returned = null;
		returned = super.getLabelObject();
		// An ErrorValue from the inherited checks is returned unchanged. For 5 | 3 the label
		// becomes 7 (101 | 011 = 111).
		if (returned instanceof BooleanValue) {
			returned = label =
				new MediumIntValue(left.getLabelValue().toInt() |
								   right.getLabelValue().toInt());
		}
		return returned;
	 }
	


}
