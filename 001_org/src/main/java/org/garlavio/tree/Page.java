/*
 * Wraps one tree built from a line vector. The constructor calls createRoot, which subclasses
 * override to choose the node type, and print and getLines hand off to that root.
 */
package org.garlavio.tree;

import java.util.Vector;

import unnamed.StringDecoder;

public class Page {
    protected Node root;

    public void print() {
        if (root == null)
            System.out.println(StringDecoder.xorDecode(""));
        else
            root.printTree();
    }

    public Vector getLines() {
        Vector lines = new Vector();
        root.appendLines(lines, 0);
        return lines;
    }

    public Page(Vector lines) {
        root = createRoot(lines);
    }

    protected Node createRoot(Vector lines) {
        return new Node(null, lines);
    }

    public static void main(String[] args) {

    }

    public Node getRoot() {
        return root;
    }
}
