/*
 * A board cell whose tree is built from the page's root as FoldingNode nodes, with no parent node.
 */
package org.garlavio.view.board;

import org.garlavio.board.view.CellView;
import org.garlavio.board.view.TreeNode;
import org.garlavio.tree.Page;

public class BoardCell extends CellView
{
  @Override
  protected TreeNode createNode (Page model)
  {
    return new FoldingNode (null, model.getRoot ());
  }

  public BoardCell (Page model)
  {
    super (model);
  }

  public static void main (String[] args)
  {
  }
}
