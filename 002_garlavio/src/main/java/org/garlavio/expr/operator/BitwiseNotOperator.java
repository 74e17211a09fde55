package org.garlavio.expr.operator;

import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;
import org.garlavio.checker.report.Report;

import unnamed.StringDecoder;

/**
 * <p>Implementation of Bitwise not operators in C/C++.</p>
 */

public class BitwiseNotOperator extends Operator {

	/**	 Constant that indicates the operator associativity. */
	private static final String ASSOCIATIVITY = "Right to Left";
	
	/**The operator symbol for C's bitwise not operator.*/
	public static final String SYMBOL = "~";
	
	/**The number of operands associated with the bitwise not operator.*/	
	private static final int ARITY = 1;
	
	/**Constant that determines the precedence of the bitwise not operator in C/C++*/
	private static final int PRECEDENCE = 4;
	
	public void addErrors(Vector currentErrors) {
		if (label instanceof ErrorValue) {
			Value rightValue;
			if (!((rightValue = right.getLabelValue())
					instanceof ErrorValue)) {
				if (rightValue instanceof NumericValue) {
					currentErrors.addElement("Incorrect operand type for bitwise operator");
				}
				else if (rightValue instanceof BooleanValue) {
					switch (TutorSettings.defaultProgrammingLanguage) {
					case 2:
					case 3:
						currentErrors.addElement("Incorrect operand type for bitwise operator");
					}
				}
			}
		}
		else {
			currentErrors.addElement(StringDecoder.unscramble(""));
		}
	}
	
	/**
	 * Constructs a bitwise not operator.
	 */
	
	 public BitwiseNotOperator() {
         super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

	/**
	 * <p>We're going to want to record some information about
	 * the reports associated with
	 * the <code>Operation</code> nodes.</p>
	 */

	public void collectEmpty(Vector reports, Vector errors) {
		super.collectEmpty(reports, errors);

		if (!(label instanceof ErrorValue)) { 

		String emptyMessage = StringDecoder.unscramble("");

		Report lastReport = (Report) (reports.lastElement());
		lastReport.appendSuffix(emptyMessage);

		}

	}

	/**
	 * The bitwise complement of the right operand.
	 */

	public Value getLabelObject() {
	  	Value returned = null;
		returned = super.evaluateOperands(true);
		if (returned instanceof BooleanValue) {
			Value rightValue = right.getLabelValue();
			returned = label = new MediumIntValue(~rightValue.toInt());
		}
		return returned;
	 }

	public void adjustSpacing(Vector potentialReferences,
		int currentIndex) {
		super.adjustSpacing(potentialReferences, currentIndex);
		ReferenceValue currentRef = (ReferenceValue)
			(potentialReferences.elementAt(currentIndex));
		if ((currentIndex + 1) < potentialReferences.size()) {
			Analysis rightChild =
				(Analysis) (potentialReferences.elementAt
							(currentIndex + 1));
			if (rightChild.getToken().equals("~")) {
				currentRef.setLabel(StringDecoder.unscramble(""));
			}

		}
	}



}
