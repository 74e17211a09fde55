/*
 * Builds short label text for a chart's last segment and finds where two numeric series cross. It
 * works from the values in Vectors of DataValue and the root of a parsed expression. stepSize
 * estimates a per-level increment from the first three values. gains compares those increments
 * between two series. buildRange uses both to step two series forward from their first values
 * until one passes the other. buildLabels chooses a message from the expression's node types, the
 * session language and the direction of the last step in each series, and returns it as the first
 * element of a Vector.
 */
package org.garlavio.layout.label;

import java.util.Vector;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.expr.node2.Marker2;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import unnamed.StringDecoder;

/**
 * All members are static and the class has no fields, so calls share no state and need no set-up
 * order.
 */
public class LabelLayout {
	
	/**
	 * Used to determine what step size or increment is used
	 * @param values
	 * @param level
	 * @return
	 */
	public static double stepSize(Vector values, int level) {
		double stepSize = 0.0;

		// With fewer than three values there are not two differences to compare, so the step is 0;
		// callers treat a zero step as "no further movement".
		if (values.size() < 3) {
			return stepSize;
		}

		double d1 = Math.abs(((DataValue) values.elementAt(1)).toDouble() - ((DataValue) values.elementAt(0)).toDouble());
		double d2 = Math.abs(((DataValue) values.elementAt(2)).toDouble() - ((DataValue) values.elementAt(1)).toDouble());

		// Equal gaps mean a constant step independent of level: values 1, 3, 5 give d1 = 2 and d2
		// = 2, so the result is 2 at every level.
		if (d1 == d2) {
			stepSize = d1;
		} else {
			// Unequal gaps are read as a step that grows linearly with level: values 1, 2, 4 give
			// |2 - 1| = 1, so level 3 yields 3 and level 0 yields 0.
			stepSize = Math.abs(d2 - d1) * level;
		}

		return stepSize;
	}

	/**
	 * Whether the values of x, stepping after those of y in the same direction,
	 * gain on them at the next level or at a later one
	 */
	private static boolean gains(Vector x, Vector y, int level) {
		// x gains when its next step beats y's, or when the difference widens one level later. For
		// example, x = 0, 1, 3 and y = 0, 2, 4 at level 0 give next = 1 - 2 = -1, then 2 - 2 = 0 >
		// -1, so this returns true.
		double next = stepSize(x, level + 1) - stepSize(y, level + 1);
		return next > 0 || stepSize(x, level + 2) - stepSize(y, level + 2) > next;
	}

	/**
	 * Builds the labels utilizing the target, source, currentNodes, parser, and format information
	 * @param target
	 * @param source
	 * @param currentNodes
	 * @param parser
	 * @param library
	 * @return
	 */
	public static Vector buildLabels(Vector target, Vector source, String currentNodes, ExpressionParser parser, AbstractFormatter library) {
		// On every path except the null case, the result is either empty or holds a message text
		// followed by an empty string.
		Vector output = new Vector(2);
		String tempBuffer = StringDecoder.xorDecode("");
		
		// A null node string short-circuits to whatever buffer the formatter supplies, before any
		// vector is read.
		if(currentNodes == null) {
			return library.newBuffer();
		}
		
		TreeNode node = parser.getRoot();
		DataValue xFrom, xTo, yFrom, yTo;
		// The last two target values are the segment being labelled, so target must hold at least
		// two elements.
		xTo = (DataValue) target.lastElement();
		double tx_max = xTo.toDouble();
		xFrom = (DataValue) target.elementAt(target.size() - 2);
		double tx_min = xFrom.toDouble();

		// A marker root with a non-zero final value ends early, but only for the two language
		// settings handled in the switch.
		if (node instanceof Marker2 && (tx_max != 0)) {
			// only the first two language settings produce this message
			switch (SessionSettings.defaultLanguage) {
			case 0:
			case 1:
				tempBuffer = tempBuffer + StringDecoder.xorDecode("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;
			default:
				break;
			}
		}

		// A resolved-expression root whose last segment is flat gets its own message whatever the
		// language.
		if (node instanceof ResolvedExpression && (tx_max == tx_min)) {
			tempBuffer = tempBuffer + StringDecoder.xorDecode("");
			output.addElement(tempBuffer);
			output.addElement("");
			return output;	
		}

		// With no parsed nodes there is nothing to name, so languages 0 and 1 return a fixed
		// message; other languages fall through.
		if (parser.getAllNodes().size() == 0) {
			switch (SessionSettings.defaultLanguage) {
			case 0:
			case 1:
				tempBuffer = tempBuffer + StringDecoder.xorDecode("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;
			default:
				break;
			}
		}

		// This message includes the final target value itself, via xTo.toString().
		if (currentNodes.startsWith(StringDecoder.xorDecode("")) && (tx_max != 0)) {
			tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTo.toString() + StringDecoder.xorDecode("");
			output.addElement(tempBuffer);
			output.addElement("");
			return output;		
		}

		// Source is read only after the early exits, and it also needs at least two elements.
		yTo = (DataValue) source.lastElement();
		double ty_max = yTo.toDouble();
		yFrom = (DataValue) source.elementAt(source.size() - 2);
		double ty_min = yFrom.toDouble();
		
		TreeNode textX = node.getLeft();
		TreeNode commonLabel = node.getRight();

		String xTag = "", yTag = "";

		boolean isSwap = false;
		// When only the right node is a resolved expression, the series swap roles so that the x
		// values always come from the resolved side.
		if (!(textX instanceof ResolvedExpression) && commonLabel instanceof ResolvedExpression) {
			DataValue temp = xTo;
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
	
		// Each tag comes from the node's path for a delimited term, from the operand name for a
		// resolved expression, and otherwise from the first element of its own data vector.
		if (textX instanceof DelimitedTerm) {
			xTag = StringDecoder.xorDecode("") + textX.toPathString();
		} else
		if (textX instanceof ResolvedExpression) {
			xTag = StringDecoder.xorDecode("") + ((ResolvedExpression) textX).getValueOperand().getName();
		} else {
			xTag = StringDecoder.xorDecode("") + target.elementAt(0);
		}

		if (commonLabel instanceof DelimitedTerm) {
			yTag = StringDecoder.xorDecode("") + commonLabel.toPathString();
		} else
		if (commonLabel instanceof ResolvedExpression) {
			yTag = StringDecoder.xorDecode("") + ((ResolvedExpression) commonLabel).getValueOperand().getName();
		} else {
			yTag = StringDecoder.xorDecode("") + source.elementAt(0);
		}

		// Tags are built from the unswapped nodes, so they are swapped here too, keeping each tag
		// paired with the values it now describes.
		if (isSwap) {
			String buffer = xTag;
			xTag = yTag;
			yTag = buffer;
		}
	
		// A root with this node text and a non-zero final x value stops here for languages 0 and
		// 1, naming the x tag and its final text.
		if ((node.getNode()).equals("") && (tx_max != 0)) {
			switch (SessionSettings.defaultLanguage) {
			case 0:
			case 1:
				tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + xTo.getText() + StringDecoder.xorDecode("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;
			default:
				break;
			}
		}

		String root = parser.getRoot().getNode();
		// A flat last step in the source picks among messages by the shape of the x segment; a
		// sloped source step goes straight to the y-tag message.
		if (ty_min == ty_max) {
			if (tx_min == tx_max) {
				tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("");
				output.addElement(tempBuffer);
				output.addElement("");
				return output;			
			} else if (root.startsWith("")) {
				// After a swap the x values came from the other series, so the direction test is
				// reversed to keep the same meaning.
				if (isSwap) {
					if (tx_max > tx_min) {
						tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;
					}
				} else {
					if (tx_max < tx_min) {
						tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;
					}
				}
			} else if (root.startsWith("")) {
				if (isSwap) {
					if (tx_max < tx_min) {
						tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;	
					}
				} else {
					if (tx_max > tx_min) {
						tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + yTo.toString();
						output.addElement(tempBuffer);
						output.addElement("");
						return output;	
					}
				}
			} else if (root.equals("")) {
				// This case also compares the final x value against the final y value, not only
				// the direction of the x step.
				if (tx_max < ty_max && tx_max < tx_min) {
					tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + yTo.toString();
					output.addElement(tempBuffer);
					output.addElement("");
					return output;	
				} else if (tx_max > ty_max && tx_max > tx_min) {
					tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + yTo.toString();
					output.addElement(tempBuffer);
					output.addElement("");
					return output;	
				} else {
					tempBuffer = tempBuffer + StringDecoder.xorDecode("") + xTag + StringDecoder.xorDecode("") + yTo.toString();
					output.addElement(tempBuffer);
					output.addElement("");
					return output;	
				}
			}
		} else {
			tempBuffer = tempBuffer + StringDecoder.xorDecode("") + yTag + StringDecoder.xorDecode("");
			output.addElement(tempBuffer);
			output.addElement("");
			return output;		
		}

		// Reached only when a root-text branch matched but its direction test failed, returning an
		// empty Vector.
		return output;
	}

	public static void main(String args[]) {

	}
	
	/**
	 * Leverages the x and y values, as well as a prefix and suffix
	 * @param x
	 * @param y
	 * @param prefix
	 * @param suffix
	 * @return
	 */
	public static String buildRange(Vector x, Vector y, String prefix, String suffix) {
		String steps = "";
		// Only the last two values set each series' direction; both vectors need at least two
		// elements, and three for stepSize to be non-zero.
		double xLast = ((DataValue) x.lastElement()).toDouble();
		double yLast = ((DataValue) y.lastElement()).toDouble();
		double xPrev = ((DataValue) x.elementAt(x.size() - 2)).toDouble();
		double yPrev = ((DataValue) y.elementAt(y.size() - 2)).toDouble();

		double xFirst = ((DataValue) x.elementAt(0)).toDouble();
		double yFirst = ((DataValue) y.elementAt(0)).toDouble();

		double xStepSize = Math.abs(xLast - xPrev);
		double yStepSize = Math.abs(yLast - yPrev);
		
		// level counts the steps taken; each step adds stepSize at the new level, so a growing
		// increment accelerates the walk.
		int level = 0;
		// Branches first on which series starts lower, then on the last-step direction of each,
		// with x's direction deciding each outer case.
		if (xFirst < yFirst) {
			if (xLast > xPrev) {
				if (yLast > yPrev) {
					// Both rising: for x = 0, 2, 5 (step = level) and y = 4, 5, 6 (step 1),
					// positions go (1,5), (3,6), (6,7), (10,8), stopping at level 4.
					while (xFirst < yFirst && gains(x, y, level)) {
						level += 1;
						xFirst = xFirst + stepSize(x, level);
						yFirst = yFirst + stepSize(y, level);
					}
					// If x never passed y, the series do not cross within the walk and the empty
					// string is returned.
					if (xFirst <= yFirst) {
						return steps;
					}
					// The text holds the positions one step before the crossing, recovered by
					// subtracting the last step, and the positions after it; in the example, 6 and
					// 7, then 10 and 8.
					steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ (xFirst - stepSize(x, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst - stepSize(y, level)) + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ yFirst + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
					return steps;

				} else if (yLast < yPrev) {
					// Moving toward each other, they close in as long as the combined step is
					// positive, so gains is not needed.
					while (xFirst < yFirst && stepSize(x, level + 1) + stepSize(y, level + 1) > 0) {
						level += 1;
						xFirst = xFirst + stepSize(x, level);
						yFirst = yFirst - stepSize(y, level);
					}
					if (xFirst <= yFirst) {
						return steps;
					}
					steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ (xFirst - stepSize(x, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst + stepSize(y, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("")
						+ StringDecoder.xorDecode("") + yFirst + StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
					return steps;
				} else {
					// A y that neither rose nor fell in its last step stays put, and only x
					// advances.
					while (xFirst < yFirst && stepSize(x, level + 1) > 0) {
						level += 1;
						xFirst = xFirst + stepSize(x, level);
					}
					if (xFirst <= yFirst) {
						return steps;
					}
					steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (xFirst - stepSize(x, level)) + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("");
					return steps;
				}
			} else if (xLast < xPrev) {
				// Both falling with x below: x closes in only while y's descent gains on x's, so
				// the arguments to gains are reversed.
				while (xFirst < yFirst && gains(y, x, level)) {
					level += 1;
					xFirst = xFirst - stepSize(x, level);
					yFirst = yFirst - stepSize(y, level);
				}
				if (xFirst <= yFirst) {
					return steps;
				}
				steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
					+ (xFirst + stepSize(x, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst + stepSize(y, level)) + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + yFirst
					+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
				return steps;
			} else {
				// A flat x stays fixed while y descends toward it; the output puts suffix before
				// prefix because y is the moving series.
				while (xFirst < yFirst && stepSize(y, level + 1) > 0) {
					level += 1;
					yFirst = yFirst - stepSize(y, level);
				}
				if (xFirst <= yFirst) {
					return steps;
				}
				steps = StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst + stepSize(y, level)) + StringDecoder.xorDecode("")
					+ yFirst + StringDecoder.xorDecode("");
				return steps;
			}
		} else if (xFirst > yFirst) {
			// Mirror image of the branches above for x starting higher: the direction signs and
			// comparisons flip, and the crossing test becomes x falling to or below y.
			if (xLast < xPrev) {
				if (yLast > yPrev) {
					while (xFirst > yFirst && stepSize(x, level + 1) + stepSize(y, level + 1) > 0) {
						level += 1;
						xFirst = xFirst - stepSize(x, level);
						yFirst = yFirst + stepSize(y, level);
					}
					if (xFirst >= yFirst) {
						return steps;
					}
					steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ (xFirst + stepSize(x, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst - stepSize(y, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("")
						+ StringDecoder.xorDecode("") + yFirst + StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
					return steps;
				} else if (yLast < yPrev) {
					while (xFirst > yFirst && gains(x, y, level)) {
						level += 1;
						xFirst = xFirst - stepSize(x, level);
						yFirst = yFirst - stepSize(y, level);
					}
					if (xFirst >= yFirst) {
						return steps;
					}
					steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ (xFirst + stepSize(x, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst + stepSize(y, level)) + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + yFirst
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
					return steps;
				} else {
					while (xFirst > yFirst && stepSize(x, level + 1) > 0) {
						level += 1;
						xFirst = xFirst - stepSize(x, level);
					}
					if (xFirst >= yFirst) {
						return steps;
					}
					steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (xFirst + stepSize(x, level)) + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("");
					return steps;
				}
			} else if (xLast > xPrev) {
				while (xFirst > yFirst && gains(y, x, level)) {
					level += 1;
					xFirst = xFirst + stepSize(x, level);
					yFirst = yFirst + stepSize(y, level);
				}
				if (xFirst >= yFirst) {
					return steps;
				}
				steps = StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
					+ (xFirst - stepSize(x, level)) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst - stepSize(y, level)) + StringDecoder.xorDecode("") + xFirst + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + yFirst
					+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
				return steps;
			} else {
				while (xFirst > yFirst && stepSize(y, level + 1) > 0) {
					level += 1;
					yFirst = yFirst + stepSize(y, level);
				}
				if (xFirst >= yFirst) {
					return steps;
				}
				steps = StringDecoder.xorDecode("") + suffix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + prefix + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + (yFirst - stepSize(y, level)) + StringDecoder.xorDecode("")
					+ yFirst + StringDecoder.xorDecode("");
				return steps;
			}
		}
		// Equal first values, or an x whose last step shows no direction in the upper branch, give
		// no crossing text.
		return steps;
	}
}
