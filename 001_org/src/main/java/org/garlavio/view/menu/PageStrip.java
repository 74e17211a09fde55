/*
 * A board panel of MenuItemCell cells, one per page, spaced one less than the largest cell extent.
 */
package org.garlavio.view.menu;

import java.util.Vector;

import org.garlavio.board.view.BoardPanel;
import org.garlavio.history.Log;
import org.garlavio.tree.SectionList;

public class PageStrip extends BoardPanel
{
  private static final long serialVersionUID = 1L;

  /**
   * The value is taken from the superclass before super.applySpacing uses it. Example: a largest
   * extent of 40 gives spacing 39.
   */
  protected void applySpacing ()
  {
    spacing = super.getMaxCellExtent () - 1;
    super.applySpacing ();
  }

  @Override
  protected Vector createCells (int sectionHeight)
  {
    Vector result = new Vector (5, 5);

    for (int i = 0; i < sectionHeight; i++)
      result.addElement (new MenuItemCell (model.getPage (i)));

    return result;
  }

  public PageStrip (SectionList model, Log log)
  {
    super (model, log);
  }

  public static void main (String[] args)
  {
  }
}
