package org.garlavio.toggle.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;

/**
 * A panel that contains a row of AbstractValuePanels which can hold digits.
 * Beside the AbstractValuePanels can be labels or symbols.
 * The AbstractValuePanels should display the value in a number.
 * Selecting a new value marks the cell as correct or shows a hint.
 * Subclasses may override createCell() to use other cells.
 */
public class DigitRow extends BasePanel {

  protected int[] values;
  protected NumberBase base;
  protected AbstractValuePanel[] cells; // array of grid cells
  protected boolean firstCellSpecial;
  protected int count; // num cells in row

  public int getCount() {
    return count;
  }

  public void setValues(int[] values) {
    this.values = values;
    for (int i = 0; i < count; i++) {
      cells[i].reset();
    }
  }

  protected void addSpacer(JPanel row) {
    JLabel spacer = new JLabel();
    spacer.setBackground(AppFonts.BACKGROUND_COLOR);
    spacer.setPreferredSize(new Dimension(7, 10));
    row.add(spacer);
  }

  protected void createCell(int i,
                            NumberBase base,
                            int column,
                            boolean isLSB) {
    cells[i] = new SignedValuePanel(base, column, isLSB);
  }

  /*
   * Mark a changed cell as correct or show a hint.
   */
  public void actionPerformed(ActionEvent e) {
    if (SessionSettings.feedbackTypeDefault == 2
     || SessionSettings.feedbackTypeDefault == 1) {
      for (int i = 0; i < count; i++) {
        AbstractValuePanel rg = cells[i];
        if (rg.matchesSelector((JComboBox)e.getSource())) {
          int column = count - rg.getLength() - 1;
          if (rg.getValue() == values[column]) {
            rg.markCorrect();
          }
          else {
            rg.showHint();
          }
        }
      }
    }
  }

  public void buildLayout() {
    JPanel row = new JPanel();
    row.setBackground(AppFonts.BACKGROUND_COLOR);
    setLayout(new FlowLayout());
    for (int i = 0; i < count; i++) {
      row.add(cells[i]);
      if (i != count-1) { // last cell has no spacer
        // Subclasses can override addSpacer to put something else between cells.
        addSpacer(row);
      }
    }
    add(row);
    addListener(this);
  }

  public DigitRow(NumberBase base,
                  int[] values,
                  int cellCount,
                  boolean firstCellSpecial) {

    setBackground(AppFonts.BACKGROUND_COLOR);
    this.base = base;
    this.values = values;
    this.count = cellCount;
    this.firstCellSpecial = firstCellSpecial;
    cells = new AbstractValuePanel[cellCount];
    //
    // Create a bunch of value panels.
    //
    boolean isLSB = false;
    int i = 0;
    int counterfrom500to0 = cellCount - 1; // count down as we iterate through cells.
    while (i < cellCount) {
      if (firstCellSpecial && i == 0) {
        isLSB = true;
      }
      else {
        isLSB = false;
      }
      createCell(i, base, counterfrom500to0, isLSB);
      i++;
      counterfrom500to0--;
    }
    buildLayout();
  }

  public AbstractValuePanel[] getCells() {
    return cells;
  }

  public DigitRow(NumberBase base,
                  int[] values,
                  int cellCount,
                  boolean firstCellSpecial,
                  ActionListener listener) {

    this(base, values, cellCount, firstCellSpecial);
    //
    // Attach a listener to each grid cell.
    //
    for (int i = 0; i < cellCount; i++) {
      cells[i].addListener(listener);
    }
  }

  public void addListener(ActionListener listener) {
    for (int i = 0; i < count; i++) {
      cells[i].addListener(listener);
    }
  }

  //
  // Get the current values for this row of cells
  //
  public int[] getCellValues() {
    int[] result = new int[count];
    for (int i = 0; i < count; i++) {
      result[i] = cells[i].getValue();
    }
    return result;
  }

  public NumberBase getBase() {
    return base;
  }

  public int[] getValues() {
    return values;
  }
}
