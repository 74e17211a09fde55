/*
 * Turns the left and right operands of a DelimitedTerm into radix-2 digit arrays and passes them
 * to a SolutionDialog, whose result text is returned. Operands that are binary operators, and
 * right operands of shift expressions, are converted directly. Other operands are asked of the
 * user through a modal dialog: the single-value dialog for non-negative values and the pair dialog
 * for negative ones, each created lazily and reused. A cancelled dialog makes evaluateState return
 * null, and user digits that read back to a different value clear conversionCorrect.
 */
package org.garlavio.toggle.ui;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expression.operators.ShiftLeftAssignOperator;
import org.garlavio.expression.operators.ShiftRightAssignment;
import org.garlavio.expression.operator.BinaryOperator;
import org.garlavio.expression.operator.LeftShift;
import org.garlavio.expression.operator.ShiftOperator;
import org.garlavio.expression.operator.UnsignedRightShift;

import unnamed.StringDecoder;

/**
 * The ResultEvaluator is responsible for getting values from the user 
 * and building the solution display.
 */
public class ResultEvaluator {

    //
    // static data
    //

    private static final int SIZE = 2;


    //
    // member data
    //

    private int count;
    private DelimitedTerm state;

    /*
     * the dialogs for entering the values of the operands
     */

    private SingleValueDialog singleDialog;
    private NumberPairDialog pairDialog;

    /*
     * the cached scorer and the element count of its last use. 
     */
    private SolutionDialog cachedScorer;
    /**
     * This starts at -1 and is assigned only in the branch where a scorer already exists. So the
     * call after the first creation always builds a new SolutionDialog.
     */
    private int lastCount;


    //
    // constructor
    //

    public
    ResultEvaluator(int count) {
        this.count = count;
        singleDialog = null;
        pairDialog = null;
        cachedScorer = null;
        lastCount = -1;
    }


    //
    // methods
    //

    public static void
    main(String args[]) {
    }

    public String
    evaluateState(DelimitedTerm state) {
        this.state = state;

        int leftValue, rightValue;
        int leftDigits[] = null;
        int rightDigits[] = null;
        TreeNode metrics;
        TreeNode rightMetrics;
        NumberBase binaryRange;
        int elements;
        boolean conversionCorrect;

        // elements records which operands exist: 10 for a left operand plus 1 for a right one,
        // giving 0, 1, 10 or 11.
        elements = 0;
        conversionCorrect = true;
        binaryRange = new NumberBase(SIZE);
        metrics = state.getLeft();
        leftValue = 0;

        if (metrics != null) {
            leftValue = metrics.getMetrics().toInt();

            if (metrics instanceof BinaryOperator) {
                leftDigits = binaryRange.toDigits(leftValue, count);
            } else {
                if ((leftDigits = collectValues(metrics.getMetrics(), SIZE, count)) == null)
                    return null;

                // toNumber with true reads the user's digits as a signed number. If the operand is
                // 5 but the chosen digits read back as 4, conversionCorrect becomes false and
                // evaluation goes on with the user's digits.
                if (binaryRange.toNumber(leftDigits, true) != leftValue)
                    conversionCorrect = false;
            }
            elements += 10;
        }

        rightMetrics = state.getRight();
        if (rightMetrics != null) {
            rightValue = rightMetrics.getMetrics().toInt();

            // When both operands have the same value, the right operand reuses a copy of the left
            // digits, so the user is not asked twice for the same number.
            if (metrics != null && leftValue == rightValue) {
                rightDigits = (int[]) leftDigits.clone();
            } else if (rightMetrics instanceof BinaryOperator) {
                rightDigits = binaryRange.toDigits(rightValue, count);
            } else if (state instanceof LeftShift || state instanceof ShiftLeftAssignOperator
                       || state instanceof ShiftOperator || state instanceof ShiftRightAssignment
                       || state instanceof UnsignedRightShift) {
                /* for shift operators the digits of the right operand are
                 * computed directly instead of being asked from the user.
                 */
                rightDigits = binaryRange.toDigits(rightValue, count);
            } else {
                // A null here means the user cancelled, and the whole evaluation returns null.
                if ((rightDigits = collectValues(rightMetrics.getMetrics(), SIZE, count)) == null)
                    return null;

                if (binaryRange.toNumber(rightDigits, true) != rightValue)
                    conversionCorrect = false;
            }
            elements++;
        }

        // The scorer is reused through update only when elements matches the last value. Otherwise
        // a new SolutionDialog is built with count.
        if (cachedScorer == null) {
            cachedScorer = new SolutionDialog(state, leftDigits, rightDigits, count, conversionCorrect);
        } else {
            if (lastCount == elements)
                cachedScorer.update(state, leftDigits, rightDigits, conversionCorrect);
            else
                cachedScorer = new SolutionDialog(state, leftDigits, rightDigits, count, conversionCorrect);

            lastCount = elements;
        }

        return cachedScorer.getResultText();
    }

    private int[]
    collectValues(DataValue metrics, int base, int digits) {
    
      int metricsNumericValue;
      int values[];
      String yieldExpression;

      metricsNumericValue = metrics.toInt();

      yieldExpression = "";
      if (metrics instanceof DecimalValue) {
        yieldExpression = ((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(metrics.toDouble())
	      .append(StringDecoder.xorDecode("")).append(metricsNumericValue).append(StringDecoder.xorDecode("")).toString(); 
      }

      values = pickDialogValues(yieldExpression, metricsNumericValue, base, digits);
      
      return values;
      
    }

    private int[]
    pickDialogValues(String yieldExpression, int metricsNumericValue, int base, int digits) {
    
      SelectionDialog selectionDialog;

      selectionDialog = null;

      // Zero counts as non-negative and goes to the single-value dialog. The base argument reaches
      // only that dialog, because the pair dialog fixes radix 2 itself.
      if (metricsNumericValue >= 0) {
        if (singleDialog == null) {
          singleDialog = new SingleValueDialog(yieldExpression, base, metricsNumericValue, digits);
        } else {
          // A reused dialog keeps the digit count it was built with. update changes only the value
          // and the text, so a different digits value on a later call has no effect.
          singleDialog.update(yieldExpression, metricsNumericValue);
        }

        selectionDialog = singleDialog;
      } else {
        if (pairDialog == null) {
          pairDialog = new NumberPairDialog(yieldExpression, metricsNumericValue, digits);
        } else {
          pairDialog.update(yieldExpression, metricsNumericValue);
        }

        selectionDialog = pairDialog;
      }

      /* this call will only return if the user actually closed the dialog */
      return selectionDialog.pickValues();
    }
}
