/*
 * Collects binary digit entries for the operands of an OperatorNode and turns them into answer
 * text through an EquationPanel. compute reads each operand's integer value. Operator results and
 * shift amounts are converted straight to digits; other operands are typed in by the user through
 * a modal dialog that is kept and reused, one for non-negative values and one for negative ones.
 * The digits and a match flag go to a cached EquationPanel, and a null from any dialog makes
 * compute return null.
 */
package org.garlavio.ui.board;

import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;
import org.garlavio.expr.operator.Operator;
import org.garlavio.expr.operator.ShiftLeftOperator;
import org.garlavio.expr.operator.ShiftOperator;
import org.garlavio.expr.operator.ShiftRightOperator;
import org.garlavio.expression.operator.ShiftLeftAssignOperator;
import org.garlavio.expression.operator.ShiftRightAssignOperator;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.render.node.DocumentNode;

import unnamed.StringDecoder;

public class AnswerSolver {
  /**
   * Each dialog is created on first use and then updated, so the same window serves every later
   * operand of that sign.
   */
  private ResultDialog positiveCache;
  private ComparisonPanel negativeCache;
  private OperatorNode question;
  /**
   * Passed where Radix.toDigits and ResultDialog expect a digit count, so it sets how many cells
   * each operand gets.
   */
  private int radix;
  private static final int FIXED_RADIX = 2;

  private EquationPanel resultCache;
  /**
   * Shape code of the previous question, as built in op by compute; it starts at -1, which matches
   * no shape.
   */
  private int lastCount;
  
  private int[] digitsOf(Value label, int radixOfResult, int valueRadix) {
    int value = label.toInt();
    String title = "";

    if (label instanceof NumericValue)
      title = StringDecoder.itranslate("") + label.toDouble()
            + StringDecoder.itranslate("") + value + StringDecoder.itranslate("");

    int[] digits = getCachedDigits(title, value, radixOfResult, valueRadix);
    return digits;
  }

  private int[] getCachedDigits(String title, int value,
                                int radixOfResult, int valueRadix) {
    InputDialog dialog = null;
    // Zero counts as non-negative and goes to the ResultDialog.
    if (value >= 0) {
      if (positiveCache == null)
        positiveCache = new ResultDialog(title, radixOfResult, 
                                         value, valueRadix);
      else
        positiveCache.update(title, value);

      dialog = positiveCache;
    }
    else {
      if (negativeCache == null)
        negativeCache = new ComparisonPanel(title, 
                                            value, valueRadix);
      else
        negativeCache.setValue(title, value);

      dialog = negativeCache;
    }

    // Blocks until the modal dialog closes; null means no digits were accepted.
    int[] digits = dialog.showDialog();
    return digits;
  }
  
  public AnswerSolver(int radix) {
    this.radix = radix;
    positiveCache = null;
    negativeCache = null;
    resultCache = null;
    lastCount = -1;
  }

  public String compute(OperatorNode question) {
    this.question = question;

    int[] left = null;
    int[] right = null;
    int leftValue = 0, rightValue = 0;
    // Shape code: 10 is added when a left operand exists and 1 for a right one, giving 0, 1, 10 or
    // 11.
    int op = 0;
    // Starts true and turns false as soon as an entered operand reads back as a different value.
    boolean problematic = true;
    
    Radix base = new Radix(FIXED_RADIX);

    DocumentNode leftNode = question.getLeft();
    // The left operand may be missing
    if (leftNode != null) {
      leftValue = leftNode.getLabelValue().toInt();

      if (leftNode instanceof Operator)
        left = base.toDigits(leftValue, radix);
      else {
        left = digitsOf(leftNode.getLabelValue(), FIXED_RADIX, radix);
        if (left == null)
          return null;

        // Reads the entry as signed two's complement, e.g. four cells 0101 give 5 and 1101 give
        // -3.
        int tempValue = base.toValue(left, true);
        if (tempValue != leftValue)
    	  problematic = false;
      }
      op += 10;
    }

    DocumentNode rightNode = question.getRight();
    if (rightNode != null) {
      rightValue = rightNode.getLabelValue().toInt();

      // Equal operands reuse a copy of the left digits instead of asking again.
      if (leftNode != null && leftValue == rightValue) {
        right = (int[]) left.clone();
      }
      else {
        if (rightNode instanceof Operator)
          right = base.toDigits(rightValue, radix);
        else if (question instanceof ShiftLeftOperator
                    || question instanceof ShiftLeftAssignOperator
    		    || question instanceof ShiftRightOperator 
    		    || question instanceof ShiftRightAssignOperator
    		    || question instanceof ShiftOperator) {
        	// The shift amount is converted directly rather than entered by the user.
        	right = base.toDigits(rightValue, radix);
        }
        else {
          right = digitsOf(rightNode.getLabelValue(), FIXED_RADIX, radix);
          if (right == null)
            return null;
          int tempValue = base.toValue(right, true);
          if (tempValue != rightValue)
            problematic = false;
        }
      }
      op++;
    }
    
    if (resultCache == null)
      resultCache = new EquationPanel(question, left, right, radix, problematic);
    else {
      // With the same operand layout as last time the panel is refreshed; a different layout needs
      // a new one.
      if (lastCount == op)
        resultCache.update(question, left, right, problematic);
      else
        resultCache = new EquationPanel(question, left, right, radix, problematic);

      this.lastCount = op;
    }

    return resultCache.getAnswerText();
  }

  
  public static void main(String[] args) {
  }
}
