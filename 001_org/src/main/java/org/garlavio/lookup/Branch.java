/*
 * Models a tree entry that can be tied to an earlier leaf entry and restored from it. prepare
 * either copies the linked Leaf's value into this item or resets the item to a fresh value of its
 * type, children asks the item graph for edges at this node's level, and describe joins the
 * changed edges into a label. The expanded flag is only stored here; NodePanel sets it after
 * comparing the edited value with the leaf and with a prepared clone, which has no leaf link and
 * so resets.
 */
package org.garlavio.lookup;

import java.util.Vector;

import org.garlavio.codegen.Attempt;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.TreeNode;
import org.garlavio.grid.Container2;
import org.garlavio.datatype.DataValue;

import unnamed.Strings;

public class Branch extends Node implements Cloneable {

    private boolean expanded;
    /**
     * Leaf whose value this branch restores on prepare; stays null when TreeState finds no earlier
     * leaf with the same item text.
     */
    private Leaf child = null;

    public Leaf getChild() {
        return child;
    }

    /**
     * Items that are neither Container2 nor CodeEmitter are left untouched when no leaf is linked,
     * and assign requires the same item kinds on both sides.
     */
    public void prepare() {
        if (child == null) {
            //reset to a fresh value of the item's type
            if (item instanceof Container2) {
                ((Container2) item).applyValue(DataValue.createOfType("", item.getSymbolIndex()));
            } else if (item instanceof CodeEmitter) {
                item.setValue(DataValue.createOfType("", item.getSymbolIndex()));
            }
        } else {
            assign(child);
        }
    }

    public boolean isBranch() {
        return true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Every child edge must be an Attempt, because the loop casts it, and only changed children
     * contribute, each followed by sign. Example: with changed children a and b and sign s, the
     * result is a fixed prefix, the title, s, then a s b s; with nothing non-blank gathered it
     * falls back to the prefix, the item's text and s.
     */
    public String describe(String sign) {
        String description = "";

        //get children elements
        Vector children = children();
        for (int i = 0, size = children.size(); i < size; i++) {
            Attempt node = (Attempt) children.elementAt(i);
            if (node.isChanged()) {
                description += children.elementAt(i).toString() + sign;
            }
        }

        //concatenate changed children, or fall back to the item text
        if (description.trim().equals("")) {
            description = new StringBuffer(Strings.decode("")).append(item.getText()).
                    append("").append(sign).toString();
        } else {
            description = new StringBuffer(Strings.decode("")).append(getTitle()).
                    append("").append(sign).append(description).toString();
        }
        return description;
    }

    public static void main(String args[]) {
    }

    public void setChild(Leaf child) {
        this.child = child;
    }

    /**
     * Passes on kind, the level given to the constructor; with a leaf linked, the leaf's item
     * collects edges relative to this branch's item.
     */
    public Vector children() {
        if (child == null) {//without a child, collect edges of the item alone
            return item.collectEdges(null, kind);
        } else {
            return child.getItem().collectEdges(item, kind);
        }
    }

    /**
     * Node.clone already gives the copy the result of item.clone(); clearing child makes a
     * prepared copy reset to a fresh value rather than take the leaf's value, and
     * TreeState.copyNodes relinks the child afterwards.
     */
    public Object clone() {
        Branch newNode = null;
        newNode = (Branch) super.clone();
        newNode.child = null;
        return newNode;
    }

    public Branch(TreeNode item, int level) {
        super(item, level);
        expanded = false;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String toString() {
        return describe("");
    }
}
