/*
 * Lays out and draws a grouped expression: the constructor wraps the Operand's inner expression in
 * its own NodeLayout, and layout measures the opening mark, the inner layout and the closing mark
 * from left to right. While measuring, layout records the x positions that draw, containsPoint and
 * the parent read later. collectNodes, collectNothing and takeFrom hand the same inner layout tree
 * on to node lists, report batches and block conversion. layout must run before draw or
 * collectNothing, because it sets metrics and the mark positions.
 */
package org.garlavio.c.d.c.a.a.group;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.NodeLayout;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.layout.node.LabeledNode;
import org.garlavio.expr.tree.ExpressionBlock;
import org.garlavio.expr.tree.GroupBlock;
import org.garlavio.checker.report.Batch;
import org.garlavio.checker.report.Node;
import unnamed.StringDecoder;

/**Layout node of an Operand: draws the layout of its inner expression
   between an opening and a closing mark.
 */
public class Group extends LabeledNode {
  private ExpressionNode				inner;
  private NodeLayout		layout;
  private LayoutNode							model;

  public Group(DocumentNode objRoot) {
    super(objRoot);

    // content comes from LabeledNode and is cast to Operand, so this node only accepts Operand
    // content; layout and model are built once, from the inner expression present at construction.
    inner = ((Operand)content).getInner();
    layout = new NodeLayout(inner, false);
    model = layout.getLayoutRoot();
  }

/**Lays out the opening mark, the inner expression and the closing mark; returns the next x position.*/
  public int layout(
   Graphics				g,
   FontMetrics			fm,
   int				start,
   int				mn,
   int				mOp) {
    metrics = fm;
    content.getName();

    // Worked example: start=10, mOp=2, each mark 5 wide, inner 20 wide gives startX=8, origin=12,
    // bottom=42, return 44, rightEdge=46.
    startX = start - mOp;
    start += mOp;
    contentStart = start;
    origin = start;

    xPos = start;
    textWidth = metrics.stringWidth(StringDecoder.unscramble(""));
    start += metrics.stringWidth(StringDecoder.unscramble(""));

    // The inner layout starts right after the opening mark, and its returned x is where the
    // closing mark begins.
    start = layout.measureWidth(g, metrics, start, mn, mOp);

    start += metrics.stringWidth(StringDecoder.unscramble(""));
    textEnd = start;
    textRight = start;
    // All three fields hold the x just past the closing mark; draw uses bottom to place that mark.
    bottom = start;

    start += mOp;
    // rightEdge reaches one mOp beyond the returned x, so it covers padding on both sides.
    rightEdge = start + mOp;
    return start;
  }

  public void draw(Graphics g, int baseline) {
    g.drawString(StringDecoder.unscramble(""), xPos, baseline);
    layout.getLayoutRoot().draw(g, baseline);
    // The closing mark is drawn so that its right edge ends exactly at bottom.
    g.drawString(StringDecoder.unscramble(""), bottom - metrics.stringWidth(StringDecoder.unscramble("")), baseline);
  }

  public void collectNodes(
   Vector nodes,
   Vector root) {
    // The group is added before its inner nodes, so a parent always precedes its children in the
    // list.
    nodes.addElement(this);
    model.collectNodes(nodes, root);
  }

  public boolean containsPoint(int x, int y) {
    if (TutorSettings.debugMode) {
      System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(x)
                               .append("").append(y)
                               .append(StringDecoder.unscramble("")).append(origin)
                               .append("").append(rightEdge)
                               .append(StringDecoder.unscramble("")).append(content.getName()).toString());
    }
    // This flag is static and shared by every Operand; while it is off, no group reports a hit.
    if (!(Operand.enabled))
      return false;
    return super.containsPoint(x,y);
  }

  public void collectNothing(Vector output) {
    Vector empty = layout.getAllNodes();
    // Uses the metrics stored by layout, so layout must have run first.
    textWidth = metrics.stringWidth(content.getLabelValue().getText());

    // This node's own Node goes after all inner nodes in the batch list.
    empty.addElement(new Node(this));
    output.addElement(new Batch(content.getName(), content.getIndex(), content.getLabelValue().getText(), empty));
  }

/**Takes this node's entry out of els, or builds a new GroupBlock around the inner expression's node.*/
  public LayoutNode takeFrom(Vector els, String sym) {
    LayoutNode node;
    int idx = indexOfNode(this, els);
    if (idx != -1) {
      node = (LayoutNode)els.elementAt(idx);
      // The entry is removed before its type is checked, so a non-ExpressionBlock entry is dropped
      // and replaced by the GroupBlock built below.
      els.removeElementAt(idx);
      if (node instanceof ExpressionBlock)
        return node;
    }
    else if (Operand.enabled)
      return null;
    // Reached when the entry was found but is not an ExpressionBlock, or was not found while the
    // flag is off.
    node = new GroupBlock(this);
    node.getContent().setLabel(sym);
    // The recursion takes the inner expression's entries from the same els; the pivot is set even
    // when the result is null.
    LayoutNode inner = model.takeFrom(els, sym);
    ((GroupBlock)node).setPivot(inner);
    if (inner != null)
      ((Operand)node.getContent()).setInner(new ExpressionNode(inner.getContent()));
    return node;
  }

/**Returns a copy of s0 without the nodes whose symbol data is an Operand.*/
  public static Vector removeOperands(Vector s0) {
    int intPoint,frr = s0.size();
    Vector s1 = new Vector(frr);
    Node node;
    // intPoint always equals i; order is kept, and an empty input gives an empty vector.
    for (int i = intPoint = 0; i < frr; intPoint = ++i) {
      node = (Node)s0.elementAt(intPoint);
      if (!(node.getSymbolData() instanceof Operand))
        s1.addElement(node);
    }
    return s1;
  }
}
