/*
 * Base for the lookup tree entries: it pairs a TreeNode item with the level stored in the
 * inherited kind field and gives the value operations both subtypes share. create picks Branch or
 * Leaf from a title, assign and sameAs copy and compare item values, with CodeEmitter items
 * handled by their value and every other item treated as a Container2, and clone copies the item
 * along with the node.
 */
package org.garlavio.lookup;

import org.garlavio.core.items.ExerciseItem;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.TreeNode;
import org.garlavio.grid.Container2;

import unnamed.Strings;

/**
 * Node holds a tree item together with its level.
 *
 */
public abstract class Node extends ExerciseItem implements Cloneable {

    protected TreeNode item;

    public abstract boolean isBranch();

    /**
     * Precondition: both nodes hold the same kind of item; a non-CodeEmitter item on either side
     * is cast to Container2, so other item types fail with a ClassCastException.
     */
    protected void assign(Node branch) {
        if (item instanceof CodeEmitter) {
            item.setValue(branch.item.getValue().clone());
        } else {
            Container2.copyValues((Container2) item, (Container2) branch.getItem());
        }
    }

    public Node(TreeNode item, int level) {
        this.item = item;
        this.kind = level;
    }

    public void print() {
        System.out.println(toString());
    }

    /**
     * Chooses the subtype by whether the lowercased title contains a fixed marker string, giving a
     * Branch when it does and a Leaf otherwise; title must not be null.
     */
    public static Node create(TreeNode root, int level, String title) {
        if (title.toLowerCase().indexOf(Strings.decode("")) != -1) {
            return new Branch(root, level);
        } else {
            return new Leaf(root, level);
        }
    }

    public static void main(String[] args) {
    }

    /**
     * Code values match by their text ignoring case, so values whose text differs only in letter
     * case count as the same; other items match by Container2.sameStructure. Only this node's item
     * type decides which test runs.
     */
    public boolean sameAs(Node node) {
        if (node == null) {
            return false;
        }
        if (item instanceof CodeEmitter) {
            if ((item.getValue().toString()).equalsIgnoreCase(node.item.getValue().toString())) {
                return true;
            }
        } else {
            if ((((Container2) item).sameStructure(((Container2) node.item)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps in the result of item.clone() so edits through the copy do not go through the
     * original's item reference; Branch.clone builds on this.
     */
    public Object clone() {
        Node newNode = null;
        newNode = (Node) super.clone();
        newNode.item = (TreeNode) item.clone();
        return newNode;
    }

    /**
     * Label is a fixed prefix, the item text, the value text and the level, in that order.
     */
    public String toString() {
        return new StringBuffer(Strings.decode(""))
                .append(item.getText())
                .append("")
                .append(item.getValue().getText())
                .append("")
                .append(kind).toString();
    }

    public void prepare() {
    }

    public TreeNode getItem() {
        return item;
    }

    /* the level (line index) the node was recorded at, as text for the panels' labels */
    public String getTitle() {
        return String.valueOf(kind);
    }

    public void setItem(TreeNode item) {
        this.item = item;
    }
}
