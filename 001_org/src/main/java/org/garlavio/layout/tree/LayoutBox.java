/*
 * Lays a TreeNode's label out horizontally in pixel coordinates and draws it. Boxes form a chain
 * through prev and next. layoutAt, drawAt and collectTyped each handle prev first, then this box,
 * then next, so one call covers the whole chain from left to right. wrapNode picks the box class
 * from the node's runtime type. attachTo and indexOfBox take a box, or a GroupBox wrapped around
 * it, out of a shared forest vector. layoutAt must run before drawAt, because it sets metrics and
 * every x coordinate.
 */
package org.garlavio.layout.tree;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.render.CellRenderer;
import org.garlavio.ui.render.Marker;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.layout.tree.box.TextBox;
import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.bidi.misc.InnerBlockNode;
import org.garlavio.formula.render.FormulaBox;
import org.garlavio.formula.render.FormulaLayout;
import org.garlavio.formula.render.GroupLayout;
import org.garlavio.formula.render.Or;
import org.garlavio.tree.chain.GroupBox;

import unnamed.StringDecoder;

public class LayoutBox implements Cloneable
{
	protected TreeNode node;

	/**
	 * contains this nodes' children
	 */
    protected Vector children;

	protected LayoutBox prev;

    protected LayoutBox next;

	public void setPrev(LayoutBox p)
	{
		prev = p;
    }

	public void setNext(LayoutBox n)
	{
		next = n;
    }

	/**
	 * used for formatting the tree
	 */
    protected FontMetrics metrics;

    /**
     * layoutAt sets this one glue width left of where the label begins.
     */
    protected int leftX;

    /**
     * layoutAt gives textX, startX and centerX the same value: the x at which the label text
     * starts.
     */
    protected int textX;

    protected int centerX;

    protected int startX;

    protected int textWidth;

    /**
     * layoutAt gives endX, midX and rightEdge the same value: the x where the label ends. boundX
     * is two glue widths past that point.
     */
    protected int endX;

    protected int midX;

    protected int rightEdge;

    protected int boundX;

    public LayoutBox(TreeNode n)
	{
		node = n;
		prev = null;
		next = null;
		children = null;
    }

	public int getBoundX()
	{
		return boundX;
	}

	public int getRightEdge()
	{
		return rightEdge;
	}
	public int getEndX()
	{
		return endX;
	}
	public int getLeftX()
	{
		return leftX;
	}
	public int getTextX()
	{
		return textX;
	}

	public int getMidX()
	{
		return midX;
	}

	public int getStartX()
	{
		return startX;
	}

	public int getCenterX()
	{
		return centerX;
	}

  public String toString()
  {
    return StringDecoder.xorDecode("") + leftX + "" + centerX + "" + textX + "" +
                 startX + StringDecoder.xorDecode("") + node.toString() + StringDecoder.xorDecode("") + endX + "" + midX +
                 "" + rightEdge + "" + boundX + StringDecoder.xorDecode("");
  }

  public LayoutBox getPrev()
  {
    return prev;
  }

  public LayoutBox getNext()
  {
    return next;
  }

  /**
   * returns this nodes children
   */
  public Vector getItems()
  {
    // Children are built once and then cached. clone clears the cache, so a copy rebuilds its own.
    if (children != null)
    {
      return children;
    }
    children = new Vector(1, 1);
    Vector keys = node.getMidX();
    // A node with no keys still leaves an empty vector cached.
    if (keys == null)
    {
      return children;
    }
	int children_num = keys.size();
	for (int i = 0; i < children_num; i++)
	{
		// Each key element is cast to Marker, so any other element type throws ClassCastException.
		CellRenderer v = new CellRenderer((Marker)keys.elementAt(i));
        children.addElement(v);
	}
    return children;
  }

  public void printLabel()
  {
	System.out.println(node.getNode());
  }

  /**
   * removes this box's entry from the forest; returns the group found there, this box, or null if absent
   */
  public LayoutBox attachTo(Vector forest, String label)
  {
    int n;

    // Removes only the first matching entry. A GroupBox found there is returned in place of this
    // box.
    if ((n = indexOfBox(this, forest)) != -1)
    {
      LayoutBox ret = (LayoutBox) forest.elementAt(n);
      forest.removeElementAt(n);
      if (ret instanceof GroupBox)
      {
        return ret;
      } else
      {
        return this;
      }
    } else
    {
      return null;
    }
  }

  protected int indexOfBox(LayoutBox b, Vector forest)
  {
	// Matches by identity, not equals. A GroupBox entry matches when its source is the box being
	// searched for.
	int num = forest.size();
	for (int i = 0; i < num; i++)
	{
		LayoutBox nd = (LayoutBox) forest.elementAt(i);
		if (nd instanceof GroupBox)
		{
			if (b == ((GroupBox)nd).getSource())
			{
				return i;
			}
		}
		else
		{
			if (b == nd)
			{
				return i;
			}
		}
	}
    return -1;
  }

  public TreeNode getNode()
  {
    return node;
  }

  public int layoutAt(Graphics g, FontMetrics m, int atX, int atY, int glueWidth)
  {

    metrics = m;
    String label = node.getNode();

    // The prev chain is laid out first, so this box starts where that chain's returned x ends.
    if (prev != null)
    {
      atX = prev.layoutAt(g, metrics, atX, atY, glueWidth);
    }

    // Example with atX 10, glue 4 and label width 30: leftX is 6, textX is 14, endX is 44, boundX
    // is 52, and next starts at 48.
    leftX = atX - glueWidth;

    centerX = textX = startX = atX += glueWidth;

	textWidth = metrics.stringWidth(label);

    endX = midX = rightEdge = atX += metrics.stringWidth(label);

    atX += glueWidth;
    boundX = atX + glueWidth;

    if (next != null)
    {
      atX = next.layoutAt(g, metrics, atX, atY, glueWidth);
    }
    return atX;
  }

  public void collectMetrics(Vector v)
  {
  }

  public boolean containsPoint(int x, int y)
  {
    if (SessionSettings.debugMode)
    {
      System.out.println(StringDecoder.xorDecode("") + x + "" + y + StringDecoder.xorDecode("") +
                         centerX + "" + midX + StringDecoder.xorDecode("") + node.getNode());
    }
	// Returns true only when x is at or left of textX and y is at or beyond rightEdge.
	if (x <= textX && rightEdge <= y)
    {
      return true;
    }
    return false;
  }

  public FontMetrics getMetrics()
  {
    return metrics;
  }

  /**
   * textWidth is the witdth in pixels of this nodes text
   */
  public int getTextWidth()
  {
    return textWidth;
  }

  public static LayoutBox wrapNode(TreeNode n)
  {
    if (n == null)
    {
      return null;
    }
    // Types are tested in this order, so a node matching several gets the first box. A null node
    // returns null, which ends a chain.
    if (n instanceof BlockNode)
    {
      return new InnerBlockNode(n);
    }
    if (n instanceof FormulaBox)
    {
      return new FormulaLayout(n);
    }
	if (n instanceof Or)
    {
      return new GroupLayout(n);
    }
	if (n instanceof DelimitedTerm)
	{
	  return new TextBox(n);
	}
    return new LayoutBox(n);
  }

  public void drawAt(Graphics g, int atY)
  {
    if (prev != null)
    {
      prev.drawAt(g, atY);
    }

    String label = node.getNode();
    // Draws at textX, so this relies on layoutAt having placed the box.
    g.drawString(label, textX, atY);

    if (next != null)
    {
      next.drawAt(g, atY);
    }

  }

  public String getKeyText()
  {
    return node.getMetrics().getText();
  }

  public String getLabelText()
  {
    return node.getNode();
  }

  public Object clone()
  {
    try
    {

      // super.clone is shallow, so the copy shares node, prev and next with the original.
      LayoutBox c = (LayoutBox) super.clone();
      c.children = null;

      return c;

    } catch (CloneNotSupportedException nsc)
    {
      throw new InternalError();
    }

  }

  public void collectTyped(Vector terms, Vector operators)
  {
	if (prev != null)
	  prev.collectTyped(terms, operators);

	// Only TextBox instances count as terms; every other box goes to operators.
	if (this instanceof TextBox)
	  terms.addElement(this);
	else
	  operators.addElement(this);

	if (next != null)
	  next.collectTyped(terms, operators);
  }
}
