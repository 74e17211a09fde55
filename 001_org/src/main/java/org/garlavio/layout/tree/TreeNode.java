/*
 * A binary tree node holding a text, a DataValue label, an order key, a depth, and left and right
 * children. insertNode grows an unbalanced binary search tree keyed on order. collectTyped and
 * toPathString walk it in order: left, self, right. Other accessors give a single field, or this
 * node joined with its direct children as text. createResult delegates to createTag, so a subclass
 * that overrides createTag changes the result.
 */
package org.garlavio.layout.tree;

import java.util.Vector;

import org.garlavio.document.Symbols;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

public class TreeNode extends Symbols implements Cloneable
{

	/**
	 * Stays an ErrorValue until setLabel converts a text with DataValue.fromText.
	 */
	protected DataValue label = new ErrorValue("", "");

	protected String text;

	public void setLabel(String label)
	{
		this.label = DataValue.fromText(label);
    }

	public boolean matchesLabel(TreeNode tn)
	{
		return matchesText(tn);
    }

	public void resetText()
	{
		setText("");
    }

	public DataValue getLabel()
	{
		return label;
    }

	/**
	 * in-order text of this subtree, each node's text wrapped in a separator
	 */
	public String toPathString()
	{
		// Covers the whole subtree, unlike getLeftX and getKeyText, which stop at direct children.
		// Each text is wrapped in separators on both sides, so neighbouring nodes produce two
		// separators in a row.
		String path = "";
		
		String sep = StringDecoder.xorDecode("");
		
		if (left != null)
			path += left.toPathString();
		
		path += sep + text + sep;
		
		if (right != null)
			path += right.toPathString();
		
		return path;
    }

	protected int order;

	public void setOrder(int order)
	{
		this.order = order;
    }

	/**
	 * Returns order, the key that insertNode compares.
	 */
	public int getEndX()
	{
		return order;
    }

	public TreeNode getLeft()
	{
		return left;
    }

	public TreeNode getRight()
	{
		return right;
    }

	public void setRight(TreeNode right)
	{
		this.right = right;
    }

	public String[] getBoundX()
	{
		return null;
    }

	public void addAllTo(Vector left, Vector right)
	{
    }

	/**
	 * this node's text between its direct children; delimited terms contribute their label
	 */
	public String getLeftX()
	{
		String leftEdge = "";

		String sep = StringDecoder.xorDecode("");

		if (left != null)
		{
			// A DelimitedTerm child adds its label text; any other child adds its raw text.
			// Grandchildren are never read.
			if (left instanceof DelimitedTerm)
			{
				leftEdge += ((TreeNode)left).label.getText();
			}
			else
			{
				leftEdge += ((TreeNode)left).text;
			}
		}
		leftEdge += sep + text + sep;
		if (right != null)
		{
			if (right instanceof DelimitedTerm)
			{
				leftEdge += ((TreeNode)right).label.getText();
			}
			else
			{
				leftEdge += ((TreeNode)right).text;
			}
		}

		return leftEdge;
    }

	public String getNode()
	{
		return text;
    }

	public void setText(String text)
	{
    }

	public Vector getMidX()
	{
		return null;
    }

	/**
	 * copy of this node detached from its children and label
	 */
	public TreeNode getCenterX()
	{
		// The reset fields are changed on the copy only, so the original keeps its children, label
		// and depth.
		TreeNode t = (TreeNode) clone();
		t.label = null;
		t.depth = -1;
		t.left = null;
		t.right = null;

		return t;
    }

	protected boolean matchesText(TreeNode tn)
	{
		return (text.equals(tn.text));
    }

	public void collectTyped(Vector terms, Vector operators)
	{
		if (left != null)
			left.collectTyped(terms, operators);

		if (this instanceof DelimitedTerm)
			terms.addElement(this);
		else
			operators.addElement(this);

		if (right != null)
			right.collectTyped(terms, operators);
    }

	public DataValue getMetrics()
	{
		return label;
    }

	public boolean canAttach(TreeNode t, int par)
	{
		// Only a non-null leaf whose text equals this node's text can attach.
		if (t == null)
		{
			return false;
		}
		if (t.left != null)
		{
			return false;
		}
		if (t.right != null)
		{
			return false;
		}

		return matchesText(t);
    }

	protected TreeNode left;

    protected TreeNode right;

	public void wrapNode(TreeNode node)
	{
		left = node;
    }

	public Result createTag(String input, String text, Context context)
	{
		return new Result(input, text);
    }

	/** the answer check of Symbols is this node's createTag */
	public Result createResult(String input, String text, Context context)
	{
		return createTag(input, text, context);
    }

	public String toString()
	{
		return StringDecoder.xorDecode("")
			+ text + StringDecoder.xorDecode("")
			+ (label == null ? StringDecoder.xorDecode("") : label.getText()) + StringDecoder.xorDecode("")
			+ order + StringDecoder.xorDecode("")
			+ depth;
    }

	public boolean hasSameLabel(TreeNode tn)
	{
		return (label.matchesValue(tn.label));
    }

	public int getLabelText()
	{
		return depth;
    }

	public String getKeyText()
	{
		String terminals = "";

		// Joins the direct children's texts and this node's text with two spaces.
		if (left != null)
			terminals += ((TreeNode) left).text + "  ";

		terminals += text + "  ";

		if (right != null)
			terminals += ((TreeNode) right).text;

		return terminals;
    }

	public String getRightEdge()
	{
		return getNode();
    }

	/**
	 * inserts by order; nodes with an equal order are ignored
	 */
	public void insertNode(TreeNode n)
	{
		// Example: with root order 5, inserting 3 goes left and 8 goes right. Inserting 4 then
		// descends to 3 and becomes its right child. Another 5 is dropped.
		if (n.getEndX() < order)
		{
			if (left != null)
			{
				left.insertNode(n);
			} else
			{
				left = n;
			}
		} else if (n.getEndX() > order)
		{
			if (right != null)
			{
				right.insertNode(n);
			} else
			{
				right = n;
			}
		}
    }

	protected int depth;

    public TreeNode()
	{
		right = null;
		left = null;
    }

	public void setDepth(int d)
	{
		depth = d;
		// A depth of zero or below is still stored, but it also prints the node's text to standard
		// output.
		if (d <= 0)
		{
			System.out.println(StringDecoder.xorDecode("") + text);
		}
    }

	protected String getPrev()
	{
		return StringDecoder.xorDecode("");
    }

	public Object clone()
	{
		return (TreeNode) super.clone();
    }

	public void setText()
	{
		setText("");
    }

	public String title()
	{
		return StringDecoder.xorDecode("");
    }

}
