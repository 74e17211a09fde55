/*
 * A tree node that folds or unfolds its children when a point hits it. createNode makes the whole
 * subtree of the same type.
 */
package org.garlavio.view.board;

import org.garlavio.board.view.CellLink;
import org.garlavio.board.view.LabelResult;
import org.garlavio.board.view.TreeNode;
import org.garlavio.tree.Node;

public class FoldingNode extends TreeNode
{
  @Override
  protected TreeNode createNode (TreeNode parent, Node model)
  {
    return new FoldingNode (parent, model);
  }

  public FoldingNode (TreeNode parent, Node model)
  {
    super (parent, model);
  }

  public static void main (String[] args)
  {
  }

  /**
   * If the point is on this node, it flips every child: a visible child gets depth -1 and its
   * handle is hidden, and a hidden child gets depth 0 and its handle is shown. handles must be
   * parallel to children. If the point misses, the search goes depth-first and returns the first
   * child result that is expandable; otherwise it returns false with a null name.
   */
  public LabelResult findLabelAt (int x, int y)
  {
    LabelResult result;
    
    if (contains (x, y))
    {
      // a hit on this node toggles its children between shown and hidden
      for (int i = 0, length = getChildCount (); i < length; i++)
      {
        TreeNode aux = (TreeNode)children.elementAt (i);
        
        if (aux.isVisible ())
        {
          aux.expandToDepth (-1);
          ((CellLink)handles.elementAt (i)).setVisible (false);
        }
        else
        {
          aux.expandToDepth (0);
          ((CellLink)handles.elementAt (i)).setVisible (true);
        }
      }
      
      return new LabelResult (true, model.getName ());
    }
    else
      for (int i = 0, length = getChildCount (); i < length; i++)
        if ((result = ((TreeNode)children.elementAt (i)).findLabelAt (x, y))
          .isExpandable ())
          return result;

    return new LabelResult (false, null);
  }
}
