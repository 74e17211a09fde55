/*
 * Ranks each row label against the others with a square grid of check boxes, one row per label and
 * one column per rank. Ticking a box hides every other box in its row and its column, so each row
 * takes one rank and each rank goes to one row. Unticking shows again those boxes whose row or
 * column has no other tick. getAnswer reads the grid row by row and writes each label with its
 * ticked rank or the not-answered marker.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.StringDecoder;

public class LikertItem
    extends QuestionWidget
    implements ActionListener {

  private static final long serialVersionUID = 1L;

  JLabel[] resultLabels;

  private JCheckBox[][] checkBoxes;

  private String[] rowLabels;

  private int rowCount;

  public String getAnswer() {
    // The answer starts with the inherited key. Each row then adds its label and the separator,
    // followed by the text of the first ticked box or notAnswered. The inner loop stops at
    // rowCount because the grid has as many columns as rows.
    String answer = super.key + StringDecoder.unscramble("");
    int rind = 0;
    while (rind < rowCount) {
      answer += rowLabels[rind] + QuestionWidget.separator;
      boolean foundit = false;
      int cind = 0;
      while (cind < rowCount && !foundit) {
        if (checkBoxes[rind][cind].isSelected()) {
          foundit = true;
          answer += checkBoxes[rind][cind].getText() + StringDecoder.unscramble("");
        }
        ++cind;
      }
      if (!foundit) {
        answer += QuestionWidget.notAnswered +
            StringDecoder.unscramble("");
      }
      ++rind;
    }
    return answer;
  }

  private final int maxRows = 10;

  public LikertItem(String question, String[] rows, Color currColor) {
    super(question, currColor);
    rowLabels = rows;
    rowCount = Array.getLength(rowLabels);
    // One grid row is kept beyond the ranked rows.
    this.setLayout(new GridLayout(rowCount + 1, 1));
    // The grid is square because the number of ranks equals the number of rows.
    checkBoxes = new JCheckBox[rowCount][rowCount];
    resultLabels = new JLabel[rowCount];
    StringBuffer posLabel = new StringBuffer();
    posLabel.append(StringDecoder.unscramble(""));
    // The caption counts down from rowCount and stops before 2, then adds a closing part that
    // holds rowCount. For example, with 5 rows the loop appends 5, 4 and 3.
    int digitsLeft = rowCount;
    while (digitsLeft >= 3) {
      posLabel.append(digitsLeft).append(StringDecoder.unscramble(""));
      --digitsLeft;
    }
    String closing = StringDecoder.unscramble("") + rowCount +
        StringDecoder.unscramble("");
    posLabel.append(closing);

    super.label.setText(super.text + posLabel.toString());
    int rind;
    rind = 0;
    while (rind < rowCount) {
      JPanel currPane = new JPanel();
      currPane.setLayout(new GridLayout(1, 2));
      currPane.setBackground(currColor);
      JPanel boxPane = new JPanel();
      boxPane.setBackground(currColor);
      // There is one column for each rank check box, plus one for the row's result label.
      boxPane.setLayout(new GridLayout(1, rowCount + 1));
      JLabel rowLabel = new JLabel(rows[rind]);
      rowLabel.setBackground(currColor);
      rowLabel.setFont(QuestionWidget.baseFont);
      currPane.add(rowLabel);
      int cind = 0;
      while (cind < rowCount) {
        // Box labels count down from rowCount. With 4 rows, columns 0 to 3 show 4, 3, 2 and 1.
        StringBuffer cellLabel = new StringBuffer(StringDecoder.unscramble("")).append(rowCount - cind).
            append(StringDecoder.unscramble(""));
        JCheckBox combBox = new JCheckBox(cellLabel.toString(), false);
        combBox.setBackground(currColor);
        combBox.setFont(QuestionWidget.baseFont);
        combBox.addActionListener(this);
        checkBoxes[rind][cind] = combBox;
        boxPane.add(combBox);
        ++cind;
      }
      JLabel resultLabel = new JLabel(StringDecoder.unscramble(""));
      resultLabel.setBackground(currColor);
      resultLabel.setFont(QuestionWidget.baseFont);
      boxPane.add(resultLabel);
      resultLabels[rind] = resultLabel;
      currPane.add(boxPane);
      this.add(currPane);
      ++rind;
    }
  }

  public static void main(String[] args) {
  }

  /**
   * Finds the grid cell whose box fired, then either locks that row and column or frees them,
   * depending on the box's new state.
   */
  public void actionPerformed(ActionEvent evt) {
    Object srcr = evt.getSource();
    int rind = 0;
    int cind = 0;
    boolean foundit = false;
    while (rind < rowCount && !foundit) {
      cind = 0;
      while (cind < rowCount && !foundit) {
        if (srcr == checkBoxes[rind][cind]) {
          foundit = true;
        }
        ++cind;
      }
      ++rind;
    }
    if (!foundit) {
      System.out.println(StringDecoder.unscramble(""));
      return;
    }
    // Both counters were incremented once after the match, so each steps back one. A match at
    // [1][2] leaves the loops with rind 2 and cind 3.
    --rind;
    --cind;
    // A tick hides the rest of its row, the rest of its column and the row's result label.
    if (checkBoxes[rind][cind].isSelected()) {
      int loop;
      loop = 0;
      while (loop < rowCount) {
        if (loop != cind) {
          checkBoxes[rind][loop].setVisible(false);
        }
        if (loop != rind) {
          checkBoxes[loop][cind].setVisible(false);
        }
        ++loop;
      }
      resultLabels[rind].setVisible(false);
    }
    else {
      // On untick, a box in this row comes back only if its column has no tick. A box in this
      // column comes back only if its row has no tick. This keeps hidden any box that another
      // choice still blocks.
      int loop;
      loop = 0;
      while (loop < rowCount) {
        if (loop != cind) {
          boolean foundIt = false;
          int other = 0;
          while (other < rowCount) {
            if (checkBoxes[other][loop].isSelected()) {
              foundIt = true;
            }
            ++other;
          }
          if (!foundIt) {
            checkBoxes[rind][loop].setVisible(true);
          }
        }
        if (loop != rind) {
          boolean foundIt = false;
          int other = 0;
          while (other < rowCount) {
            if (checkBoxes[loop][other].isSelected()) {
              foundIt = true;
            }
            ++other;
          }
          if (!foundIt) {
            checkBoxes[loop][cind].setVisible(true);
          }
        }
        ++loop;
      }
      resultLabels[rind].setVisible(true);
    }
  }

}
