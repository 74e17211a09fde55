/*
 * Page whose root is an EditableNode, chosen by overriding createRoot; markEdges is passed to that
 * root, which walks the whole tree.
 */
package org.garlavio.tree.edit;

import java.util.Vector;

import org.garlavio.tree.Node;
import org.garlavio.tree.Page;

public class EditablePage extends Page {
    public void markEdges(boolean[][] dependencyMatrix, boolean[][] activeMatrix, Vector relationSets, Vector connectionNames) {
        ((EditableNode) root).markEdges(dependencyMatrix, activeMatrix, relationSets, connectionNames);
    }

    public EditablePage(Vector lines) {
        super(lines);
    }

    public static void main(String[] args) {

    }

    protected Node createRoot(Vector lines) {
        return new EditableNode(null, lines);
    }
}
