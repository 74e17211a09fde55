/*
 * Chooses the message that explains how a loop ended from the last two values of each condition
 * operand. target holds the left operand's values and source the right's; element 0 of each serves
 * as a fallback name, and the last two elements are read as Values. splitLoop tests cases in a
 * fixed order: literal condition, unchanged comparison, no nodes, marked currentNodes text, then
 * the trend of both operands. At the first match it returns a Vector of the message and an empty
 * string. Some cases apply only under language settings 0 and 1; when nothing matches, the Vector
 * comes back empty.
 */
package org.garlavio.c.d.b.loop;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.lang.tree.node.operand.BinaryOperator;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.result.Value;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.render.node.DocumentNode;

import unnamed.StringDecoder;

/**
 * Explains how a loop ended: from the values the left and right operands of
 * its condition took on the last passes, the message for its last line.
 */
public class LoopHelper {

	/**
	 * Builds the message on how the loop ended from the values its condition's operands took on each pass
	 * @param target
	 * @param source
	 * @param currentNodes
	 * @param parser
	 * @param library
	 * @return
	 */
	public static Vector splitLoop(Vector target, Vector source, String currentNodes, ExpressionNode parser, LoopStatement library) {
		Vector output = new Vector(2);
		String tempBuffer = StringDecoder.unscramble("");
		
		// Returning before any element is read lets target and source be empty here; past this
		// point target needs at least two elements.
		if(currentNodes == null) {
			return library.newList();
		}
		
		DocumentNode node = parser.getRoot();
		Value xFrom, xTo, yFrom, yTo;
		// These are the last and previous values, not the largest and smallest: for a list ending
		// in 2, 3, tx_max is 3 and tx_min is 2.
		xTo = (Value) target.lastElement();
		double tx_max = xTo.toDouble();
		xFrom = (Value) target.elementAt(target.size() - 2);
		double tx_min = xFrom.toDouble();

		if (isLiteral(node) && (tx_max != 0)) {
			// only the first two language settings produce this message
			switch (TutorSettings.defaultProgrammingLanguage) {
			case 0:
			case 1:
				tempBuffer = tempBuffer + StringDecoder.unscramble("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;
			default:
				break;
			}
		}

		if (node instanceof ComparisonOperator && (tx_max == tx_min)) {
			tempBuffer = tempBuffer + StringDecoder.unscramble("");
			output.addElement(tempBuffer);
			output.addElement("");
			return output;	
		}

		if (parser.getAllNodes().size() == 0) {
			switch (TutorSettings.defaultProgrammingLanguage) {
			case 0:
			case 1:
				tempBuffer = tempBuffer + StringDecoder.unscramble("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;
			default:
				break;
			}
		}

		if (currentNodes.startsWith(StringDecoder.unscramble("")) && (tx_max != 0)) {
			tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTo.toString() + StringDecoder.unscramble("");
			output.addElement(tempBuffer);
			output.addElement("");
			return output;		
		}

		// source is read only from here on, so it needs two elements only when every earlier case
		// fails.
		yTo = (Value) source.lastElement();
		double ty_max = yTo.toDouble();
		yFrom = (Value) source.elementAt(source.size() - 2);
		double ty_min = yFrom.toDouble();
		
		DocumentNode textX = node.getLeft();
		DocumentNode commonLabel = node.getRight();

		String xTag = "", yTag = "";

		boolean isSwap = false;
		// When only the right operand is a ComparisonOperator, swaps so x follows it. Tags are
		// still built from their written sides, so they are swapped back below. Example: with a
		// left OperatorNode and a right comparison on i, xTag ends up naming i and xTo holds i's
		// last value.
		if (!(textX instanceof ComparisonOperator) && commonLabel instanceof ComparisonOperator) {
			Value temp = xTo;
			xTo = yTo;
			yTo = temp;
			temp = xFrom;
			xFrom = yFrom;
			yFrom = temp;
			tx_max = xTo.toDouble();
			tx_min = xFrom.toDouble();
			ty_max = yTo.toDouble();
			ty_min = yFrom.toDouble();
			isSwap = true;
		}
	
		// Tag source in order: an OperatorNode's path, a ComparisonOperator's variable name, else
		// element 0 of the list.
		if (textX instanceof OperatorNode) {
			xTag = StringDecoder.unscramble("") + textX.getPath();
		} else
		if (textX instanceof ComparisonOperator) {
			xTag = StringDecoder.unscramble("") + ((ComparisonOperator) textX).getVariable().getName();
		} else {
			xTag = StringDecoder.unscramble("") + target.elementAt(0);
		}

		if (commonLabel instanceof OperatorNode) {
			yTag = StringDecoder.unscramble("") + commonLabel.getPath();
		} else
		if (commonLabel instanceof ComparisonOperator) {
			yTag = StringDecoder.unscramble("") + ((ComparisonOperator) commonLabel).getVariable().getName();
		} else {
			yTag = StringDecoder.unscramble("") + source.elementAt(0);
		}

		if (isSwap) {
			String buffer = xTag;
			xTag = yTag;
			yTag = buffer;
		}
	
		if ((node.getName()).equals("") && (tx_max != 0)) {
			switch (TutorSettings.defaultProgrammingLanguage) {
			case 0:
			case 1:
				tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + xTo.getText() + StringDecoder.unscramble("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;
			default:
				break;
			}
		}

		String root = parser.getRoot().getName();
		// y unchanged on the last pass: if x is also unchanged the message names x. Otherwise the
		// root's name picks a direction test, reversed when isSwap is set because x then stands on
		// the other side. Example, unswapped, x going 5 to 4 passes tx_max < tx_min.
		if (ty_min == ty_max) {
			if (tx_min == tx_max) {
				tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;			
			} else if (root.startsWith("")) {
				if (isSwap) {
					if (tx_max > tx_min) {
						tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;
					}
				} else {
					if (tx_max < tx_min) {
						tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;
					}
				}
			} else if (root.startsWith("")) {
				if (isSwap) {
					if (tx_max < tx_min) {
						tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;	
					}
				} else {
					if (tx_max > tx_min) {
						tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;	
					}
				}
			} else if (root.equals("")) {
				// Three outcomes: x ended below y and falling, x ended above y and rising, or
				// neither; each adds yTo to the message.
				if (tx_max < ty_max && tx_max < tx_min) {
					tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + yTo.toString();
					output.addElement(tempBuffer);
					output.addElement("");
					return output;	
				} else if (tx_max > ty_max && tx_max > tx_min) {
					tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + yTo.toString();
					output.addElement(tempBuffer);
					output.addElement("");
					return output;	
				} else {
					tempBuffer = tempBuffer + StringDecoder.unscramble("") + xTag + StringDecoder.unscramble("") + yTo.toString();
					output.addElement(tempBuffer);
					output.addElement("");
					return output;	
				}
			}
		} else {
			// y changed on the last pass, so the message names y.
			tempBuffer = tempBuffer + StringDecoder.unscramble("") + yTag + StringDecoder.unscramble("");
			output.addElement(tempBuffer);
			output.addElement("");
			return output;		
		}

		// Reached when a direction test fails, with output still empty.
		return output;
	}

	/** a constant of the condition: a leaf that is no variable or name */
	private static boolean isLiteral(DocumentNode node) {
		// True for a non-null node with no children that is not a BinaryOperator.
		return node != null && node.getLeft() == null && node.getRight() == null && !(node instanceof BinaryOperator);
	}
}
