/*
 * Block that replaces several layout nodes at once, with the first of them as its source;
 * removeFromLists and restore move all of them between the node list and the block list.
 */
package org.garlavio.expr.tree;

import java.util.Vector;

import org.garlavio.render.node.LayoutNode;

public class ListBlock extends ExpressionBlock{

  protected Vector nodes;

    public void removeFromLists(Vector nodes, Vector blocks){

     for(int i = 0, j = this.nodes.size(); i < j; i++)
        nodes.removeElement(this.nodes.elementAt(i));

     insertSorted(blocks, this);

     for (int i = 0, j = children.size(); i < j; i++)
      blocks.removeElement(children.elementAt(i));

  }

  public ListBlock(Vector nodes,  Vector children, int origin, int textRight, int level){

    // nodes must be non-empty. buildText is deferred until nodes is set, because subclasses read
    // it there.
    super( (LayoutNode )nodes.firstElement(), children, origin, textRight, level, false);
    this.nodes =  nodes;
    buildText();
  }

  public static void main(String[] arg) {}

  public void restore(Vector nodes, Vector blocks) {

    for(int i = 0, j = this.nodes.size(); i < j; i++)
      insertSorted(nodes, (LayoutNode )this.nodes.elementAt(i));
     blocks.removeElement(this);

    for(int i = 0, j = children.size(); i < j; i++ )
      insertSorted(blocks, (LayoutNode )children.elementAt(i));
  }

}
