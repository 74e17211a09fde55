/*
 * Builds and scores one node of a concept hierarchy, either from a name or by reading its own
 * lines and then its children's lines off the front of a shared line vector. Each node keeps six
 * counters, and a node without a score line copies its parent's counters when parsed. Read-side
 * methods walk the tree recursively: they collect leaves or path entries, match lower-cased path
 * suffixes, resolve exact-name paths, and average leaf ratios upward. clone copies the whole
 * subtree, which lets copyCleared hand out a zeroed copy without touching the original.
 */
package org.garlavio.concepttree;

import java.lang.reflect.Array;
import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.feedback.StatementKinds;
import org.garlavio.net.store.KeyValue;
import org.garlavio.ui2.ProblemInfo;

public class ConceptNode
    implements Cloneable, ProblemInfo, StatementKinds {
    /**
     * Used by getPath to prefix ancestor names and by the parsing constructor to inherit counters;
     * null marks the node where paths start.
     */
    private ConceptNode parent;

    /**
     * The text attached to this node; leaves report it as their concept key and every node passes
     * it into KeyValue entries.
     */
    private String comment;
    private String name;
    private Vector children;
    /**
     * Six counters in SCORE_LABELS order; meetsRequirement reads slot 0 as a total, slot 1 as
     * correct and slot 5 as not attempted.
     */
    private int[] scores;
    private String filename;
    public static final String SCORE_LABELS =
        "Generated Correct Partial Wrong Missed Not Attempted";

    /**
     * Joins all six counters with slashes, e.g. {4,2,1,1,0,0} gives "4/2/1/1/0/0".
     */
    public String formatScores() {
        String tmp = Integer.toString(scores[0]);
        for (int i = 1; i < 6; i++) {
            tmp += ("/" + scores[i]);
        }
        return tmp;
    }

    public void setParent(ConceptNode newParent) {
        parent = newParent;
    }

    /**
     * A leaf returns its quoted comment; an inner node concatenates its name, the unnamed.b.l
     * value and each child's already-quoted key, then quotes the whole string again.
     */
    public String getConceptKey() {
        // If we only have the current concept, just show the leaf node...
        if (children.size() == 0) {
            return ConsoleUtils.quote(comment, CONCEPT_KEY);
        }
        // Otherwise, show a set describing all sub-concepts.
        String keyVal = name + unnamed.b.l("");

        int i;
        int size = children.size();
        for (i = 0; i < size; i++) {
            keyVal += ( (ConceptNode)children.elementAt(i)).getConceptKey();
        }
        return ConsoleUtils.quote(keyVal, CONCEPT_KEY);
    }

    public ConceptNode getParent() {
        return parent;
    }

    public String toString() {
        return this.getPath();
    }

    public static void main(String[] args) {
    }

    /**
     * Starts the node with zeroed counters and no children and an empty comment, so it is a leaf
     * until children are added.
     */
    public ConceptNode(ConceptNode parent,
                       String name) {
        this.parent = parent;
        this.name = new String(name);
        this.comment = "";
        scores = new int[6];
        clearScores();
        children = new Vector(2, 1);
    }

    /**
     * Paths are joined with "." from the caller's prefix, e.g. root "a" with child "b" yields "a"
     * and "a.b". Leaves are always added, flagged true; inner nodes are added with false only when
     * conceptsOnly is off.
     */
    public void collectEntries(String path, Vector entries, boolean conceptsOnly) {
        int size = children.size();
        path = path + name;
        if (size == 0) {
            entries.addElement(new KeyValue(path, comment, true));
            return;
        }
        if (!conceptsOnly) {
            entries.addElement(new KeyValue(path, comment, false));
        }
        path = path + ".";
        for (int i = 0; i < size; i++) {
            ( (ConceptNode)children.elementAt(i)).collectEntries(path, entries,
                conceptsOnly);
        }
    }

    public String getComment() {
        return comment;
    }

    /**
     * Consumes lines from the front of data, so the caller's vector shrinks; the name is read from
     * element 0 before anything else. Lines then run as attributes, an optional score line, the
     * unnamed.b.l line, the children's blocks, and a terminating line, which this node removes.
     */
    public ConceptNode(ConceptNode parent, Vector data) {
        String curLine;
        this.parent = parent;
        name = new String( (String)data.elementAt(0));
        children = new Vector(2, 1);
        int lineIndex = 0;
        // Skip anything not a note about this node or a score.
        while ( (lineIndex < data.size())
               && ! (
                   ( (String)data.elementAt(lineIndex)).equals(unnamed.b.l(""))
                   || ( (String)data.elementAt(lineIndex)).startsWith(SCORE_PREFIX)
                   || ( (String)data.elementAt(lineIndex)).startsWith(ATTRIBUTE_PREFIX))) {
            // Removal keeps lineIndex at 0, so this loop drops the name line and any other line
            // until it reaches an attribute line, a score line or the unnamed.b.l line.
            data.removeElementAt(lineIndex);
        }
        curLine = (String)data.elementAt(lineIndex);

        this.comment = "";
        int attstrlen = ATTRIBUTE_PREFIX.length();
        int descriptionIndex = attstrlen + DESCRIPTION_KEY.length();
        int filenameIndex = attstrlen + FILENAME_KEY.length();

        // Attribute lines are stepped over rather than removed here; the later skip loop deletes
        // them together with the score line.
        while (curLine.startsWith(ATTRIBUTE_PREFIX)) {
            if (curLine.startsWith(unnamed.b.l(""))) {
                comment += ( (curLine.substring(descriptionIndex)).trim() + unnamed.b.l(""));
            }
            else if (curLine.startsWith(unnamed.b.l(""))) {
                filename = (curLine.substring(filenameIndex)).trim();
            }
            lineIndex++;
            curLine = (String)data.elementAt(lineIndex);
        }

        // A node with no description attribute gets DEFAULT_COMMENT, so getComment is never empty
        // after parsing.
        if ( (comment == null) || (comment.trim().equals(""))) {
            comment = DEFAULT_COMMENT;
        }

        int i;
        scores = new int[6];
        if (curLine.startsWith(SCORE_PREFIX)) {
            // This node contains explicit weight data.  Read that now.
            curLine = curLine.substring(1); // Chop off prefix.
            i = 0;
            StringTokenizer tok = new StringTokenizer(curLine, unnamed.b.l(""));
            while (tok.hasMoreTokens()) {
                if (i < 6) {
                    String s = (new String(tok.nextToken())).trim();
                    int tmp = Integer.parseInt(s);
                    scores[i] = tmp;
                    i++;
                }
                else {
                    break;
                }
            }
            while (i < 6) {
                scores[i] = 0;
                i++;
            }
        }
        else if (parent != null) {
            // Inherit our parent's scores...
            for (i = 0; i < 6; i++) {
                // Copies the values rather than sharing the parent's array, so later changes to
                // the parent's counters do not reach this node.
                scores[i] = parent.scores[i];
            }
        }
        else {
            // This is the root node, and there are no weights...
            clearScores();
        }
        // lineIndex is reset because the attribute loop advanced without removing; this pass
        // deletes everything up to the unnamed.b.l line.
        lineIndex = 0;
        // Skip anything before the start of children
        while ( (lineIndex < data.size())
               && ! ( ( (String)data.elementAt(lineIndex)).equals(unnamed.b.l("")))) {

            data.removeElementAt(lineIndex);
        }

        if (lineIndex < data.size()) {
            // Remove this node's blank line...
            data.removeElementAt(lineIndex);
        }

        while ( (lineIndex < data.size())
               && ! ( ( (String)data.elementAt(lineIndex)).equals(unnamed.b.l("")))) {
            // Each child constructor consumes its own block from the same vector, so the loop
            // moves forward without changing lineIndex.
            ConceptNode newNode = new ConceptNode(this, data);
            children.addElement(newNode);
        }
        // Remove the terminating line.
        data.removeElementAt(lineIndex);
    }

    /**
     * Prints this node's six counters and name and then recurses in preorder. Children receive the
     * same indent, so every line has the same two-space offset.
     */
    public void printTree(String indent) {
        String lineIndent = indent + "  ";
        System.out.println(lineIndent + scores[0] + '/' + scores[1] + '/' +
                           scores[2] + '/' +
                           scores[3] + '/' + scores[4]
                           + '/' + scores[5] + " - " +
                           this.name);
        int size;
        if ( (size = children.size()) == 0) {
            return;
        }
        int i;
        for (i = 0; i < size; i++) {
            ( (ConceptNode) children.elementAt(i)).printTree(indent);
        }
    }

    /**
     * Adds only childless nodes to leaves, in left-to-right depth-first order.
     */
    public void collectLeaves(Vector leaves) {
        int i;
        int size;
        if ( (size = children.size()) == 0) {
            leaves.addElement(this);
            return;
        }
        for (i = 0; i < size; i++) {
            ( (ConceptNode)children.elementAt(i)).collectLeaves(leaves);
        }
    }

    // Deep clone: recursively clone all descendants as well.
    public Object clone() {
        try {
            ConceptNode o = (ConceptNode)super.clone();
            o.name = new String(name);
            o.scores = (int[])scores.clone();
            // Clone the vector:
            o.children = (Vector)children.clone();
            int i;
            int size;
            if ( (size = children.size()) == 0) {
                return o;
            }
            for (i = 0; i < size; i++) {
                ConceptNode newChild = (ConceptNode) ((ConceptNode)children.elementAt(i)).
                    clone();
                newChild.setParent(o);
                o.children.setElementAt(newChild, i); // Replace the original.
            }
            return o;
        }
        catch (CloneNotSupportedException e) {
            // Cannot happen, since this class is Cloneable.
            throw new InternalError();
        }
    }

    public Vector getChildren() {
        return children;
    }

    /**
     * Consumes the path vector: each matched segment is removed before recursing. Matching is
     * exact and case-sensitive and takes the first child with that name; an empty path returns
     * this node, and an unmatched segment returns null.
     */
    public ConceptNode findByPath(Vector path) {
        if (path.size() == 0) {
            return this;
        }
        int size = children.size();
        int i;
        ConceptNode child;
        for (i = 0;
             ( (i < size)
              && !( (ConceptNode)children.elementAt(i)).getName().equals(path.
            firstElement()));
             i++) {}

        if (i < size) {
            path.removeElementAt(0);
            child = (ConceptNode)children.elementAt(i);
            return child.findByPath(path);
        }
        return null;
    }

    /**
     * Builds a lower-cased dotted path; when it ends with any filter string, every leaf of this
     * branch is collected and the children are not checked again. Suffixes compare plain text, so
     * "b.c" matches "a.b.c", and "b" also matches a path ending in "ab".
     */
    public void collectMatching(Vector leaves, String myPath, Vector matches) {
        myPath += name.toLowerCase().trim();
        int i;
        int size = matches.size();
        for (i = 0; i < size; i++) {
            if (myPath.endsWith( (String)matches.elementAt(i))) {
                collectLeaves(leaves);
                return; // We're done.  Our entire branch matched.
            }
        }
        if ( (size = children.size()) == 0) {
            // Nothing matched, and there are no children to check.
            return;
        }

        myPath += ".";
        for (i = 0; i < size; i++) {
            ( (ConceptNode)children.elementAt(i)).collectMatching(leaves, myPath,
                matches);
        }
    }


    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public double getScore() {
        return getRatio();
    }

    public Vector getSubResults() {
        return children;
    }

    /**
     * Walks up through parent recursively; "a" above "b" gives "a.b". A node whose parent was
     * cleared starts the path.
     */
    public String getPath() {
        ConceptNode p = parent;
        String path = new String(name);
        if (p != null) {
            path = p.getPath() + "." + path;
        }
        return path;
    }

    /**
     * Zeroes this node and every descendant.
     */
    public void resetScores() {
        clearScores();
        int i;
        int size = children.size();
        for (i = 0; i < size; i++) {
            ( (ConceptNode)children.elementAt(i)).resetScores();
        }
    }

    /**
     * A leaf returns correct over generated, or 0 when nothing was generated. An inner node
     * returns the plain mean of its children's ratios, so children at 3/4 and 0/0 give (0.75 + 0)
     * / 2 = 0.375.
     */
    public double getRatio() {
        if (TutorSettings.debugMode) {
            System.out.println(
                unnamed.b.l("") + name + unnamed.b.l("") +
                (double)scores[1]
                + "/" + (double)scores[0]);
        }
        int i;
        int size;
        if ( (size = children.size()) > 0) {
            double ratio = 0;
            for (i = 0; i < size; i++) {
                ConceptNode c = (ConceptNode) children.elementAt(i);
                ratio += c.getRatio();
            }
            return ratio / (double)size;
        }
        else {
            // This is an actual leaf node...
            if (scores[0] > 0) {
                return (double)scores[1] / (double)scores[0];
            }
            else {
                return 0;
            }
        }
    }

    public void clearScores() {
        int i;
        for (i = 0; i < 6; i++) {
            scores[i] = 0;
        }
    }

    public int[] getScores() {
        try {
            return (int[])scores.clone();
        }
        catch (Throwable e) {
            throw e;
        }
    }

    /**
     * An out-of-range type is not rethrown; the exception and the node name are printed and all
     * counters stay unchanged.
     */
    public void incrementScore(int type) {
        try {
            scores[type]++;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            System.out.println(e.toString());
            System.out.println(unnamed.b.l("") + type + unnamed.b.l("") + name);
        }
    }

    /**
     * Copies at most six values; a shorter array leaves the remaining slots as they were.
     */
    public void setScores(int[] newScores) {
        int i;
        int len = Array.getLength(newScores);
        if (6 < len) {
            len = 6;
        }

        for (i = 0; i < len; i++) {
            scores[i] = newScores[i];
        }
    }

    /**
     * reqNode slot 0 is a minimum number of answered items and slot 1 a percentage. With a
     * requirement of 10 items at 70 and own counters 15 generated, 9 correct, 3 not attempted: the
     * total is 12 (at least 10) and 9/12 = 0.75 (at least 0.70), so true.
     */
    public boolean meetsRequirement(ConceptNode reqNode) {
        if (TutorSettings.debugMode) {
            System.out.println(
            unnamed.b.l("") + this.name + " - " + this.scores[0] +
            " - " + scores[1] + '/' + reqNode.scores[0] + " - " +
            reqNode.scores[1]);
        }

        // If there are no minimum requirements, then OK.
        if (reqNode.scores[0] <= 0) {
            return true; // There is no requirement.
        }
        // OK, there is a minimum number of items required.
        // Check to see if we've answered that many.  Ignore "Not Attempted"
        // Questions, since they're not part of our total score.
        int ourTotal = this.scores[0] - this.scores[5];

        // comparing percentages...
        if (ourTotal < reqNode.scores[0]) {
            // not enough questions answered yet...
            return false;
        }
        int ourCorrect = scores[1];
        // If we've attempted at least one problem, verify that the percentage
        // right meets the threshold.  If ourTotal is zero, we know the
        // requirement is satisfied since we've attempted at least enough
        // questions...
        if (ourTotal > 0) {
            double our_percent = (double)ourCorrect /
            (double)ourTotal;
            if (our_percent < ( (double)reqNode.scores[1] / PERCENT_SCALE)) {
                return false;
            }
        }
        // Otherwise, the primary requirement was met, and the subset
        // requirement was satisfied.  Accept...
        return true;
    }

    /**
     * The original keeps its scores because the deep clone gives the copy separate counter arrays
     * throughout the subtree.
     */
    public ConceptNode copyCleared() {
        ConceptNode retval = (ConceptNode)this.clone();
        retval.resetScores();
        return retval;
    }

    /**
     * Divides a requirement's slot 1 so that 70 becomes 0.70.
     */
    public static final double PERCENT_SCALE = 100.0;
    public static final String ATTRIBUTE_PREFIX = "@";
    public static final String SCORE_PREFIX = "#";
    public static final String DESCRIPTION_KEY = "description";
    public static final String FILENAME_KEY = "filename";
    public static final String FEEDBACK_KEY = "feedback";
    public static final String CONCEPT_KEY = "concept";
    public static final String QUOTE = "\"";
    public static final String DEFAULT_COMMENT = "Self-explanatory";
}
