/*
 * Builds a tree of named nodes from a vector of text lines and writes it back out in the same
 * form. The constructor takes the first line as the name and reads meta lines for description,
 * filename and parseLine. It then cuts out each nested child block by counting start and end
 * markers and builds the child recursively through createChild, adding a matching edge through
 * createEdge. setGraph pairs children with scored items by label, and appendLines serialises the
 * subtree with indentation.
 */
package org.garlavio.tree;

import java.util.Vector;

import org.garlavio.ui.panels.ScoredItem;
import org.garlavio.theme.PathUtil;

import unnamed.StringDecoder;

public class Node {
    private boolean expanded;

    protected String name;

    protected String description;

    /**
     * Count of precomputed indent prefixes, so appendLines only accepts depths 0 to 14; a deeper
     * level indexes past the end of indents.
     */
    private static int INDENT_LEVELS = 15;

    protected Node parent;

    protected ScoredItem graph;

    /**
     * Kept parallel to children: the edge at index i leads to the child at index i, which findEdge
     * and getEdge rely on.
     */
    protected Vector edges;

    /**
     * Static table where entry k holds k copies of INDENT; every constructor call refills it.
     */
    private static String indents[] = new String[INDENT_LEVELS];

    protected String filename;

    protected Vector children;

    private static String INDENT = "    ";

    public Node getChild(int i) {
        return (Node) children.elementAt(i);
    }

    public String getDescription() {
        return description;
    }

    public Node(Node parent, Vector lines) {
        int i, lineNo, endNode, endChild, level, max;
        String token, trimmed;

        // Entry 0 is empty and each later entry adds one INDENT, so entry 3 is twelve spaces.
        indents[0] = new String();
        for (i = 1; i < INDENT_LEVELS; i++)
            indents[i] = indents[i - 1] + INDENT;
        this.parent = parent;
        children = null;
        this.graph = null;
        description = ""; //$NON-NLS-1$
        children = new Vector(10);
        edges = new Vector(10);
        expanded = false;
        // Runs before any line is parsed so that subclass storage exists when parseLine is called;
        // the name then comes from the first line, so lines must not be empty.
        initStorage();

        // Expect name
        name = ((String) lines.firstElement()).trim();

        // Skip lines up to the first marker
        for (lineNo = 0, i = lineNo, max = lines.size(); i < max; lineNo++, i = lineNo) {
            // Scans for the first marker line; lineNo ends at max when none is found.
            trimmed = ((String) lines.elementAt(lineNo)).trim();
            if (trimmed.equals(StringDecoder.xorDecode("")) || trimmed.startsWith("")) //$NON-NLS-1$
                break;
        }
        // With no marker the node keeps just its name and an empty child list.
        if (lineNo >= max)
            return;

        // Expect meta-information
        String line = ((String) lines.elementAt(lineNo)).trim();
        trimmed = line;
        // Each meta line loses its prefix; description lines are appended to one another, a
        // filename line replaces any earlier one, and feedback lines go to the parseLine hook.
        while (line.startsWith("")) { //$NON-NLS-1$
            token = trimmed.substring("".length()); //$NON-NLS-1$
            if (token.startsWith("description")) { //$NON-NLS-1$
                description = description
                        + token.substring("description".length()).trim() + StringDecoder.xorDecode("");
            } else if (token.startsWith("filename")) { //$NON-NLS-1$
                filename = token.substring("filename".length()).trim() + StringDecoder.xorDecode("");
            } else if (token.startsWith("feedback")) { //$NON-NLS-1$
                parseLine(token);
            }

            // Stops at the end of input instead of reading past the last line.
            if (++lineNo >= max)
                break;
            line = ((String) lines.elementAt(lineNo)).trim();
            trimmed = line;
        }

        // Skip to the marker line
        for (i = lineNo, max = lines.size(); i < max; lineNo++, i = lineNo) {
            // Moves forward to the marker line that opens the child list.
            trimmed = ((String) lines.elementAt(lineNo)).trim();
            if (trimmed.equals(StringDecoder.xorDecode(""))) //$NON-NLS-1$
                break;
        }
        // Steps past that marker and lowers max by one so the node's own last line, its closing
        // marker, is never scanned as a child line; if no lines remain the node has no children.
        lineNo++;
        if (lineNo >= --max)
            return;

        // Each iteration defines a child of this node
        children = new Vector(2, 1);
        // Each pass takes one child block, from the line after the previous block up to that
        // child's matching end marker.
        for (lineNo = lineNo; lineNo < max;) {
            // Find the start marker of the nested node
            endChild = lineNo;
            // endChild keeps the block start so the child's name line, which comes before its
            // start marker, is copied too.
            for (i = lineNo; i < max; lineNo++, i = lineNo) {
                trimmed = ((String) lines.elementAt(lineNo)).trim();
                if (trimmed.equals(StringDecoder.xorDecode("")))
                    break;
            }

            // Passes the child's start marker; the count below starts at 1 for it, rises on each
            // start marker, falls on each end marker, and leaves endNode one past the matching end
            // marker.
            lineNo++;

            // Find the matching end marker
            for (level = 1, endNode = lineNo; endNode < max && level != 0; endNode++)
                if ((token = ((String) lines.elementAt(endNode)).trim()).equals(StringDecoder.xorDecode("")))
                	level++;
                else if (token.equals(StringDecoder.xorDecode("")))
                	level--;

            lineNo = endNode;

            Vector childLines = new Vector(2, 1);
            for (i = endChild; i < endNode; i++) {
                childLines.addElement(lines.elementAt(i));
            }

            // The child is added before createEdge runs because createEdge links to
            // children.lastElement().
            Node child = createChild(childLines);
            children.addElement(child);
            edges.addElement(createEdge());
        }
    }

    /**
     * Builds the name list root first by recursing up to the parent, so a child A of root R gives
     * [R, A].
     */
    private Vector getPath() {
        Vector path = null;

        if (parent == null) {
            path = new Vector(10);
            path.addElement(name);
        } else {
            path = parent.getPath();
            path.addElement(name);
        }
        return path;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Returns null when no child has that name; with duplicate names the first child's edge is
     * returned.
     */
    public Edge findEdge(String name) {
        int i = indexOfChild(name);

        if (i < 0)
            return null;
        else
            return (Edge) edges.elementAt(i);
    }

    public String getName() {
        return name;
    }

    /**
     * Attaches the scored item, then for each child finds the first of its items whose label
     * equals the child's name and recurses into it; a child with no match gets a printed message
     * and keeps a null graph, so its getWeight stays 0.
     */
    public void setGraph(ScoredItem graph) {
        this.graph = graph;
        Vector leaves = graph.getItems();

        for (int c = 0, complete = children.size(); c < complete; c++) {
            Node child = (Node) children.elementAt(c);
            int i = 0;
            for (int imax = leaves.size(); i < imax
                    && !((ScoredItem) leaves.elementAt(i)).getLabel().equals(child.name); i++)
                ;
            if (i < leaves.size())
                child.setGraph((ScoredItem) leaves.elementAt(i));
            else
                System.out.println(StringDecoder.xorDecode("") + child.name); //$NON-NLS-1$
        }
    }

    public Edge getEdge(int index) {
        return (Edge) edges.elementAt(index);
    }

    protected Node createChild(Vector lines) {
        return new Node(this, lines);
    }

    /**
     * Hook for subclasses to append extra lines during appendLines; the base class adds nothing.
     */
    protected Vector decorateLines(Vector lines) {
        return lines;
    }

    public void addChild(Node child) {
        children.addElement(child);
    }

    /**
     * Hook called by the constructor for each feedback meta line; the base class ignores it.
     */
    protected void parseLine(String line) {    }

    public int childCount() {
        return children.size();
    }

    /**
     * Linear search returning the index of the first child with the given name, or -1 when none
     * matches.
     */
    public int indexOfChild(String childName) {
        for (int lastChild = 0, i = lastChild, size = children.size(); i < size; lastChild++, i = lastChild) {
            if (((Node) children.elementAt(lastChild)).name.equals(childName)) {
                return lastChild;
            }
        }
        return -1;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Hook run by the constructor before parsing so subclasses can set up storage that parseLine
     * needs.
     */
    protected void initStorage() {
    }

    public void addEdge(Edge edge) {
        edges.addElement(edge);
    }

    /**
     * Must run after the new child is added, since the edge targets the last child.
     */
    protected Edge createEdge() {
        return new Edge(this, (Node) children.lastElement());
    }

    /**
     * Falls back to 0 when no scored item is attached.
     */
    public double getWeight() {
        double value;

        if (graph != null)
            value = graph.getScore();
        else
            value = 0d;
        return value;
    }

    /**
     * Prints each node's full path, joined by PathUtil, in pre-order, so a node comes before its
     * children.
     */
    public void printTree() {
        String p = PathUtil.join(this.getPath());
        System.out.println(p);
        for (int lastChild = 0, count = childCount(); lastChild < count; lastChild++)
            ((Node) children.elementAt(lastChild)).printTree();
    }

    /**
     * Repeats the constructor's child-splitting on a fixed list and prints each block's bounds and
     * lines without building any nodes; unlike the constructor it compares untrimmed lines.
     */
    public static void main(String[] args) {
        Vector p = new Vector(5, 2);
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));
        p.addElement(StringDecoder.xorDecode(""));

        String rootName = (String) p.firstElement();
        int i = 0;
        int max = p.size();
        for (; i < max && !((String) p.elementAt(i)).equals(StringDecoder.xorDecode("")); i++)
            ;

        i++;
        // As in the constructor, max drops the last line so the closing marker is not scanned.
        if (i >= --max)
            return;

        int endChild, endNode, level;
        while (i < max) {
            // Determine where the nested node ends
            endChild = i;
            for (; i < max && !((String) p.elementAt(i)).equals(StringDecoder.xorDecode("")); i++)
                ;

            i++;
            // Counts nesting until the matching end marker; i ends one past it and becomes the
            // block end.
            for (level = 1; i < max && level != 0; i++) {
                String token;
                if ((token = (String) p.elementAt(i)).equals(StringDecoder.xorDecode("")))
                    level++;
                else if (token.equals(StringDecoder.xorDecode("")))
                    level--;
            }

            endNode = i;

            Vector childLines = new Vector(2, 1);
            System.out.println(StringDecoder.xorDecode("") + endChild + StringDecoder.xorDecode("") + endNode);
            for (int j = endChild; j < endNode; j++) {
                System.out.println(p.elementAt(j));
            }
        }

    }

    /**
     * Serialises this subtree in the form the constructor reads: name, description and filename
     * lines at this depth's indent, subclass lines from decorateLines, an opening marker, each
     * child one level deeper, then a closing marker; level must stay below INDENT_LEVELS.
     */
    public void appendLines(Vector lines, int level) {
        lines.addElement(indents[level] + name);
        // description starts as an empty string in the constructor, so after construction this
        // line is written.
        if (description != null) {
            lines.addElement(indents[level] + "" + "description" + StringDecoder.xorDecode("") //$NON-NLS-1$ //$NON-NLS-2$
                    + description);
        }

        // filename stays null when the input had no filename line, and then no line is written.
        if (filename != null) {
            lines.addElement(indents[level] + "" + "filename" + StringDecoder.xorDecode("") //$NON-NLS-1$ //$NON-NLS-2$
                    + filename);
        }

        // Lines added by this hook get no indent from this method.
        decorateLines(lines);
        lines.addElement(indents[level] + StringDecoder.xorDecode("")); //$NON-NLS-1$
        for (int depth = 0, i = depth, max = children.size(); i < max; depth++, i = depth) {
            ((Node) children.elementAt(depth)).appendLines(lines, level + 1);
        }
        lines.addElement(indents[level] + StringDecoder.xorDecode("")); //$NON-NLS-1$
    }

    public boolean isExpanded() {
        return expanded;
    }
}
