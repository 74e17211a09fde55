/*
 * A Swing row of digit cells that holds the expected digits and, when the feedback setting asks
 * for it, marks each changed cell against them. The constructor creates one cell per digit through
 * the overridable createCell, giving the leftmost cell the highest position. It then calls
 * buildLayout, which lays the cells out and registers the row as their listener. Subclasses pick
 * the cell type, the separators and any extra layout by overriding these hooks.
 */
package org.garlavio.ui.board;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;

public class CellRow extends BasePanel {
  public Radix getBase() {
    return base;
  }
  protected Radix base;
  /**
   * Expected digits, most significant first, compared with the cells' selections.
   */
  protected int[] values;
  protected DigitCell[] cells;
  protected int count;
  /**
   * When set, only the first cell is built as a negative cell.
   */
  protected boolean leadingNegative;

  
  public void actionPerformed(ActionEvent ae) {
    // Feedback modes 2 and 1 mark the changed digit as correct or incorrect
    if (TutorSettings.defaultFeedbackType == 2
    		|| 
    		TutorSettings.defaultFeedbackType == 1) {
      for (int i = 0; i < count; i++) {
        if (cells[i].isSourceOf((JComboBox) ae.getSource())) {
          // Cells are built with position count-1-i, so this maps back to the cell's own slot:
          // with four cells, cell 0 has position 3 and is checked against values[0].
          int index = count - cells[i].getIndex() - 1;
          if (cells[i].getValue() == values[index])
            cells[i].markCorrect();
          else
            cells[i].markIncorrect();
        }
      }
    }
  }

  /**
   * Runs from the constructor before any subclass constructor body, so overrides must not rely on
   * subclass fields set there.
   */
  protected void createCell(int i, Radix base, int position, boolean negative) {
    cells[i] = new WeightedCell(base, position, negative);
  }

  public CellRow(Radix base, int[] values, 
		 int count, boolean leadingNegative,
		 ActionListener listener)
  {
    this(base, values, count, leadingNegative);

    for (int i = 0; i < count; i++)
      cells[i].addListener(listener);
  }
    
  public void buildLayout() {
    JPanel body = new JPanel();
    body.setBackground(Fonts.backgroundColor);
    setLayout(new FlowLayout());
    for (int i = 0; i < count; i++) {
      body.add(cells[i]);
      // Separators go only between cells, never after the last one.
      if (i != count - 1)
        addSeparator(body);
    }

    add(body);
    addListener(this);
  }

  public int[] getValues()
  {
    return values;
  }

  /**
   * Unlike getValues, this returns the digits currently selected in the cells.
   */
  public int[] readValues() {
    int[] result = new int[count];
    for (int i = 0; i < count; i++)
      result[i] = cells[i].getValue();
    return result;
  }

  public int getCount() {
    return count;
  }

  public DigitCell[] getCells() {
    return cells;
  }

  public void setValues(int[] values) {
    this.values = values;

    // New expected digits make earlier answers stale, so every cell returns to its first choice.
    for (int i = 0; i < count; i++)
      cells[i].reset();
  }

  public CellRow(Radix base, int[] values,
                 int count, boolean leadingNegative)
  {
    setBackground(Fonts.backgroundColor);

    this.base = base;
    this.values = values;
    this.count = count;
    this.leadingNegative = leadingNegative;

    this.cells = new DigitCell[this.count];
    int position = count - 1;
    boolean leading = false;
    for (int i = 0; i < count; i++) {
      // With four WeightedCells in base 2 this gives weights -8, 4, 2, 1, matching two's
      // complement.
      if (leadingNegative && i == 0)
        leading = true;
      else
        leading = false;

      createCell(i, base, position--, leading);
    }

    buildLayout();
  }

  protected void addSeparator(JPanel body) {
    JLabel separator = new JLabel();
    separator.setBackground(Fonts.backgroundColor);
    separator.setPreferredSize(new Dimension(7, 10));
    body.add(separator);
  }

  public void addListener(ActionListener listener) {
    for (int i = 0; i < count; i++)
      cells[i].addListener(listener);
  }
  
}
