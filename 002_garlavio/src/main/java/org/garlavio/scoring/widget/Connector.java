/*
 * Draws a link between two tree nodes as a straight line from the source's right edge to the
 * target's left edge, each at its vertical midpoint. Nothing is drawn unless highlighted is set,
 * and selected only picks the color.
 */
package org.garlavio.scoring.widget;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.garlavio.tree.Link;
import org.garlavio.util2.Theme;

public class Connector {

  protected Link               owner;
  protected TreeNode           view; // source node
  protected TreeNode           target; // target node
  private   boolean            highlighted;
  private   boolean            selected;

  public static void main(String[] args) {

  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public TreeNode getView() {
    return view;
  }

  public TreeNode getTarget() {
    return target;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean value) {
    selected=value;
  }

  public void setHighlighted(boolean value) {
    highlighted=value;
  }

  protected void applyColor(Graphics g) {
    if (selected) {
      g.setColor(Theme.primary);
    } else {
      g.setColor(Theme.text);
    }
  }

  /**
   * Requires g to be a Graphics2D, or the cast throws. After the four-wide line is drawn, the
   * stroke is set to width one, not back to whatever stroke g had before.
   */
  public void paintLink(Graphics g) {
    if (highlighted) {
      int  x1=view.getRight();
      int  y1=(view.getTop() + view.getBottom())/2;
      int  x2=target.getLeft();
      int  y2=(target.getTop() + target.getBottom())/2;
      Graphics2D g2=(Graphics2D) g;

      g2.setStroke(new BasicStroke(4.0f));
      applyColor(g2);
      g2.drawLine(x1, y1, x2,y2);
      g2.setStroke(new BasicStroke(1.0f)); //back to default
    }
  }

  /**
   * Both flags start false, so a new connector paints nothing until setHighlighted(true) is
   * called.
   */
  public Connector(TreeNode src,TreeNode targ,Link link) {
    view     = src;
    target   = targ;
    selected = false;
    highlighted = false;
    owner    = link;
  }
}
