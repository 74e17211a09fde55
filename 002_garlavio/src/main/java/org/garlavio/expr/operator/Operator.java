package org.garlavio.expr.operator;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.Marker;
import org.garlavio.engine.analysis.TextToken;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.checker.report.Report;
import org.garlavio.core.feedback.ErrorMessage;

import unnamed.StringDecoder;

/**
 * <p>The base class for the bitwise operators.</p>
 */

public class Operator extends OperatorNode {

	/**
	 * The default precedence for the operators.
	 */

	public static final int DEFAULT_PRECEDENCE = 7;
	
	/**
	 * The number of bits in an integer.
	 */
	
	public static final int INT_BITS = 32;
	
	/**
	 * An empty string constant.
	 */
	
	public static final String EMPTY = "";
	
	
	/**
	 * <p>The placeholder text passed to the operator node.</p>
	 */
	
	private static final String PLACEHOLDER_TEXT = "";
	

	

	/**
	 * <p>Adds notes to the current reference for the neighbouring
	 * operations.</p>
	 *
	 * @param potentialReferences a Vector of ReferenceValue nodes that are
	 * descendants of the root.
	 * @param currentIndex An index into the Vector of potentialReferences.
	 */

	public void adjustSpacing(Vector potentialReferences, int currentIndex) {
		super.adjustSpacing(potentialReferences, currentIndex);
		ReferenceValue currentRef = (ReferenceValue)
			(potentialReferences.elementAt(currentIndex));

		if (arity == 2) {

			if (currentIndex > 0) {

				// Make sure there is at least one before.

				Analysis previous = (Analysis)
					(potentialReferences.elementAt(currentIndex - 1));
				hintNeighbor(previous, currentRef);
			}
		}

		if (currentIndex != potentialReferences.size() - 1) {

			// Then make sure there is at least one after.

			Analysis next = (Analysis)
				(potentialReferences.elementAt(currentIndex + 1));
			hintNeighbor(next, currentRef);

		}

	}
	



	/**
	 * <p>We're going to want to record some information about
	 * the reports associated with
	 * the <code>Operation</code> nodes.</p>
	 */

	public void collectEmpty(Vector reports, Vector errorMessages) {
		super.collectEmpty(reports, errorMessages);
		Value leftValue = null;

		if (left != null) {
			leftValue = left.getLabelValue();
		}
		Value rightValue = right.getLabelValue();

		if (label instanceof ErrorValue) {

			// An error result is explained in the last report and
			// recorded as an error message for this node.

			if (leftValue instanceof NumericValue
				|| rightValue instanceof NumericValue) {

				String emptyMessage = StringDecoder.unscramble("");
				Report lastReport = (Report) (reports.lastElement());
				lastReport.appendSuffix(emptyMessage);
				errorMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(), StringDecoder.unscramble(""), 0));
				
				
			}

			// So if they're both boolean things too ....

			else if (leftValue instanceof BooleanValue
				 || rightValue instanceof BooleanValue) {

				switch (TutorSettings.defaultProgrammingLanguage) {

				case 2:
				case 3:
					
					String emptyMessage = StringDecoder.unscramble("");
					Report lastReport = (Report) (reports.lastElement());
					lastReport.appendSuffix(emptyMessage);
					errorMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(), StringDecoder.unscramble(""), 0));
					break;
				}

			}

		}

		else {

			// The explanation shows the operands and the result in bits.
	
			String tab = "  ";
			
			String bits = "";

			// A unary operator has no left operand.
			
			if (super.left == null) {
				bits = new StringBuffer(StringDecoder.unscramble("")).append(rightValue.getText()).append(StringDecoder.unscramble("")).append(((IntegerValue) rightValue).toCompactBits(true))
					.append( StringDecoder.unscramble("")).append(operatorText).append( tab )
					.append( ((IntegerValue) rightValue).toCompactBits(true))
					.append( StringDecoder.unscramble("") )
					.append( StringDecoder.unscramble("")).append( ((IntegerValue) label).toCompactBits(true))
					.append( StringDecoder.unscramble("") ).append( label.toInt()).append( StringDecoder.unscramble(""))
					.toString();
			}

			else if (!operatorText.equals("") && !operatorText.equals("") && !operatorText.equals("")) {
				bits = new StringBuffer(StringDecoder.unscramble("")).append(leftValue.toInt())
				.append( StringDecoder.unscramble("")).append( (((IntegerValue) leftValue).toCompactBits(true)))
				.append( StringDecoder.unscramble("")).append( rightValue.getText())
				.append( StringDecoder.unscramble("")).append( (((IntegerValue) rightValue).toCompactBits(true)))
				.append(StringDecoder.unscramble("")).append( (((IntegerValue) leftValue).toCompactBits(true))).append( tab)
				.append( operatorText).append( tab).append( (((IntegerValue)
				rightValue).toCompactBits(true)))
				.append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(( ((IntegerValue) label).toCompactBits(true)))
				.append(StringDecoder.unscramble("")).append( label.toInt()).append( StringDecoder.unscramble(""))
				.toString();
			}

			Report lastReport = (Report) (reports.lastElement());
			lastReport.appendSuffix(bits);

			

		}
		
	}
	

	/**
	 * <p>Checks the left operand of the result computed by
	 * <code>evaluateOperands</code>.</p>
	 */

	public Value getLabelObject() {
		Value returned = null;
		returned = evaluateOperands(true);
		if (returned instanceof BooleanValue) {
			if (left.getLabelValue() instanceof NumericValue) {
				returned = label = new ErrorValue("");
			}
			else if (left.getLabelValue() instanceof BooleanValue) {
				switch (TutorSettings.defaultProgrammingLanguage) {
				
				case 2:
				case 3:
					
					returned = label = new ErrorValue("");
				}
			}
		}
		return returned;
	}
    
	/**
	 * <p>Checks the right operand of the result obtained from the
	 * operator node.</p>
	 */

	protected Value evaluateOperands(boolean durable) {
		Value returned = null;
		returned = super.getLabelObject();
		 if (returned instanceof BooleanValue) {
			if (right.getLabelValue() instanceof NumericValue) {
				returned = label = new ErrorValue("");
			}
			else if (right.getLabelValue() instanceof BooleanValue) {
				switch (TutorSettings.defaultProgrammingLanguage) {
				
				case 2:
				case 3:
					
					returned = label = new ErrorValue("");
				}
			}
		}
		return returned;
	}
	
	/**
	 * Adds the error messages that explain an error result.
	 */
	
	public void addErrors(Vector currentErrors) {
		if (label instanceof ErrorValue) {
			Value leftValue = left.getLabelValue();
			Value rightValue = right.getLabelValue();
			if (!(leftValue instanceof ErrorValue)
				&& !(rightValue instanceof ErrorValue)) {

				if (leftValue instanceof NumericValue
					|| rightValue instanceof NumericValue) {
					
					currentErrors.addElement("");
				}

				else if (leftValue instanceof BooleanValue
					 || rightValue instanceof BooleanValue) {

					switch (TutorSettings.defaultProgrammingLanguage) {
					
					case 2:
					case 3:
						currentErrors.addElement("");
					}

				}
				
				
				
			}
		}
		else {
			currentErrors.addElement(StringDecoder.unscramble(""));
		}
	} 
		
		

	/**
	 * Sets a note on the current reference naming the token of a
	 * neighbouring operation.
	 */

	private void hintNeighbor(Analysis first, Analysis current) {
		if (first == null) {
			return;
		}

		if (first instanceof Marker) {
			if (((Marker) first).isFlagged()) {

				current.setNote(new StringBuffer(StringDecoder.unscramble("")).append(current.getToken()).append(
						StringDecoder.unscramble("")).append(first.getToken())
					.toString()); 
			}
		}
		else if (TutorSettings.defaultProgrammingLanguage != 0
				 && TutorSettings.defaultProgrammingLanguage != 1) {
			current.setNote(new StringBuffer(StringDecoder.unscramble("")).append(current.getToken()).append(
					StringDecoder.unscramble("")).append(first.getToken())
				.toString());
		}
		else if (first instanceof TextToken) {
			current.setNote(new StringBuffer(StringDecoder.unscramble("")).append(current.getToken()).append(
					StringDecoder.unscramble("")).append(first.getToken()).toString());
			
		}
		
	}

	/**
	 * <p>Describes a shift count for the shift reports.</p>
	 */

	protected String describeShift(int count) {
		String description = "";
		switch (count) {
		case 1:
			description = StringDecoder.unscramble("");
			break;
		case 2:
			description = StringDecoder.unscramble("");
			return description;
		default:
			description = new StringBuffer(String.valueOf(count)).append(StringDecoder.unscramble("")).toString();
			break;
		}
		return description;
	}

	/**
	 * <p>Determines whether any part of the split token is one of
	 * the special operator symbols.</p>
	 *
	 * @return true if a part of the token is a special symbol.
	 */

	public static boolean isSpecialToken(String token) {
		String[] strings = token.split(StringDecoder.unscramble(""));
		int length = Array.getLength(strings);
		for (int i1 = 0; i1 < length; i1++) {
			if (strings[i1].equals("")) {
				return true;
			}
			if (strings[i1].equals("")) {
				return true;
			}
			if (strings[i1].equals("")) {
				return true;
			}
			if (strings[i1].equals("")) {
				return true;
			}
			if (strings[i1].equals("")) {
				return true;
			}
			if (strings[i1].equals("")) {
				return true;
			}
			if (strings[i1].equals("") &&
				(TutorSettings.defaultProgrammingLanguage ==
				 2)) {
				return true;
			}
		}
		
		
		return false;

	
	}
	
	
	// Protected so that only subclasses construct operators.

	protected Operator(String key, int precedence,
		String typeCompatibility, int arity) {
		super(PLACEHOLDER_TEXT, key, precedence, typeCompatibility, arity);
	}

	public String getEmptyText() {
		return new StringBuffer(StringDecoder.unscramble("")).append(operatorText).toString();
	}
	
	
}
