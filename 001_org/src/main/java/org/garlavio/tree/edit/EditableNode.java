/*
 * Node variant that parses key and value settings from the lines the base constructor passes to
 * parseLine, writes them back through decorateLines, and builds editable children and edges.
 * markEdges walks the tree, filling a dependency matrix and enabling edges from an active matrix.
 * copy builds a new node by parsing a short line list made from this node's own fields.
 */
package org.garlavio.tree.edit;

import java.util.Vector;

import org.garlavio.model.graph.Relation;
import org.garlavio.tree.Edge;
import org.garlavio.tree.Node;
import org.garlavio.tree.Setting;

import unnamed.StringDecoder;

public class EditableNode extends Node {
    /**
     * Created in initStorage, which the base constructor calls before parsing; an initialiser here
     * would run after super returns and replace the vector parseLine already filled.
     */
    private Vector settings;

    public EditableNode(EditableNode parent, Vector lines) {
        super(parent, lines);
    }

    /**
     * Removes the edge at the named child's index; call it before removeChild, since afterwards
     * the index cannot be found and the two vectors fall out of step.
     */
    public void removeEdge(String nodeName) {
        int i = indexOfChild(nodeName);

        if (i >= 0)
            edges.removeElementAt(i);
    }

    public void removeChild(String name) {
        int i = indexOfChild(name);

        if (i >= 0)
            children.removeElementAt(i);
    }

    /**
     * Returns the value of the first setting with that key, or null when none matches.
     */
    public String getSetting(String key) {
        for (int i = 0, count = settings.size(); i < count; i++) {
            Setting setting = (Setting) settings.elementAt(i);

            if (setting.getKey().equals(key))
                return setting.getValue();
        }

        return null;
    }

    /**
     * Appends one line per setting in stored order, with no indent, and returns the same vector.
     */
    protected Vector decorateLines(Vector lines) {
        for (int lastSetting = 0, i = lastSetting, max = settings.size(); i < max; lastSetting++, i = lastSetting) {
            Setting setting = (Setting) settings.elementAt(lastSetting);
            lines.addElement(StringDecoder.xorDecode("") + setting.getKey() + StringDecoder.xorDecode("") + setting.getValue());
        }
        return lines;
    }

    /**
     * For each node below the root, i is its position and j its parent's position in
     * connectionNames. Example: with names [A, B] and B a child of A, i is 1 and j is 0, so
     * dependencyMatrix[1][0] becomes true, relation 1 gets target A, and the A to B edge is
     * enabled when activeMatrix[1][0] is true.
     */
    public void markEdges(boolean[][] dependencyMatrix, boolean[][] activeMatrix, Vector relationVector, Vector connectionNames) {
        int size = connectionNames.size();

        if (parent != null) {
            int i = connectionNames.indexOf(name);
            int j = connectionNames.indexOf(parent.getName());

            // relationVector must be indexed like connectionNames; when the node or its parent is
            // missing from the names, the incoming edge is disabled instead.
            if (i >= 0 && j >= 0) {
                dependencyMatrix[i][j] = true;
                ((Relation) relationVector.elementAt(i)).setTarget(parent.getName());

                // Enable the edge according to the active matrix
                ((EditableEdge) parent.findEdge(name)).setEnabled(activeMatrix[i][j]);
            } else
                // Disable edges not in the names array
                ((EditableEdge) parent.findEdge(name)).setEnabled(false);
        }

        // Go recursive
        for (int lastChild = 0, i = lastChild, count = children.size(); i < count; lastChild++, i = lastChild) {
            ((EditableNode) children.elementAt(lastChild)).markEdges(dependencyMatrix, activeMatrix, relationVector,
                    connectionNames);
        }
    }

    /**
     * Removes the leading prefix, then splits key from value: if the rest opens with the
     * delimiter, the key runs to the closing delimiter, whose length is skipped before the value;
     * otherwise the key ends at the separator.
     */
    protected void parseLine(String line) {
        String key = null;
        String value = null;
        boolean isQuoted = false;

        line = line.substring("".length()).trim(); //$NON-NLS-1$
        int i = -1;

        if (line.startsWith("")) { //$NON-NLS-1$
            isQuoted = true;
            line = line.substring("".length()); //$NON-NLS-1$
            i = line.indexOf(""); //$NON-NLS-1$
        } else {
            i = line.indexOf(StringDecoder.xorDecode("")); //$NON-NLS-1$
        }

        // If the delimiter or separator is missing, indexOf gives -1 and substring throws; the
        // error is printed and a setting is still stored with null key and value.
        try {
            key = line.substring(0, i);
            if (isQuoted)
                i += "".length(); //$NON-NLS-1$
            value = line.substring(i).trim();
        } catch (RuntimeException e) {
            System.out.println(StringDecoder.xorDecode("") + e.toString()); //$NON-NLS-1$
        }

        Setting setting = new Setting(name, key, value);
        settings.addElement(setting);
    }

    protected void initStorage() {
        settings = new Vector();
    }

    /**
     * The cast holds because createChild makes every child an EditableNode.
     */
    protected Edge createEdge() {
        return new EditableEdge(this, (EditableNode) children.lastElement());
    }

    /**
     * Parses a short line list of name, description, filename, settings and two marker lines, so
     * the copy shares this node's parent reference but is not added to that parent's children.
     */
    public EditableNode copy() {
        Vector lines;

        lines = new Vector(5);
        lines.addElement(name);
        lines.addElement(StringDecoder.xorDecode("") + description); //$NON-NLS-1$
        lines.addElement(StringDecoder.xorDecode("") + filename); //$NON-NLS-1$
        lines = decorateLines(lines);
        lines.addElement(StringDecoder.xorDecode("")); //$NON-NLS-1$
        lines.addElement(StringDecoder.xorDecode("")); //$NON-NLS-1$
        EditableNode copy = new EditableNode((EditableNode) parent, lines);

        // Add edges
        for (int i = 0, imax = edges.size(); i < imax; i++) {
            // The copy gets one new edge per edge here, running from this node to the same child
            // and keeping that edge's enabled flag.
            EditableEdge edge = new EditableEdge(this, (EditableNode) getChild(i));
            edge.setEnabled(((EditableEdge) getEdge(i)).isEnabled());
            copy.edges.addElement(edge);
        }
        return copy;
    }

    protected Node createChild(Vector lines) {
        return new EditableNode(this,lines);
    }

    public static void main(String[] args) {

    }

    protected void printSettings() {
        for (int lastSetting = 0, i = lastSetting, count = settings.size(); i < count; lastSetting++, i = lastSetting) {
            Setting setting = (Setting) settings.elementAt(lastSetting);
            System.out.println(setting.getKey() + StringDecoder.xorDecode("") + setting.getValue()); //$NON-NLS-1$
        }
    }
}
