package org.garlavio.expr.operator;

import java.util.Vector;

import org.garlavio.config.Constants;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.Value;
import org.garlavio.checker.report.Report;

import unnamed.StringDecoder;

/**
 * <p>Implementation of shift operators in C/C++.</p>
 */

public class ShiftOperator extends Operator {
	
	/**	 Constant that indicates the operator associativity. */
	private static final String ASSOCIATIVITY = "";

	/**Constant that determines the precedence of the shift operator in C/C++*/
	private static final int PRECEDENCE = 8;
	
	/**The operator symbol for C's shift operator.*/
	public static final String SYMBOL = "";
	
	/**The tool tip text label to be used for the shift node.*/
	public static final String LABEL = "";

	 /**The number of operands associated with the shift operator.*/
	private static final int ARITY = 2;
	
	
	/**
	 * Constructs a shift operator object.
	 */
	
	public ShiftOperator() {
         super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }


	/**
	 * Appends an explanation of the shift to the last report.
	 */
	
	public void collectEmpty(Vector reports, Vector errors) {
		super.collectEmpty(reports, errors);
		if (!(label instanceof ErrorValue)) {
			Value leftValue = super.left.getLabelValue();
			Value rightValue = right.getLabelValue();
			int leftInt = leftValue.toInt();
			int rightInt = rightValue.toInt();
			String description = "";
			if (leftInt != 0) {
				if (rightInt >= 0) {
					description = new StringBuffer(StringDecoder.unscramble("")).append(leftInt).append(StringDecoder.unscramble("")).append(((IntegerValue) leftValue).toCompactBits(true))
					.append( StringDecoder.unscramble("")).append( rightInt).append( StringDecoder.unscramble(""))
					.append( StringDecoder.unscramble(""))
					.append( ((IntegerValue) label).toCompactBits(true))
					.append( StringDecoder.unscramble("")).append( label.toInt()).append( StringDecoder.unscramble(""))
					.toString();
					String emptyMessage = description;
					Report lastReport = (Report) (reports.lastElement());
					lastReport.appendSuffix(emptyMessage);
				}
			}
			// So here are the cases ..
			
			// (1) That the shift is more than the availble bits ...

			if (rightInt > INT_BITS) {
				description = new StringBuffer(StringDecoder.unscramble("")).append(rightInt).append(StringDecoder.unscramble("")).append(INT_BITS).append( StringDecoder.unscramble("")).append( leftInt)
					.append( StringDecoder.unscramble("")).append( ((IntegerValue)leftValue).toCompactBits(true)).append(StringDecoder.unscramble("")).append(rightInt).append( 
				StringDecoder.unscramble(""))
					.append( INT_BITS)
					.append( StringDecoder.unscramble(""))
					.append( rightInt % INT_BITS).append(StringDecoder.unscramble("")).toString();
										
				
				if (leftInt > 0) {

					if (leftInt/(int)Math.pow(2, (rightInt % INT_BITS)) == label.toInt()) {
						description = new StringBuffer(description).append(StringDecoder.unscramble("")).append(leftInt)
							.append(StringDecoder.unscramble("")).append(describeShift(rightInt % INT_BITS)).toString();
					}

				}
				description = new StringBuffer(description).append(StringDecoder.unscramble("")).toString();
				String emptyMessage = description;
				Report lastReport = (Report) (reports.lastElement());
				lastReport.appendSuffix(emptyMessage);
				
			}

			// (2) A positive shift within the available bits ...

			else if (rightInt > 0) {
				if (leftInt > 0) {
					if (leftInt/(int)Math.pow(2, rightInt) == label.toInt()) {
						description = new StringBuffer(StringDecoder.unscramble("")).append(leftInt)
							.append(StringDecoder.unscramble("")).append(describeShift(rightInt)).append(StringDecoder.unscramble("")).toString();
						String emptyMessage = description;
						Report lastReport = (Report) (reports.lastElement());
						lastReport.appendSuffix(emptyMessage);
					}
				}
			}

			// (3) And then our old friend negative numbers...

			else if (rightInt < 0) {
				if (leftInt != 0) { 
					description = StringDecoder.unscramble("");
					description = new StringBuffer(description).append(StringDecoder.unscramble("")).append(leftInt).append(
						StringDecoder.unscramble("")).append(((IntegerValue) leftValue).toCompactBits(true))
					.append( StringDecoder.unscramble(""))
					.append( StringDecoder.unscramble("")).append( rightInt)
					.append( StringDecoder.unscramble("")).append( StringDecoder.unscramble("")).append( leftInt)
					.append( StringDecoder.unscramble("")).append( StringDecoder.unscramble("")).append( rightInt)
					.append( StringDecoder.unscramble(""))
					.append( INT_BITS)
					.append( StringDecoder.unscramble("")).append( INT_BITS)
					.append( StringDecoder.unscramble(""))
					.append( (rightInt % INT_BITS) + INT_BITS)
					.append( StringDecoder.unscramble(""))
					.append( StringDecoder.unscramble(""))
					.append( ((IntegerValue) label).toCompactBits(true))
					.append( StringDecoder.unscramble("")).append( label.toInt()).append( StringDecoder.unscramble(""))
					.toString();
					String emptyMessage = description;
					Report lastReport = (Report) (reports.lastElement());
					lastReport.appendSuffix(emptyMessage);
				}
			}
		}
		else {

			// For an error result with this message we offer guidance
			// for the current language.

			String emptyMessage = null;
			if (((ErrorValue) label).getMessage().equals("")) {
				emptyMessage = new StringBuffer
					(StringDecoder.unscramble("")).append(Constants.LANGUAGE_SHIFT_TEXT[TutorSettings.defaultProgrammingLanguage])
					.append(StringDecoder.unscramble("")).toString();
				Report lastReport = (Report) (reports.lastElement());
				lastReport.appendSuffix(emptyMessage);

			}

		}

		
	}

	/**
	 * <p>The shift is only computed for one language; the others give an
	 * error value.</p>
	 */

	public Value getLabelObject() {
	  	Value returned = null;
		returned = super.getLabelObject();
		if (returned instanceof BooleanValue)  {
			switch (TutorSettings.defaultProgrammingLanguage) {
			case 2:
			 {
				 Value leftValue = super.left.getLabelValue();
			int rightValue = right.getLabelValue().toInt();

			// We use the >>> here because extreme amounts of shifting can give
			// us a negative value for the operand.  That is a negative number
			// with the bits shifted to the right shows us extra bits in front.
			// The >>> prevents multiple bits at the beginning ...

			if (rightValue > 32) {
				
				// The shift count is reduced modulo the number of bits.
				
				returned  = label = new MediumIntValue(leftValue.toInt() >>> (rightValue % INT_BITS));
			}
			else {
				returned = label = new MediumIntValue(leftValue.toInt() >>> rightValue);
			}
			}
			break;

			default:
				returned = label = new ErrorValue("");
				 break;

			}
		}

		return returned;
	 }

	
	
	



}
