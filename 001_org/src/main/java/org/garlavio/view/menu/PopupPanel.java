/*
 * A tree node drawn as a circle with a filled sector for its weight. When the mouse handler
 * reports a hit, it opens a popup menu. Each node builds its menu once, with one item per label in
 * the palette list, and is itself the listener for every item. Hover updates hide the menu.
 * Choosing an item clears hover over the subtree.
 */
package org.garlavio.view.menu;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.garlavio.board.view.HitResult;
import org.garlavio.board.view.TreeNode;
import org.garlavio.theme.Palette;
import org.garlavio.tree.Node;

public class PopupPanel extends TreeNode implements ActionListener
{
  /**
   * This initializer runs after the TreeNode constructor returns, so buildMenu sees whatever
   * children that constructor has already set up.
   */
  private JPopupMenu menu = buildMenu (Palette.itemsList);

  protected void drawBody (Graphics g, int x, int y, int extentX, int extentY)
  {
    g.setColor(Palette.yellowDark);
    g.fillOval(x, y, extentX, extentY);

    g.setColor(Palette.blueMid);

    // The cast truncates. Example: weight 0.25 gives 90, so the arc runs from 0 to 90 degrees and
    // ends at the top of the circle.
    int angleTaken = (int) (model.getWeight()*360.0);

    g.fillArc(x, y, extentX, extentY, 90-angleTaken, angleTaken);
  } 

  /**
   * Only the item with one fixed label opens a new 500 by 300 frame. Every item clears hover.
   */
  public void actionPerformed(ActionEvent e)
  {
    if(((JMenuItem)e.getSource()).getText().equals(unnamed.StringDecoder.decode("")))
    {
      JFrame aux = new JFrame();
      aux.setSize(500, 300);
      aux.setVisible(true);
    }    
    
    setHoveredRecursive (false);
  }  
  
  public PopupPanel (TreeNode parent, Node model)
  {
    super (parent, model); 
    
    menu.setVisible (false);
  }

  /**
   * The menu opens at the mouse position for any result type other than 0.
   */
  public HitResult handleMouse (MouseEvent e)
  { 
    HitResult result = super.handleMouse (e);

    if (result.getType () != 0)
      menu.show(e.getComponent(), e.getX(), e.getY());
    
    return result;
  }

  public static void main (String[] args)
  {
  }

  @Override
  protected TreeNode createNode (TreeNode parent, Node model)
  {
    return new PopupPanel (parent, model);
  }

  /**
   * The menu and the hover flag are cleared before the superclass works out the new hover state,
   * so any hover it finds is set again.
   */
  public int updateHover (int mouseX, int mouseY)
  {
    menu.setVisible(false);
    hovered=false;
    return super.updateHover(mouseX, mouseY);
  }
  
  /**
   * Builds a popup menu with one item per label; if the represented
   * node has children, only the item with one fixed label stays enabled
   * @param aux an auxiliary vector of strings with the menu items names
   */
  public JPopupMenu buildMenu(Vector aux)
  {
    JPopupMenu menu = null;
    
    menu = new JPopupMenu();

    int length = aux.size();

    for (int i = 0; i < length; i++)
    {
      String label = (String)aux.elementAt(i);

      JMenuItem handle = new JMenuItem (label);

      menu.add (handle);
      
      // A node with no children enables every item; a node with children enables only the item
      // with the fixed label.
      if(children.size() == 0 || label.equals(unnamed.StringDecoder.decode("")))
        handle.setEnabled(true);
      else
        handle.setEnabled(false);

      handle.addActionListener(this);
    }
    return menu;
  }
}
