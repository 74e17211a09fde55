/*
 * Block for a group operand whose value is taken from one chosen child, the pivot. buildText picks
 * the pivot, sets it as the operand's inner expression and builds the text from its value. apply
 * then checks that the pivot's value equals the group's label value.
 */
package org.garlavio.expr.tree;

import java.util.Vector;

import org.garlavio.layout.ExpressionNode;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.c.d.c.a.a.group.Group;
import org.garlavio.c.d.c.a.a.group.Operand;

import unnamed.StringDecoder;

public class GroupBlock extends ExpressionBlock{

  protected LayoutNode pivot;
  public GroupBlock(
                            Group group) {
    // Builds with no children, so pivot stays null and setPivot must be called before apply.
    super(group);
    pivot = null;
  }

  public boolean apply() {
    return pivot.getContent().getLabelValue().equalsValue(content.getLabelValue());
  }

  public GroupBlock(LayoutNode source, Vector children, int origin,
                    int textRight, int level) {
    super(source, children, origin, textRight, level, true);
  }


  // picks the pivot child, preferring one that lies fully inside the operator text
  protected void buildText() {
    LayoutNode n;
    // Children inside both bounds go to afterList, those with only their origin or only their
    // textRight inside go to beforeList, and the rest go to overlapList. The last element of the
    // first non-empty list wins; with no children, lastElement throws.
    Vector afterList = new Vector(2, 1);
    Vector beforeList = new Vector(2, 1);
    Vector overlapList = new Vector(2, 1);
    for (int i = 0, j = children.size(); i < j; i++) {
      n = (LayoutNode) children.elementAt(i);
      if (xPos < n.getOrigin() && n.getTextRight() < textEnd)
        afterList.addElement(n);
      else if (xPos < n.getOrigin() && n.getOrigin() < textEnd)
        beforeList.addElement(n);
      else if (xPos < n.getTextRight() && n.getTextRight() < textEnd)
        beforeList.addElement(n);
      else {
        overlapList.addElement(n);
      }
    }
    if (afterList.size() > 0) {
      pivot = (LayoutNode)afterList.lastElement();
    }
    else if (beforeList.size() > 0)
      pivot = (LayoutNode)beforeList.lastElement();
    else
      pivot = (LayoutNode)overlapList.lastElement();

    ( (Operand) content).setInner(new ExpressionNode(
           pivot.getContent()));
    text = StringDecoder.unscramble("")+
           pivot.getContent().getLabelValue()+StringDecoder.unscramble("");
  }

  public static void main(String[] arg) {}

   public void setPivot(LayoutNode node){ pivot = node; }

}
