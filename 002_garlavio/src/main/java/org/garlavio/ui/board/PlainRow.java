/*
 * A CellRow built from OptionalDigitCells, so each cell may stay at its extra first entry, which
 * reads as -1.
 */
package org.garlavio.ui.board;

import java.awt.event.ActionListener;

public class PlainRow extends CellRow {
  public PlainRow(Radix base, int[] values, int count, 
		  boolean leadingNegative) {
    super(base, values, count, leadingNegative);
  }

  /**
   * Overrides the hook that CellRow's constructor calls.
   */
  protected void createCell(int i, Radix base, int position, boolean negative) {
    cells[i] = new OptionalDigitCell(base, position, negative);
  }

  public PlainRow(Radix base, int[] values,
  int count, boolean leadingNegative,
  ActionListener listener)
  {
    super(base, values, count, leadingNegative, listener);
  }
}
