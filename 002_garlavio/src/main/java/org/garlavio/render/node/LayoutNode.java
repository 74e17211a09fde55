/*
 * Places the text of document nodes along a horizontal line. Each LayoutNode wraps one
 * DocumentNode and links to a prev and a next node. layout, draw and collectNodes handle prev
 * first, then this node, then next, so nodes are treated from left to right starting from any
 * node. layout stores several x coordinates on each node for later queries. wrap picks a subclass
 * by the content's type, and getWrappers builds ErrorPainter objects for the content's child
 * selectors on first use.
 */
package org.garlavio.render.node;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.checker.report.ErrorPainter;
import org.garlavio.checker.report.Selector;
import org.garlavio.expr.tree.ExpressionBlock;
import org.garlavio.layout.node.LabeledNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.layout.operator.BinaryOperator;
import org.garlavio.layout.operator.ElementBox;
import org.garlavio.layout.operator.OperatorBox;
import org.garlavio.layout.operator.OrOperator;
import org.garlavio.c.d.c.a.a.group.Group;
import org.garlavio.c.d.c.a.a.group.Operand;

import unnamed.StringDecoder;

public class LayoutNode
  implements Cloneable
{

    public DocumentNode getContent()
    {
        return content;
    }

    public void draw(Graphics g, int ys)
    {
        // Every node draws on the same baseline ys, each at the xPos stored by the last layout
        // call, so layout must run before draw.
        if(prev != null)
            prev.draw(g, ys);
        String name = content.getName();
        g.drawString(name, xPos, ys);
        if(next != null)
            next.draw(g, ys);
    }

    public LayoutNode(DocumentNode node)
    {
        content = node;
        next = null;
        prev = null;
        wrappers = null;
    }

    public String getText()
    {
        return content.getName();
    }

    public boolean containsPoint(int x, int y)
    {
        // In debug mode, prints the query point along with the node's origin, right text edge and
        // name.
        if(TutorSettings.debugMode)
            System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(x).append("").append(y).append(StringDecoder.unscramble("")).append(origin).append("").append(textRight).append(StringDecoder.unscramble("")).append(content.getName()).toString());
        if(x <= xPos && bottom <= y)
            return true;
        return false;
    }

    public int getTextEnd()
    {
        return textEnd;
    }

    public LayoutNode getPrev()
    {
        return prev;
    }

    public void setNext(LayoutNode newNext)
    {
        next = newNext;
    }

    public String getLabel()
    {
        return content.getLabelValue().getText();
    }

    public int getBottom()
    {
        return bottom;
    }

    public Vector getWrappers()
    {
        // Built only once; later calls return the same Vector until clone clears it, and content
        // without children yields an empty list.
        if(wrappers != null)
            return wrappers;
        wrappers = new Vector(1, 1);
        Vector childObjs = content.getChildren();
        if(childObjs == null)
            return wrappers;
        int count = childObjs.size();
        for(int i = 0; i < count; i++)
        {
            // Each child of the content must be a Selector, or the cast throws.
            Selector selector = (Selector)childObjs.elementAt(i);
            wrappers.addElement(new ErrorPainter(selector));
        }

        return wrappers;
    }

    public void printText()
    {
        System.out.println(content.getName());
    }

    public int getTextWidth()
    {
        return textWidth;
    }

    // Lays out the previous nodes, this node's text and then the following nodes from left to right.
    public int layout(Graphics g, FontMetrics fm, int xs, int ys, int w)
    {
        metrics = fm;
        String name = content.getName();
        int currentPos = xs;
        if(prev != null)
            currentPos = prev.layout(g, metrics, currentPos, ys, w);
        // Example: with xs 10, w 4 and a text width of 30, startX is 6, origin, contentStart and
        // xPos are 14, textEnd, textRight and bottom are 44, rightEdge is 52, and 48 is returned.
        startX = currentPos - w;
        currentPos += w;
        origin = currentPos;
        contentStart = currentPos;
        xPos = currentPos;
        textWidth = metrics.stringWidth(name);
        currentPos += metrics.stringWidth(name);
        textEnd = currentPos;
        textRight = currentPos;
        bottom = currentPos;
        currentPos += w;
        rightEdge = currentPos + w;
        if(next != null)
            currentPos = next.layout(g, metrics, currentPos, ys, w);
        return currentPos;
    }

    public int getX()
    {
        return xPos;
    }

    public LayoutNode getNext()
    {
        return next;
    }

    public LayoutNode takeFrom(Vector nodes, String chosenCode)
    {
        // The match may be this node itself or an ExpressionBlock whose source is this node; that
        // entry is removed, and the block is returned if one matched, otherwise this node, or null
        // when neither is found.
        int i = indexOfNode(this, nodes);
        if(i != -1)
        {
            LayoutNode node = (LayoutNode)nodes.elementAt(i);
            nodes.removeElementAt(i);
            if(node instanceof ExpressionBlock)
            {
                return node;
            } else
            {
                return this;
            }
        } else
        {
            return null;
        }
    }

    public int getRightEdge()
    {
        return rightEdge;
    }

    public void collectNothing(Vector result)
    {
    }

    public int getOrigin()
    {
        return origin;
    }

    protected int indexOfNode(LayoutNode target, Vector candidates)
    {
        int count = candidates.size();
        for(int i = 0; i < count; i++)
        {
            LayoutNode candidate = (LayoutNode)candidates.elementAt(i);
            // An ExpressionBlock entry stands for its source node; entries are compared by
            // identity, and the first match wins.
            if(candidate instanceof ExpressionBlock)
            {
                ExpressionBlock ol = (ExpressionBlock)candidate;
                if(target == ol.getSource())
                    return i;
            } else
            if(target == candidate)
                return i;
        }

        return -1;
    }

    public int getTextRight()
    {
        return textRight;
    }

    public int getStartX()
    {
        return startX;
    }

    public void setPrev(LayoutNode newPrev)
    {
        prev = newPrev;
    }

    // Picks the layout class that matches the kind of document node.
    public static LayoutNode wrap(DocumentNode content)
    {
        // The tests run in this order, so content that matches several types gets the first class
        // listed; null content gives null.
        if(content == null)
            return null;
        if(content instanceof Operand)
            return new Group(content);
        if(content instanceof BinaryOperator)
            return new OperatorBox(content);
        if(content instanceof OrOperator)
            return new ElementBox(content);
        if(content instanceof OperatorNode)
            return new LabeledNode(content);
        else
            return new LayoutNode(content);
    }

    public Object clone()
    {
        try
        {
            LayoutNode result = (LayoutNode)super.clone();
            // Object.clone is shallow, so the copy shares content, prev and next with the
            // original, while its wrappers are rebuilt on first use.
            result.wrappers = null;
            return result;
        }
        catch(CloneNotSupportedException e)
        {
            // This cannot happen because the class implements Cloneable.
            throw new InternalError();
        }
    }

    public String toString()
    {
        return new StringBuffer(StringDecoder.unscramble("")).append(startX).append("").append(origin).append("").append(xPos).append("").append(contentStart).append(StringDecoder.unscramble("")).append(content.toString()).append(StringDecoder.unscramble("")).append(textEnd).append("").append(textRight).append("").append(bottom).append("").append(rightEdge).append(StringDecoder.unscramble("")).toString();
    }

    public void collectNodes(Vector nodes, Vector leafNodes)
    {
        if(prev != null)
            prev.collectNodes(nodes, leafNodes);
        // LabeledNode instances go to the first list and every other node to the second, each list
        // in left-to-right order.
        if(this instanceof LabeledNode)
            nodes.addElement(this);
        else
            leafNodes.addElement(this);
        if(next != null)
            next.collectNodes(nodes, leafNodes);
    }

    public FontMetrics getMetrics()
    {
        return metrics;
    }

    public int getLineEnd()
    {
        // Returns the text start that layout stored, which is the same value as getX and
        // getOrigin.
        return contentStart;
    }

    protected DocumentNode content;
    protected LayoutNode prev;
    protected LayoutNode next;
    protected FontMetrics metrics;
    /**
     * These coordinates are written only by layout and stay 0 until it has run.
     */
    protected int xPos;
    protected int startX;
    protected int origin;
    protected int contentStart;
    protected int textEnd;
    protected int textRight;
    protected int bottom;
    protected int rightEdge;
    protected Vector wrappers;
    protected int textWidth;
}
