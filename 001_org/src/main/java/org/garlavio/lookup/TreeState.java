/*
 * Keeps the recorded tree entries, a history stack of node lists, and lists of open, selected and
 * root entries. addNode records each entry and links a new Branch to the nearest earlier Leaf with
 * the same item text; copyNodes repeats that linking on clones and then prepares every clone, so a
 * snapshot shows each branch with its leaf's value or a reset one. The history starts with one
 * empty list; pushState, peekState and popState work on its top. retainBranches and removeBranches
 * filter copies and leave the input list untouched.
 */
package org.garlavio.lookup;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.codegen.TreeNode;

import unnamed.Strings;

public class TreeState {

    private Vector selection;
    private Vector roots;
    /**
     * Each level is a Vector; the constructor pushes the first one, so a fresh state can be peeked
     * at once.
     */
    private Stack history = new Stack();
    private Vector nodes;
    private Vector open;

    //return a copy that keeps only the branch nodes
    public static Vector retainBranches(Vector v) {
        // Vector.clone makes a shallow copy, so the input list keeps its elements while the copy
        // shares the Node objects. Each removal shifts the rest left, hence i and n step back: [L,
        // B, L] keeps the B at index 0 of the result.
        Vector leaves = (Vector) v.clone();
        for (int i = 0, n = leaves.size(); i < n; i++) {
            Node node = (Node) leaves.elementAt(i);
            if (!node.isBranch()) {
                leaves.removeElementAt(i);
                i--;
                n--;
            }
        }
        return leaves;
    }

    public Vector getNodes() {
        return nodes;
    }

    /**
     * Linking needs the node already appended, because findParent starts from its index and
     * searches only earlier entries.
     */
    public void addNode(TreeNode item, int level, String title) {
        Node node = Node.create(item, level, title);
        nodes.addElement(node);
        if (node.isBranch()) {
            Leaf leaf = findParent(nodes, nodes.size() - 1);
            ((Branch) node).setChild(leaf);
        }
    }

    public static void main(String a[]) {
    }

    /**
     * Pushes a new empty list with capacity 5 that grows by 2 and returns it, so the caller fills
     * the new top level.
     */
    public Vector pushState() {
        int inc = 2;
        int nodeCount = 5;
        history.push(new Vector(nodeCount, inc));
        return (Vector) history.peek();
    }

    public Vector getOpen() {
        return open;
    }

    public Vector snapshot() {
        return copyNodes(nodes);
    }

    public Vector getSelection() {
        return selection;
    }

    /**
     * Branch clones arrive without a child, so each is relinked inside the new list to a cloned
     * leaf; the originals are never changed.
     */
    public static Vector copyNodes(Vector v) {
        int n = v.size();
        Vector newNodes = new Vector(n);
        for (int i = 0; i < n; i++) {
            Node node = (Node) ((Node) v.elementAt(i)).clone();
            newNodes.addElement(node);
            if (node.isBranch()) {
                Leaf leaf = findParent(newNodes, newNodes.size() - 1);
                ((Branch) node).setChild(leaf);
            }
        }
        //now prepare nodes for rendering
        for (int i = 0, len = newNodes.size(); i < len; i++) {
            // Runs after all links are set; branches take their leaf's value or reset to a fresh
            // one, and leaves do nothing.
            Node node = (Node) newNodes.elementAt(i);
            node.prepare();
        }
        return newNodes;
    }

    /**
     * Discards the top level when there is one and returns the new top without removing it.
     */
    public Vector popState() {
        Vector v;
        if (history.empty()) {
            System.out.println(Strings.decode(""));
        } else {
            //discard the current state
            v = (Vector) history.pop();
        }
        v = (Vector) history.peek();
        return v;
    }

    public Vector peekState() {
        Vector v;
        v = (Vector) history.peek();
        return v;
    }

    public Vector getRoots() {
        return roots;
    }

    /**
     * Mirror of retainBranches: a shallow copy that keeps only the leaves, e.g. [L, B, L] gives
     * [L, L].
     */
    public static Vector removeBranches(Vector v) {
        Vector leaves = (Vector) v.clone();
        for (int i = 0, n = leaves.size(); i < n; i++) {
            Node node = (Node) leaves.elementAt(i);
            if (node.isBranch()) {
                leaves.removeElementAt(i);
                i--;
                n--;
            }
        }
        return leaves;
    }

    /**
     * Returns the nearest Leaf before index at whose item text equals that node's; earlier
     * branches with the same text are passed over. Example: for [Leaf x, Leaf y, Branch x] and at
     * 2, index 1 does not match and index 0 does, so the Leaf x is returned.
     */
    private static Leaf findParent(Vector nodes, int at) {
        Node node = (Node) nodes.elementAt(at);
        TreeNode item = node.getItem();

        //search backwards for an earlier leaf with the same text
        int parent_index = at - 1;
        // i and parent_index step down together; when no leaf matches, the loop ends with
        // parent_index at -1.
        for (int i = parent_index; i > -1; i--, parent_index--) {
            node = (Node) nodes.elementAt(parent_index);
            TreeNode parent = node.getItem();
            if (parent.getText().equals(item.getText())) {
                if (node instanceof Leaf) {
                    break;
                }
            }
        }

        //-1 means no such leaf was found
        if (parent_index != -1) {
            return ((Leaf) nodes.elementAt(parent_index));
        }
        return null;
    }

    /**
     * Capacities and growth steps only size the vectors; every list starts empty.
     */
    public TreeState() {
        //initialize history
        int order = 3;
        int size = 10;
        history.push(new Vector(size, order));

        order = 2;
        size = 5;
        open = new Vector(size, order);

        order = 2;
        size = 3;
        selection = new Vector(size, order);

        order = 2;
        size = 5;
        nodes = new Vector(size, order);
        roots = new Vector(size, order);

    }

    /**
     * Prints the history levels first, then the open, selected, node and root lists.
     */
    public void dumpAll() {
        dumpStacks();
        TextUtils.printSection(Strings.decode(""), open);
        TextUtils.printSection(Strings.decode(""), selection);
        TextUtils.printSection(Strings.decode(""), nodes);
        TextUtils.printSection(Strings.decode(""), roots);
    }

    private void dumpStacks() {
        int n;
        // With no levels it prints a single message and returns; otherwise each level is printed
        // under a label carrying its index from the bottom of the stack.
        if ((n = history.size()) == 0) {
            System.out.println(Strings.decode(""));
            return;
        }
        for (int i = 0; i < n; i++) {
            TextUtils.printSection(new StringBuffer(Strings.decode("")).append(i).append("").toString(),
                    (Vector) history.elementAt(i));
        }
    }
}
