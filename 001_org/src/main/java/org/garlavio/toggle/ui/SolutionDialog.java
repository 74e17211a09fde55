/*
 * Shows a dialog in which the user enters the result of an operation on a start and a goal value
 * in a row of digit selectors. Each operand is shown as a label and a CellGridPanel row, above a
 * summary line and a message. The two constructors differ in where the operands come from: plain
 * integers converted to digits, or digit arrays from which computeDigits derives the operand
 * values and the expected result digits by evaluating an expression. Both then hand the expected
 * digits to a ResultPanel used as super.selectors and call layoutDialog, which reads the fields
 * they set. update reuses the built components for a new puzzle, and isSelectionValid checks the
 * selected digits against the puzzle's own label value.
 */
package org.garlavio.toggle.ui;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.expression.operator.LeftShift;
import org.garlavio.expression.operator.ShiftOperator;
import org.garlavio.expression.operator.UnsignedRightShift;
import org.garlavio.expression.operators.PostfixParser;
import org.garlavio.expression.operators.ShiftLeftAssignOperator;
import org.garlavio.expression.operators.ShiftRightAssignment;
import org.garlavio.layout.tree.box.DelimitedTerm;

import unnamed.StringDecoder;

public class SolutionDialog extends SelectionDialog implements ActionListener {

  private DelimitedTerm puzzle; // problem for which solution is being entered.
  private int[] startDigits; // binary representation of startValue
  private int[] goalDigits; // binary representation of goalValue
  /**
   * Operand values shown in the labels and summary; set by the int constructor, or for digit input
   * by computeDigits, which prefers the puzzle's left and right operand labels.
   */
  private int startValue;
  private int goalValue;
  // GUI components
  private JLabel messageLabel;
  private JLabel summaryLabel;
  private JLabel startLabel;
  /**
   * Built only when startDigits is non-null; update later writes new digits into it through
   * setValues.
   */
  private CellGridPanel startRow;
  private JLabel goalLabel;
  /**
   * Left null for shift puzzles even when goalDigits is set, so only the summary shows the goal
   * value then.
   */
  private CellGridPanel goalRow;

  /**
   * Builds every component from the current fields, so puzzle, the digit arrays, startValue and
   * goalValue must already be set. Width grows with the cell count: 8 cells give 8 * 80 + 50 = 690
   * pixels, at a fixed height of 350.
   */
  private void layoutDialog(boolean isDue) {
    JPanel pane = (JPanel)getContentPane();
    SpringLayout layout = new SpringLayout();
    pane.setLayout(layout);
    int dialogHeight = 350;
    int dialogWidth = super.valueCount * 80 + 50;
    setSize(dialogWidth, dialogHeight);
    //
    // Display the values involved in the puzzle.
    //
    String separator = puzzle.getSeparator();
    //
    // Create a message label.
    //
    messageLabel = new JLabel();
    messageLabel.setFont(AppFonts.TEXT_FONT);
    pane.add(messageLabel);
    //
    // Create (if necessary) start row label and CellGridPanel.
    //
    startLabel = null;
    startRow = null;
    String summary = "";
    // Each row pairs the shown digits with the digits of the puzzle's left operand label, so the
    // two can differ when the digits were supplied by the caller.
    if (startDigits != null) {
      startLabel = new JLabel(startValue + StringDecoder.xorDecode(""));
      startLabel.setFont(AppFonts.TEXT_FONT);
      pane.add(startLabel);
      // get correct initial values that the puzzle started with
      int[] correctValues = super.range.toDigits(puzzle.getLeft().getLabel().toInt(), super.valueCount);
      startRow = new CellGridPanel(startDigits, correctValues, super.valueCount);
      pane.add(startRow);
      summary += startValue + StringDecoder.xorDecode("");
    }
    summary += separator +
               StringDecoder.xorDecode("");
    //
    // Create (if necessary) goal row label and CellGridPanel.
    //
    goalLabel = null;
    goalRow = null;
    if (goalDigits != null) {
      // For the five shift operator types the goal label and row are skipped, but the goal value
      // is still appended to the summary below.
      if (!(puzzle instanceof LeftShift ||
            puzzle instanceof ShiftLeftAssignOperator ||
            puzzle instanceof ShiftOperator ||
            puzzle instanceof ShiftRightAssignment ||
            puzzle instanceof UnsignedRightShift)) {
        goalLabel =
          new JLabel(goalValue + StringDecoder.xorDecode(""));
        goalLabel.setFont(AppFonts.TEXT_FONT);
        pane.add(goalLabel);
        // get correct goal values for problem
        int[] correctValues = super.range.toDigits(puzzle.getRight().getLabel().toInt(), super.valueCount);
        goalRow = new CellGridPanel(goalDigits, correctValues, super.valueCount);
        pane.add(goalRow);
      }
      summary += goalValue;
    }
    //
    // Create a summary label.
    //
    summaryLabel = new JLabel(summary + StringDecoder.xorDecode(""));
    summaryLabel.setFont(AppFonts.TEXT_FONT);
    pane.add(summaryLabel);
    messageLabel.setText(buildMessage(summary, isDue));
    //
    // Add Selector, Confirmation button and Cancel button to layout.
    //
    pane.add(super.selectors);
    pane.add(super.confirmButton);
    pane.add(super.cancelButton);
    //
    // Position the components
    //
    int inset = 10;
    int inset1 = 20;
    int inset3 = 96; // inset from left for start and goal rows
    int inset4 = 20; // inset from top for selectors
    int itemHeight = 70;
    layout.putConstraint(StringDecoder.xorDecode(""), messageLabel, inset,
                            StringDecoder.xorDecode(""), this);
    layout.putConstraint(StringDecoder.xorDecode(""), messageLabel, inset,
                            StringDecoder.xorDecode(""), this);
    // yStart is the vertical anchor for the next item: it starts at itemHeight and, after each row
    // is placed, is replaced by a constraint value read back from that row's label, so the goal
    // row and summary stack below whichever rows exist.
    int yStart = itemHeight;
    if (startDigits != null) {
      layout.putConstraint(StringDecoder.xorDecode(""), startLabel, inset1,
                           StringDecoder.xorDecode(""), this);
      layout.putConstraint(StringDecoder.xorDecode(""), startLabel, yStart + inset1,
                                StringDecoder.xorDecode(""), this);
      layout.putConstraint(StringDecoder.xorDecode(""), startRow, inset3,
                                StringDecoder.xorDecode(""), this);
      layout.putConstraint(StringDecoder.xorDecode(""), startRow, -inset,
                                   StringDecoder.xorDecode(""), startLabel);
      yStart = layout.getConstraint(StringDecoder.xorDecode(""), startLabel).getValue();
    }
    if (goalDigits != null) {
      if (!(puzzle instanceof LeftShift ||
            puzzle instanceof ShiftLeftAssignOperator ||
            puzzle instanceof ShiftOperator ||
            puzzle instanceof ShiftRightAssignment ||
            puzzle instanceof UnsignedRightShift)) {
        layout.putConstraint(StringDecoder.xorDecode(""), goalLabel, inset1,
                             StringDecoder.xorDecode(""), this);
        layout.putConstraint(StringDecoder.xorDecode(""), goalLabel, yStart + inset1,
                             StringDecoder.xorDecode(""), this);
        layout.putConstraint(StringDecoder.xorDecode(""), goalRow, inset3,
                                  StringDecoder.xorDecode(""), this);
        layout.putConstraint(StringDecoder.xorDecode(""), goalRow, -inset,
                             StringDecoder.xorDecode(""), goalLabel);
        yStart = layout.getConstraint(StringDecoder.xorDecode(""), goalLabel).getValue();
      }
    }
    layout.putConstraint(StringDecoder.xorDecode(""), summaryLabel, inset1,
                              StringDecoder.xorDecode(""), this);
    // The summary sits inset + inset1 = 30 pixels past yStart; the selectors and both buttons are
    // placed relative to it and to the selectors, so moving the summary moves them all.
    layout.putConstraint(StringDecoder.xorDecode(""), summaryLabel, yStart + inset + inset1,
                              StringDecoder.xorDecode(""), this);
    layout.putConstraint(StringDecoder.xorDecode(""), super.selectors, inset1 * 4 + inset,
                              StringDecoder.xorDecode(""), this);
    layout.putConstraint(StringDecoder.xorDecode(""), super.selectors, -inset4 - inset,
                              StringDecoder.xorDecode(""), summaryLabel);
    // Both buttons are offset from the dialog's horizontal midpoint: with a width of 690, confirm
    // gets 345 - 20 = 325 and cancel gets 345 - 10 = 335.
    layout.putConstraint(StringDecoder.xorDecode(""), super.confirmButton, dialogWidth / 2 - inset1,
                              StringDecoder.xorDecode(""), this);
    layout.putConstraint(StringDecoder.xorDecode(""), super.confirmButton, inset / 2,
                              StringDecoder.xorDecode(""), super.selectors);
    layout.putConstraint(StringDecoder.xorDecode(""), super.cancelButton, dialogWidth / 2 - inset,
                              StringDecoder.xorDecode(""), this);
    layout.putConstraint(StringDecoder.xorDecode(""), super.cancelButton, inset / 2,
                              StringDecoder.xorDecode(""), super.selectors);
  }

  /**
   * The summary is normalized by ExpressionParser before it goes into the message; a count text is
   * appended only when isDue is false, and its wording depends on whether feedbackTypeDefault is
   * 1.
   */
  private String buildMessage(String summary, boolean isDue) {
    String countValue = null;
    String result = StringDecoder.xorDecode("") +
                    ExpressionParser.normalize(summary) +
                    "";
    if (!isDue) {
      if (SessionSettings.feedbackTypeDefault == 1) {
        countValue = StringDecoder.xorDecode("");
      }
      else {
        countValue = StringDecoder.xorDecode("");
      }
      countValue += StringDecoder.xorDecode("");
      result += StringDecoder.xorDecode("") +
                countValue;
    }
    result += StringDecoder.xorDecode("");
    return result;
  }

  public SolutionDialog(DelimitedTerm puzzle,
                        int startValue,
                        int goalValue,
                        int valueCount,
                        boolean isDue) {
    // Both operands are always converted here, so startDigits and goalDigits are never null on
    // this path and layoutDialog builds the start row and, except for shift puzzles, the goal row.
    super(2, valueCount);
    this.puzzle = puzzle;
    this.startValue = startValue;
    this.goalValue = goalValue;
    startDigits = super.range.toDigits(startValue, valueCount);
    goalDigits = super.range.toDigits(goalValue, valueCount);
    // Want selector to initially display answer.
    DelimitedTerm solution = (DelimitedTerm)this.puzzle.clone();
    // The expected digits come from the label value of a clone of the puzzle. ResultPanel is built
    // with its first cell marked special, so its shown result reads the cells as signed, and this
    // dialog is attached as a listener to every cell.
    int[] correctValues =
      super.range.toDigits(solution.getLabel().toInt(), valueCount);
    super.selectors = new ResultPanel(super.range, correctValues,
      valueCount, true, this);
    layoutDialog(isDue);
  }

  /**
   * Sets startValue and goalValue as a side effect, so it must run before layoutDialog or before
   * update rewrites the labels. The expected result is computed from the digit arrays alone: each
   * is decoded as signed, joined with the puzzle's separator into text, evaluated by
   * ExpressionParser and turned back into valueCount digits. For example, with a radix of 2, start
   * digits 0101 and goal digits 0011 around an addition separator evaluate 5 and 3 to 8, giving
   * 1000.
   */
  private int[] computeDigits(DelimitedTerm puzzle,
                              int[] startDigits,
                              int[] goalDigits,
                              int valueCount) {
    //
    // Take the operand values from the puzzle where it has them,
    // otherwise from the digits.
    //
    if (startDigits != null) {
      if (puzzle.getLeft() != null) {
        startValue = puzzle.getLeft().getLabel().toInt();
      }
      else {
        startValue = super.range.toNumber(startDigits, true);
      }
    }
    if (goalDigits != null) {
      if (puzzle.getRight() != null) {
        goalValue = puzzle.getRight().getLabel().toInt();
      }
      else {
        goalValue = super.range.toNumber(goalDigits, true);
      }
    }
    String separator = puzzle.getSeparator();
    if (puzzle instanceof PostfixParser) {
      separator =
        separator.substring(0, separator.indexOf(""));
    }
    String operand1 = "";
    if (startDigits != null) {
      int value = super.range.toNumber(startDigits, true);
      operand1 = value + StringDecoder.xorDecode("");
    }
    String operand2 = "";
    if (goalDigits != null) {
      int value = super.range.toNumber(goalDigits, true);
      operand2 = StringDecoder.xorDecode("") + value;
    }
    ExpressionParser parser =
      new ExpressionParser(operand1 + separator + operand2, null);
    int value = parser.evaluate().toInt();
    int[] result =
      super.range.toDigits(value, valueCount);
    return result;
  }

  /**
   * Either digit array may be null; that operand then gets no label or row in layoutDialog and is
   * left out of the summary.
   */
  public SolutionDialog(DelimitedTerm puzzle,
                        int[] startDigits,
                        int[] goalDigits,
                        int valueCount,
                        boolean isDue) {
    super(2, valueCount);
    this.puzzle = puzzle;
    this.startDigits = startDigits;
    this.goalDigits = goalDigits;
    // computeDigits runs before layoutDialog because it fills startValue and goalValue, which the
    // labels and summary read.
    int[] correctValues =
      computeDigits(puzzle, startDigits, goalDigits, valueCount);
    super.selectors = new ResultPanel(super.range, correctValues,
      valueCount, true, this);
    layoutDialog(isDue);
  }

  /**
   * @return true if the value selectors show the result of the puzzle.
   * Otherwise, return false.
   */
  protected boolean isSelectionValid() {
    // The expected answer is taken from the puzzle's label, not from the digits computeDigits
    // used. Only a full match (compareDigits returning 1) counts; a partial match (2) or all
    // digits differing (3) is rejected.
    DelimitedTerm solution = (DelimitedTerm)puzzle.clone();
    int value = solution.getLabel().toInt();
    int[] correctValues = super.range.toDigits(value, super.valueCount);
    int[] selectedValues = readValues();
    if (super.range.compareDigits(correctValues, selectedValues) == 1) {
      return true;
    }
    return false;
  }

  /**
   * Refreshes the existing components in place instead of rebuilding the layout, so the dialog
   * keeps its size and constraints. It uses the labels and rows that layoutDialog created for
   * whichever operands are non-null.
   */
  public void update(DelimitedTerm puzzle,
                     int[] startDigits,
                     int[] goalDigits,
                     boolean isDue)
  {
    this.puzzle = puzzle;
    this.startDigits = startDigits;
    this.goalDigits = goalDigits;
    int[] correctValues =
      computeDigits(puzzle, startDigits, goalDigits, super.valueCount);
    if (this.startDigits != null) {
      String value = startValue + StringDecoder.xorDecode("");
      startLabel.setText(value);
      int[] correctStartValues =
        super.range.toDigits(puzzle.getLeft().getLabel().toInt(), super.valueCount);
      startRow.setValues(this.startDigits, correctStartValues);
    }
    if (this.goalDigits != null) {
      String value2 = goalValue + StringDecoder.xorDecode("");
      goalLabel.setText(value2);
      int[] correctGoalValues =
        super.range.toDigits(puzzle.getRight().getLabel().toInt(), super.valueCount);
      goalRow.setValues(this.goalDigits, correctGoalValues);
    }
    // The summary is rebuilt the same way as in layoutDialog, and the two must stay in step for
    // the message text to match.
    String summary = "";
    if (this.startDigits != null) {
      summary += startValue + StringDecoder.xorDecode("");
    }
    summary += puzzle.getSeparator() +
               StringDecoder.xorDecode("");
    if (this.goalDigits != null) {
      summary += goalValue;
    }
    summaryLabel.setText(summary);
    // Resetting the selectors also clears their cells and their result label through
    // ResultPanel.setValues.
    super.selectors.setValues(correctValues);
    messageLabel.setText(buildMessage(summary, isDue));
    // When feedback type 2 is set, the confirm button is disabled after each update.
    if (SessionSettings.feedbackTypeDefault == 2) {
      super.confirmButton.setEnabled(false);
    }
  }
}
