/*
 * Draws a scope as a rounded box around a header and keeps the node views of its sub-scopes as
 * children. A node is visible when it is expanded or when any child is visible. The constructor
 * sets expanded from whether the scope has selected elements, and layout draws only visible nodes.
 * To find the step for a question, the header is asked first, then the children (createView) or
 * the parent (createStep); render and refresh are forwarded straight to the parent.
 */
package org.garlavio.app.ui.widget.tree.node;

import java.util.Vector;

import org.garlavio.core.source.Question;
import org.garlavio.core.ui.Scope;
import org.garlavio.ui.widget.ColorScheme;
import org.garlavio.ui.widget.Node;
import org.garlavio.ui.widget.step.Step;
import org.garlavio.c.c.a.view.ContainerView;
import org.garlavio.app.ui.widget.view.link.Connection2;

public class NodeView extends Node {

  public NodeView(Scope node, Node parent) {
    super(parent);
    this.node = node;
    this.header = new ContainerView(node, this);
    this.children = new Vector(2, 1);
    // This must come after node is assigned, since computeExpanded reads it.
    expanded = computeExpanded();
  }

  private Vector children;

  protected Scope node;

  protected ContainerView header;

  private static final boolean DEBUG = false;

  protected static final int PADDING = 5;

  public void addChild(NodeView nodeView) {
    // A child is kept only when its scope's parent is this very scope, compared by reference;
    // otherwise a message is printed and the child is dropped.
    if (nodeView.node.getParent() == node) {
      children.add(nodeView);
    } else {
      System.out.println(unnamed.b.l(""));
    }
  }

  protected boolean expanded;

  protected boolean isVisible() {
    if (expanded) {
      return true;
    } else {
      int numChildren = children.size();
      int i;
      int posy;
      NodeView nodeView;

      // A leaf that is not expanded is hidden; otherwise visibility recurses through the children
      // in order, and the first visible one settles it.
      if (numChildren == 0) {
        return false;
      } else {
        for (i = posy = 0;
             i < numChildren;
             posy++,
             i++) {
          nodeView = (NodeView) children.elementAt(posy);
          if (nodeView.isVisible()) {
            return true;
          }
        }
      }
    }

    return false;
  }

  public int layout(
    java.awt.Graphics g,
    java.awt.Font font,
    java.awt.FontMetrics fm,
    int ypos,
    int width,
    int height) {

    super.layout(g, font, fm, ypos, width, height);

    int headerHeight =
      header.layout(g, font, fm, this.x, this.y, this.width);

    // With y=100 and a header 30 high, y2 is 135 and the box is 35 high.
    int y2 = this.y + headerHeight + PADDING;

    if (isVisible()) {
      g.setColor(ColorScheme.HIGHLIGHTS[depth]);
      g.drawRoundRect(x, y, this.width, y2 - y, 10, 10);

      // Four filled strips, each PADDING thick, trace the left, right, top and bottom edges inside
      // the outline.
      g.fillRoundRect(x, y, PADDING, y2 - y, 10, 10);
      g.fillRoundRect(x + this.width - PADDING, y, PADDING, y2 - y, 10, 10);
      g.fillRoundRect(x, y, this.width, PADDING, 10, 10);
      g.fillRoundRect(x, y2 - PADDING, this.width, PADDING, 10, 10);
      g.setColor(ColorScheme.FOREGROUND);
      this.height = y2 - y;
    } else {
      // A hidden node takes no height and draws nothing, though its header was still laid out.
      this.height = 0;
    }
    return this.height;
  }

  public void reset() {
    header.reset();
  }

  public void handleClick(int x, int y) {
    header.handleClick(x, y);
  }

  protected boolean computeExpanded() {
    Vector less = new Vector(2, 1);
    node.collectSelected(less);
    if (less.size() > 0) {
      return true;
    }
    return false;
  }

  public void render(Connection2 c) {
    super.parent.render(c);
  }

  public void refresh(Connection2 c) {
    super.parent.refresh(c);
  }

  /**
   * removes the last child
   */
  public void computeDepth() {
    int numChildren = children.size();
    if (numChildren > 0) {
      children.removeElementAt(numChildren - 1);
    } else {
      // On an empty list only a message is printed; nothing is thrown.
      System.out.println(unnamed.b.l(""));
    }
  }

  public Step createStep(Question element) {
    Step theItem = null;

    //first ask the header
    if ((theItem = header.createView(element)) != null) {
      return theItem;
    }
    //Then ask the parent;
    return super.parent.createStep(element);
  }

  public Step createView(Question element) {
    Step theItem = null;

    //first ask the header
    if ((theItem = header.createView(element)) != null) {
      return theItem;
    }

    //Then see if one of my children can help!
    int numChildren = children.size();
    int i;
    int posy;
    NodeView nodeView;

    // Children are searched in insertion order, depth first, and the first non-null step wins;
    // null means no part of this subtree can show the element.
    for (i = posy = 0;
         i < numChildren;
         posy++,
         i++) {
      nodeView = (NodeView) children.elementAt(posy);
      theItem = nodeView.createView(element);
      if (theItem != null) {
        return theItem;
      }
    }

    return null;
  }

  public static void main(String[] args) {
  }
}
