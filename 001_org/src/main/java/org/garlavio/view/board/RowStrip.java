/*
 * A board panel with no spacing between cells, where each cell is a BoardCell for one page of the
 * section list.
 */
package org.garlavio.view.board;

import java.util.Vector;

import org.garlavio.board.view.BoardPanel;
import org.garlavio.history.Log;
import org.garlavio.tree.SectionList;

public class RowStrip extends BoardPanel
{
  public RowStrip (SectionList model, Log log)
  {
    super (model, log);
  }

  public static void main (String[] args)
  {
  }
  
  /**
   * spacing is set before the superclass applies it, so the base layout uses zero.
   */
  protected void applySpacing ()
  {
    spacing = 0;
    super.applySpacing ();
  }

  /**
   * Creates one cell for each page index from 0 up to sectionHeight - 1.
   */
  protected Vector createCells (int sectionHeight)
  {
    Vector result = new Vector (5, 5);

    for (int i = 0; i < sectionHeight; i++)
      result.addElement (new BoardCell (model.getPage (i)));

    return result;
  }
}
