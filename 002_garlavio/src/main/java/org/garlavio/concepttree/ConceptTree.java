/*
 * Loads a concept file into a tree of ConceptNodes and picks a current branch from a dotted study
 * path, using a breadth-first name search. The chosen node is detached from its parent, so paths
 * built from it start at its name. Leaves under that branch can be filtered by path suffixes,
 * given score records, or listed; names resolve from either the branch or the whole tree. The copy
 * constructor duplicates both trees with zeroed counters.
 */
package org.garlavio.concepttree;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.quiz.Item;

public class ConceptTree {
    protected ConceptNode currentNode;
    protected ConceptNode rootNode;

    private String conceptPath;
    private String pathFilter;
    private String dataFolder;

    /**
     * Treats partialPaths as a queue, appending each checked node's children while the loop runs,
     * so the search is breadth-first. Returns the first node in level order whose name matches
     * case-insensitively, starting with the given nodes themselves, and leaves the caller's vector
     * enlarged.
     */
    public ConceptNode findNodeByName(Vector partialPaths, String key) {
        int i;
        ConceptNode current;
        Vector otherChildren;
        int size2;

        for (i = 0; i < partialPaths.size(); i++) {
            current = (ConceptNode) partialPaths.elementAt(i);
            if (current.getName().equalsIgnoreCase(key)) {
                return current;
            }
            otherChildren = current.getChildren();
            size2 = otherChildren.size();
            int j;
            for (j = 0; j < size2; j++) {
                partialPaths.addElement(otherChildren.elementAt(j));
            }
        }
        return null;
    }

    /**
     * The tree is loaded at construction, so currentNode and rootNode are set before any other
     * method runs.
     */
    public ConceptTree(String dataFolder, String subdir,
                       String studyPath, String pathFilter) {
        this.dataFolder = dataFolder;
        conceptPath = studyPath;
        this.pathFilter = pathFilter;

        loadTree(dataFolder, subdir, conceptPath);

    }

    /**
     * The first path segment is searched anywhere below cur, and each later one only among the
     * direct children of the previous match, case-insensitively. When a later segment is missing,
     * fail chooses between null and the deepest node found so far.
     */
    protected ConceptNode findNodeFrom(ConceptNode cur,
                                       String path, boolean fail) {
        ConceptNode child;
        Vector children;

        if (TutorSettings.debugMode) {
            System.out.println(unnamed.b.l("") + path + unnamed.b.l("") +
                               cur);
        }

        int i;
        int size;
        String tmp = null;

        int dotIndex = path.indexOf("");
        if (dotIndex == -1) {
            tmp = path;
            path = null;
        }
        else {
            tmp = path.substring(0, dotIndex);
            path = path.substring(dotIndex + 1);
        }
        ConceptNode retval;
        retval = findNodeUnder(cur, tmp);
        if (retval == null) {
            return retval;
        }
        while (path != null) {
            dotIndex = path.indexOf("");
            if (dotIndex == -1) {
                tmp = path;
                path = null;
            }
            else {
                tmp = path.substring(0, dotIndex);
                path = path.substring(dotIndex + 1);
            }
            children = retval.getChildren();
            size = children.size();
            for (i = 0; i < size; i++) {
                child = (ConceptNode) children.elementAt(i);
                if (child.getName().equalsIgnoreCase(tmp)) {
                    retval = child;
                    break;
                }
            }
            if (i >= size) {
                // Cannot find this concept...
                if (fail) {
                    return null;
                }
                else {
                    return retval;
                }
            }
        }
        return retval;
    }

    protected static void printNodes(Vector nodes) {
        int i;
        int size2;
        ConceptNode n;

        for (i = 0, size2 = nodes.size(); i < size2; i++) {
            n = (ConceptNode) nodes.elementAt(i);
            System.out.println(n.getName() + unnamed.b.l("") + n.formatScores());
        }
    }

    /**
     * weights alternates key strings and int arrays. Each key is applied to the first filtered
     * leaf whose full path ends with it, so ["b.c", {5,3}] sets leaf a.b.c to 5 and 3 and leaves
     * its other slots as they were. An unmatched key is printed and skipped.
     */
    public void applyScores(Vector weights) {
        int j;
        Vector leaves = getConceptList();
        int records = leaves.size();
        int scoresPerRecord = weights.size();
        String key;
        int[] scores;
        ConceptNode cur;

        for (j = 0; j < scoresPerRecord; ) {
            key = (String) (weights.elementAt(j++));
            scores = (int[]) (weights.elementAt(j++));
            int k;
            k = 0;
            while (k < records) {
                cur = (ConceptNode) leaves.elementAt(k);
                if (cur.getPath().endsWith(key)) {
                    cur.setScores(scores);
                    // Note: weights are only matched against leaf nodes.
                    if (TutorSettings.debugMode) {
                        System.out.println(unnamed.b.l("") + key + unnamed.b.l("") +
                                           scores[0] + "" + scores[1]);
                    }
                    break;
                }
                k++;
            }
            if (k >= records) {
                System.out.println(unnamed.b.l("") + key);
            }
        }
    }

    /**
     * With no filter, the study path itself is the only suffix. Otherwise the filter's first and
     * last characters are stripped when it starts and ends with the unnamed.b.l values, and the
     * rest goes to Item.expandList. Filters are lower-cased and trimmed to match the lower-cased
     * paths built by collectMatching.
     */
    public Vector getConceptList() {
        Vector paths;
        int i;
        int size;
        Vector filter;

        if ( (pathFilter == null) || (pathFilter.equals(""))) {
            paths = new Vector(1);
            paths.addElement(conceptPath);
        }
        else {
            String tmp = pathFilter;
            if (pathFilter.startsWith(unnamed.b.l(""))
                && (pathFilter.endsWith(unnamed.b.l("")))) {
                tmp = pathFilter.substring(1, pathFilter.length() - 1);
            }
            paths = Item.expandList(tmp);
        }

        size = paths.size();
        filter = new Vector(size);
        for (i = 0; i < size; i++) {
            filter.addElement(((String) paths.elementAt(i)).toLowerCase().trim());
        }
        Vector retval = new Vector(2, 1);
        currentNode.collectMatching(retval, "", filter);
        return retval;
    }

    /**
     * Entries for the current branch come first, with paths starting at its own name, followed by
     * every entry of the whole tree, with paths from the root.
     */
    public Vector collectEntries(boolean conceptsOnly) {
        Vector entries = new Vector(5, 2);
        currentNode.collectEntries("", entries, conceptsOnly);
        Vector concepts = new Vector(10, 5);
        rootNode.collectEntries("", concepts, conceptsOnly);
        entries.addAll(concepts);
        return entries;
    }

    /**
     * A first segment equal to the current node's name resolves from there on a copy of the path;
     * one equal to the root's name resolves from the root. Both comparisons are case-sensitive,
     * and anything else gives null.
     */
    public ConceptNode findNode(String conceptName) {
        Vector path = ConsoleUtils.splitString(conceptName, "");
        Vector newPath = null;
        if (path.size() == 0) {
            return null;
        }

        if ( (newPath = (Vector) path.clone()).
            firstElement().
            equals(currentNode.getName())) {
            // This path starts from our current location.
            newPath.removeElementAt(0);
            return currentNode.findByPath(newPath);
        }
        else if (path.firstElement().equals(rootNode.getName())) {
            // This path references the entire tree.
            path.removeElementAt(0);
            return rootNode.findByPath(path);
        }
        return null;
    }

    /**
     * Splits the study path at dots, so "x.y.z" gives [x, y, z]. The first part is searched below
     * the root and, when there are more parts, only the last is searched below that, so middle
     * parts are not consulted.
     */
    private void loadTree(String dataFolder, String subdir, String path) {

        Vector concepts = new Vector(2, 1);
        int startIndex = 0;
        int pathIndex;
        while (-1 != (pathIndex = path.indexOf('.', startIndex))) {
            String part = path.substring(startIndex, pathIndex);
            concepts.addElement(part);
            startIndex = pathIndex + 1;
        }
        concepts.addElement(path.substring(startIndex));
        if (TutorSettings.debugMode) {
            printVector(concepts);
        }

        Vector fileData = ConsoleUtils.readResourceLines(subdir, dataFolder, "");
        if (TutorSettings.debugMode) {
            printVector(fileData);
        }
        rootNode = new ConceptNode(null, fileData);
        if (TutorSettings.debugMode) {
            System.out.println(unnamed.b.l(""));
            rootNode.printTree("");
        }

        currentNode = findNodeUnder(rootNode, (String) concepts.elementAt(0));
        if (TutorSettings.debugMode) {
            System.out.println(unnamed.b.l(""));
            currentNode.printTree("");
        }

        if (concepts.size() > 1) {
            currentNode = findNodeUnder(currentNode,
                                        (String) concepts.elementAt(
                concepts.size() - 1));
            if (TutorSettings.debugMode) {
                System.out.println(unnamed.b.l(""));
                currentNode.printTree("");
            }
        }
        // Detaching the parent makes getPath and collectMatching treat the chosen node as the
        // start of every path.
        currentNode.setParent( (ConceptNode) null);
    }

    /**
     * Wraps the start node in a fresh queue so findNodeByName can grow it without touching any
     * caller's vector.
     */
    public ConceptNode findNodeUnder(ConceptNode parent, String name) {
        Vector parentList = new Vector(5, 2);
        parentList.addElement(parent);
        return findNodeByName(parentList, name);
    }

    public void printTree() {
        currentNode.printTree("");
    }

    public String getCurrentKey() {
        return currentNode.getConceptKey();
    }

    public static void printVector(Vector v) {
        int size = v.size();
        for (int i = 0; i < size; i++) {
            System.out.println(v.elementAt(i));
        }
    }

    public ConceptNode getRootNode() {
        return rootNode;
    }

    // Copies both trees with their scores cleared.
    public ConceptTree(ConceptTree other) {
        this.dataFolder = other.dataFolder;
        this.conceptPath = other.conceptPath;
        this.pathFilter = other.pathFilter;
        this.rootNode = other.rootNode.copyCleared();
        this.currentNode = other.currentNode.copyCleared();
    }

    public ConceptTree(String dataFolder, String conceptPath,
                       String pathFilter) {
        this(dataFolder, "", conceptPath, pathFilter);
    }

    public static void main(String[] args) {
        ConceptTree tree = new ConceptTree("", "", (String) null);
        String key = "";
        ConceptNode node;
        if ( (node = tree.findNode(key)) == null) {
            System.out.println(unnamed.b.l("") + key + unnamed.b.l(""));
        }
        else {
            System.out.println(unnamed.b.l("") + node.getPath());
        }
    }

    /**
     * Unlike getConceptList, this ignores the path filter and returns every leaf under the current
     * node.
     */
    public Vector getLeaves() {
        Vector leaves = new Vector(2, 1);
        currentNode.collectLeaves(leaves);
        return leaves;
    }
}
