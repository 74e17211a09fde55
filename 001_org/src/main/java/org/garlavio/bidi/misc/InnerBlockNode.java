/*
 * Lays out, draws and hit-tests a BlockNode on screen as an opening marker, an inner layout and a
 * closing marker. The constructor takes the node's parser, builds a LayoutState on it and keeps
 * that state's sizer box as the inner box. layoutAt must run before drawAt and collectMetrics,
 * since it stores the FontMetrics and the x positions those methods read. attachTo reuses a
 * matching box from the path or wraps this one in a LeafNode with the inner attachment as its
 * child.
 */
package org.garlavio.bidi.misc;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.layout.flow.LayoutState;
import org.garlavio.ui.render.Candidate;
import org.garlavio.ui.render.Section;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.TextBox;
import org.garlavio.tree.chain.GroupBox;
import org.garlavio.tree.chain.LeafNode;

import unnamed.StringCodec;

public class InnerBlockNode extends TextBox
{
  private LayoutState lineLayout;
  private LayoutBox innerNode;
 
  /**
   * Attaches along pathSegments and consumes the entry for this box when indexOfBox finds one.
   */
  public LayoutBox attachTo(Vector pathSegments, String direction) 
  { 
    LayoutBox result;
    LayoutBox delegate;
    
    LeafNode lf;
    
    int ia;
    
    if ( (ia = indexOfBox(this, pathSegments)) != -1)
    { delegate = (LayoutBox) pathSegments.elementAt(ia);
      // Removing the found entry keeps the recursive call below from matching it again.
      pathSegments.removeElementAt(ia);

      if (delegate instanceof GroupBox)
      {
        return delegate;
      }
    } else if (BlockNode.expanded)
    { return null;
    }
    
    lf = new LeafNode(this);
    lf.getNode().setLabel(direction);
    
    result = innerNode.attachTo(pathSegments, direction);
    
    lf.setChild(result);

    // A non-null inner attachment becomes the wrapped block's parser through setPrev, which also
    // clears its key and context.
    if (result != null)
    { ( (BlockNode) lf.getNode()).setPrev(new ExpressionParser(result.getNode()));
    }


    return lf;
  }
  
  private ExpressionParser cacheEntries;
  
  public InnerBlockNode(TreeNode n) 
  { super(n);
    
    // The node is assumed to be a BlockNode; its parser drives the inner layout.
    cacheEntries = ( (BlockNode) node).getNext();
    lineLayout = new LayoutState(cacheEntries, false);

    innerNode = lineLayout.getSizer();
  }

  public void collectMetrics(Vector stringSegments)
  {
    Vector internalSegs = lineLayout.getCache();
    // Reads the metrics set by layoutAt, so layoutAt must have run first.
    textWidth = metrics.stringWidth(      node.getMetrics().getText()
        );
    
    // The candidate is appended to the layout state's own cache Vector, which then becomes the
    // children of the new Section.
    internalSegs.addElement(new Candidate(this));
    
    stringSegments.addElement(new Section(node.getNode(),
        node.getLabelText(), node.getMetrics().getText(), internalSegs));
  }

  public int layoutAt(Graphics g, FontMetrics fm, int x, int y, int spacing)
  { 
    metrics = fm;

    node.getNode();
    
    // Example with x 100 and spacing 4: leftX is 96 and startX, centerX and textX are 104; after
    // the opening width w1 the inner layout starts at 104 + w1.
    super.leftX = x - spacing;

    x = x + spacing;
    
    super.startX = x;
    centerX  = x;

    super.textX = x;
    textWidth = metrics.stringWidth(
    StringCodec.decode("")
     );
    
    x += metrics.stringWidth(
    StringCodec.decode("")
     );
    
    x = lineLayout.measure(g, metrics, x, y, spacing);
    
    String RP = 
        StringCodec.decode("")
    ;
    // If the inner measure returns x2, endX, midX and rightEdge become x2 plus the closing width,
    // the return value adds one spacing, and boundX adds another.
    int M_RPAREN = x + metrics.stringWidth(RP);
    
    endX = M_RPAREN;
    midX = M_RPAREN;
    rightEdge = M_RPAREN;
    
    x = M_RPAREN + spacing;
    
    boundX = x + spacing;

    return x;
  }
  
  public void drawAt(Graphics g, int y)
  {
    g.drawString(
    StringCodec.decode("")
     , textX, y);
    
    // Draws the same sizer box that layoutAt measured, between the two markers.
    LayoutBox box = lineLayout.getSizer();
    box.drawAt(g, y);

    g.drawString(
    StringCodec.decode("")
     , rightEdge, y);
  }
  
  // Keeps only the candidates whose target is not a block node
  public static Vector removeNestedBlocks(Vector itemGroups)
  { int len = itemGroups.size();
  
    Vector result = new Vector(len);
    
    int i = 0;
    for (; i < len; i++)
    { Candidate attSeg = (Candidate) itemGroups.elementAt(i);

      if (!(attSeg.getTarget() instanceof BlockNode))
        { result.addElement(attSeg);
      }
    }
    
    return result;
  }
  
  public void collectTyped(Vector xvalues, Vector xlabels)
  {
    xvalues.addElement(this);

    // This box is recorded before the inner boxes, so the output keeps outer-before-inner order.
    innerNode.collectTyped(xvalues, xlabels);
  }

  public boolean containsPoint(int px, int py)
  { if (SessionSettings.debugMode)
    System.out.println(new StringBuffer(StringCodec.decode("")).append(px).append(
        "").append(py)
        .append(StringCodec.decode("")).append(centerX)
        .append("").append(midX)
        .append(StringCodec.decode("")).append(node.getNode()).toString());
    
    Boolean result;
    
    // Hit-testing is off unless blocks are expanded; the debug print happens either way.
    if (!BlockNode.expanded)
    {
      result = Boolean.FALSE;
    } else
    {
      result = Boolean.valueOf(super.containsPoint(px, py));
    }
    
    return result.booleanValue();
  }
}
