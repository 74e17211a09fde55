/*
 * A node of an ordered binary tree of document items. Each node has a name, a Value label, an
 * order key and a level. insert places nodes by order, and the in-order walks collectBy and
 * getPath read them back in ascending order; collectBy also separates OperatorNode instances from
 * other nodes. copy gives a clone with no children, no label and level -1. The describe methods
 * print a node together with what they take from its direct children.
 */
package org.garlavio.render.node;

import java.util.Vector;

import org.garlavio.engine.runtime.context.Context;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.check.CheckResult;

import unnamed.StringDecoder;

public class DocumentNode extends AbstractCodedItem
    implements Cloneable
{

    protected String getOpenMarker()
    {
        return StringDecoder.unscramble("");
    }

    public Value getResultValue()
    {
        return label;
    }

    public Value getLabelObject()
    {
        return label;
    }

    public void setLabel(String text)
    {
        label = Value.parse(text);
    }

    public Object clone()
    {
        return (DocumentNode)super.clone();
    }

    // Inserts into the ordered tree; nodes with an equal order are ignored.
    public void insert(DocumentNode toAdd)
    {
        // Example: with a root of order 5, inserting order 3 and then order 4 puts 3 on the left
        // and 4 on the right of 3; a second node of order 5 is dropped without notice.
        if(toAdd.getOrder() < order)
        {
            if(left != null)
                left.insert(toAdd);
            else
                left = toAdd;
        } else
        if(toAdd.getOrder() > order)
            if(right != null)
                right.insert(toAdd);
            else
                right = toAdd;
    }

    public String getKind()
    {
        return StringDecoder.unscramble("");
    }

    public void collectBy(Vector ops, Vector leaves)
    {
        // In-order walk of left subtree, this node, then right subtree, so both lists come out
        // sorted by ascending order.
        if(left != null)
            left.collectBy(ops, leaves);
        if(this instanceof OperatorNode)
            ops.addElement(this);
        else
            leaves.addElement(this);
        if(right != null)
            right.collectBy(ops, leaves);
    }

    public void resetLabel()
    {
        setTag("");
    }

    public void setLeft(DocumentNode node)
    {
        left = node;
    }

    public String[] getValues()
    {
        return null;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public String describeNeighbors()
    {
        String description = "";
        String separator = StringDecoder.unscramble("");
        // An operator child is shown by its label text and any other child by its name; the
        // separators around this node's name are added even when a child is missing.
        if(left != null)
            if(left instanceof OperatorNode)
                description = new StringBuffer(String.valueOf(description)).append(((DocumentNode)left).label.getText()).toString();
            else
                description = new StringBuffer(String.valueOf(description)).append(((DocumentNode)left).name).toString();
        description = new StringBuffer(String.valueOf(description)).append(separator).append(name).append(separator).toString();
        if(right != null)
            if(right instanceof OperatorNode)
                description = new StringBuffer(String.valueOf(description)).append(((DocumentNode)right).label.getText()).toString();
            else
                description = new StringBuffer(String.valueOf(description)).append(((DocumentNode)right).name).toString();
        return description;
    }

    public DocumentNode()
    {
        // A new node starts with an ErrorValue label and no children; nothing in this class
        // assigns name, and order and level start at 0.
        label = new ErrorValue("", "");
        right = null;
        left = null;
    }

    public boolean hasSameValue(DocumentNode node)
    {
        // Labels are compared with equalsValue; the argument node must not be null.
        return label.equalsValue(node.label);
    }

    public void setRight(DocumentNode node)
    {
        right = node;
    }

    public boolean matchesWithin(DocumentNode tree, int depth)
    {
        // Only a tree with no left and no right child can match, and then only by name.
        if(tree == null)
            return false;
        if(tree.left != null)
            return false;
        if(tree.right != null)
            return false;
        else
            return sameName(tree);
    }

    public int getIndex()
    {
        // Returns the level field, not the order used for sorting.
        return level;
    }

    public int getOrder()
    {
        return order;
    }

    public void setTag(String name)
    {
        
    }

    public String describe()
    {
        String description = "";
        // Unlike describeNeighbors, both children are always shown by name, with two spaces
        // between the parts.
        if(left != null)
            description = new StringBuffer(String.valueOf(description)).append(((DocumentNode)left).name).append("  ").toString();
        description = new StringBuffer(String.valueOf(description)).append(name).append("  ").toString();
        if(right != null)
            description = new StringBuffer(String.valueOf(description)).append(((DocumentNode)right).name).toString();
        return description;
    }

    public String getName()
    {
        return name;
    }

    public String getLabel()
    {
        return getName();
    }

    public DocumentNode copy()
    {
        // The clone keeps name and order but loses its label, children and level, so it can be
        // inserted into another tree as a new leaf.
        DocumentNode result = (DocumentNode)clone();
        result.label = null;
        result.level = -1;
        result.left = null;
        result.right = null;
        return result;
    }

    public void collectEmpty(Vector ops, Vector leaves)
    {
    }

    public DocumentNode getRight()
    {
        return right;
    }

    public void reset()
    {
        setTag("");
    }

    public CheckResult createEntry(String c_sNumber, String c_sText, Context execContext)
    {
        return new CheckResult(c_sNumber, c_sText);
    }

    public boolean matchesName(DocumentNode tree)
    {
        return sameName(tree);
    }

    public Value getLabelValue()
    {
        return label;
    }

    public void setLevel(int level)
    {
        this.level = level;
        // A level of zero or below prints a line with the node's name; the value is still stored.
        if(level <= 0)
            System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(name).toString());
    }

    public Vector getChildren()
    {
        return null;
    }

    protected boolean sameName(DocumentNode node)
    {
        // Throws NullPointerException when this node's name is null.
        return name.equals(node.name);
    }

    public String toString()
    {
        // label is checked for null because copy clears it.
        return new StringBuffer(StringDecoder.unscramble("")).append(name).append(StringDecoder.unscramble("")).append(label != null ? label.getText() : StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(order).append(StringDecoder.unscramble("")).append(level).toString();
    }

    public String getPath()
    {
        String ret = "";
        String separator = StringDecoder.unscramble("");
        // Example: a root B with leaf children A and C gives the names A, B, C in that order, each
        // one between separators.
        if(left != null)
            ret = new StringBuffer(String.valueOf(ret)).append(left.getPath()).toString();
        ret = new StringBuffer(String.valueOf(ret)).append(separator).append(name).append(separator).toString();
        if(right != null)
            ret = new StringBuffer(String.valueOf(ret)).append(right.getPath()).toString();
        return ret;
    }

    public DocumentNode getLeft()
    {
        return left;
    }

    protected String name;
    protected Value label;
    /**
     * order is the key insert sorts by; level is set through setLevel and is -1 after copy.
     */
    protected int order;
    protected int level;
    protected DocumentNode left;
    protected DocumentNode right;
}
