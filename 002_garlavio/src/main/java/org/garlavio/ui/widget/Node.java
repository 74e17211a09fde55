/*
 * Abstract tree widget that keeps its parent and caches its depth, recomputing it by walking
 * parent links whenever the parent is set. Subclasses build Steps for questions. refresh and
 * render forward a Connection2 up the parent chain, so a node with no parent cannot forward them.
 */
package org.garlavio.ui.widget;

import org.garlavio.ui.widget.step.Step;

/**
 * <p> A widget in a tree that knows its parent and its depth. </p>
 */

public abstract class Node extends Widget {
    protected Node parent;
    protected int depth;

    protected static final int INDENT = 4;
    protected static final int GAP = 10;
    protected static final boolean ENABLED = true;

    private static final int DEFAULT_SIZE = 20;


    public Node(Node parent) {
        this.parent = parent;
        // Depth is cached, so descendants keep their stored depth if an ancestor's parent changes
        // later.
        this.depth = computeDepth();
    }

    public Node getParent() {
        return parent;
    }

    /**
     * <p> Change the parent of the node. </p>
     */

    public void setParent(Node parent) {
        // A message is printed when an existing parent is replaced; the replacement still goes
        // ahead.
        if (this.parent != null) {
            System.out.println(unnamed.StringDecoder.unscramble(""));
        }

        this.parent = parent;
        this.depth = computeDepth();
    }
    
    public abstract Step createStep(org.garlavio.core.source.Question question);
    public abstract Step createView(org.garlavio.core.source.Question question);

    public static void main(String args[]) {

    }

    /**
     * Counts ancestors recursively: a child of a root gets 1, its own child gets 2.
     */
    private int computeDepth() {
        if (null == parent) {
            return 0;
        } else {
            return 1 + parent.computeDepth();
        }
    }

    public void refresh(org.garlavio.app.ui.widget.view.link.Connection2 node) {
        parent.refresh(node);
    }

    public void render(org.garlavio.app.ui.widget.view.link.Connection2 node) {
        parent.render(node);
    }
}
