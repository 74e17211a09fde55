/*
 * Lays out a labeled node and gathers its tree into a vector of Node entries. The constructor
 * wraps the document node's left and right children as prev and next. collectNothing walks that
 * tree in post-order, so each node reads its neighbours' positions after they are computed.
 * takeFrom pulls nodes back out of a vector and rebuilds them as ExpressionBlock trees under one
 * label.
 */
package org.garlavio.layout.node;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.expr.tree.ExpressionBlock;
import org.garlavio.checker.report.Node;

import unnamed.StringDecoder;

public class LabeledNode extends LayoutNode {

  public int getTextWidth() {
    return metrics.stringWidth(content.getLabelValue().getText());
  }

  /**
   * Children are handled first so their positions exist before this node reads them; with prev
   * null, startX, contentStart and origin keep their earlier values, and with next null the
   * right-side fields do too.
   */
  public void collectNothing(Vector nodes) {
    if (prev != null) {
      prev.collectNothing(nodes);
    }
    if (next != null) {
      next.collectNothing(nodes);
    }
    if (prev != null) {
      if (prev instanceof LabeledNode) {
        startX = prev.getStartX();
        contentStart = prev.getTextEnd();
        // Midpoint of the space before a labeled prev's text: origin 10, textRight 50 and width 20
        // give (10 + 50 - 20) / 2 = 20, with integer division.
        origin = (prev.getOrigin() + prev.getTextRight() - prev.getTextWidth() )/ 2;
      }
      else {
        startX = prev.getStartX();
        contentStart = prev.getLineEnd();
        origin = contentStart;
      }
    }
    if (next != null) {
      if (next instanceof LabeledNode) {
        textEnd = next.getLineEnd();
        rightEdge = next.getRightEdge();
        textRight = (next.getOrigin() + next.getTextRight() + next.getTextWidth()) /2;
      }
      else {
        textEnd = next.getTextEnd();
        rightEdge = next.getRightEdge();
        textRight = textEnd;
      }
    }

    textWidth = metrics.stringWidth(content.getLabelValue().getText());

    if (TutorSettings.debugMode) {
      System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(startX).append("").append(contentStart).append("").append(origin).append(StringDecoder.unscramble("")).append(textEnd).append("").append(
          rightEdge).append("").append(textRight).append(StringDecoder.unscramble("")).append(textWidth).append(StringDecoder.unscramble("")).append(content.getLabelValue().getText())
                         .toString());
    }

    // Appended after both subtrees, so the vector holds prev's nodes, then next's, then this one.
    nodes.addElement(new Node(this));
  }

  public LabeledNode(DocumentNode node) {
    super(node);

    DocumentNode leftNode = content.getLeft();
    prev = LayoutNode.wrap(leftNode);

    DocumentNode rightNode = content.getRight();
    next = LayoutNode.wrap(rightNode);
  }

  /**
   * Returns null when indexOfNode reports no position; otherwise the element at that position is
   * removed, so each call consumes it.
   */
  public LayoutNode takeFrom(Vector nodes, String label) {

    int index;
    if ((index = indexOfNode(this, nodes)) != -1) {

      LayoutNode found = (LayoutNode)nodes.elementAt(index);
      nodes.removeElementAt(index);
      if (found instanceof ExpressionBlock) {
        return found;
      } else {

        // The new block takes the label, then claims prev and next recursively from the same
        // vector and links their contents as its left and right.
        LayoutNode block = new ExpressionBlock(this);
        block.getContent().setLabel(label);

        if (prev != null) {
          block.setPrev(prev.takeFrom(nodes, label));
          if (block.getPrev() != null) {
            block.getContent().setLeft(block.getPrev().getContent());
          }
        }
        if (next != null) {
          block.setNext(next.takeFrom(nodes, label));
          if (block.getNext() != null) {
            block.getContent().setRight(block.getNext().getContent());
          }
        }
        return block;
      }
    }
    return null;
  }
}
