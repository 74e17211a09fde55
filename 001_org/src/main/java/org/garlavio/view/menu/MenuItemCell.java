/*
 * A cell whose node tree is made of PopupPanel nodes, starting from the page's root with no
 * parent.
 */
package org.garlavio.view.menu;

import org.garlavio.board.view.CellView;
import org.garlavio.board.view.TreeNode;
import org.garlavio.tree.Page;

public class MenuItemCell extends CellView
{
  public MenuItemCell (Page model)
  {
    super (model);
  }

  public static void main (String[] args)
  {
  }
  
  protected TreeNode createNode (Page model)
  {    
    return new PopupPanel (null, model.getRoot ());
  }
}
