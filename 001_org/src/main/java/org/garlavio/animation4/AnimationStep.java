/*
 * Base for steps linked into a tree by parent references: each step keeps its parent and its
 * depth, the number of ancestors above it. renderChain and updateChain are passed up the parent
 * chain, and subclasses supply widget creation for tree nodes.
 */
package org.garlavio.animation4;

import org.garlavio.codegen.TreeNode;
import org.garlavio.diagram.link.Link;
import org.garlavio.animation.widget.BaseWidget;

import unnamed.StringDecoder;

public abstract class AnimationStep extends LayoutElement {
    protected AnimationStep parent;
    protected int depth;
    protected static final int GAP = 10;
    protected static final int PADDING = 4;
    protected static final boolean ENABLED = true;
    private static final int DEFAULT_HEIGHT = 20;


    /**
     * A step without a parent that does not override this throws NullPointerException.
     */
    public void renderChain(Link line) {
        parent.renderChain(line);
    }

    public AnimationStep(AnimationStep parent) {
        this.parent = parent;
        this.depth = this.computeDepth();
    }

    public AnimationStep getParent() {
        return this.parent;
    }

    public void setParent(AnimationStep node) {
        // Replacing an existing parent prints a message but still proceeds; only this step's depth
        // is recomputed, not that of steps below it.
        if (parent != null) {
            System.out.println(StringDecoder.xorDecode(""));
        }

        this.parent = node;

        this.depth = this.computeDepth();
    }

    /**
     * Recurses up the chain: no parent gives 0, a child of such a step 1, its child 2.
     */
    private int computeDepth() {
        if (parent == null) {
            return 0;
        }

        return 1 + parent.computeDepth();
    }

    public void updateChain(Link line) {
        parent.updateChain(line);
    }

    public abstract BaseWidget buildWidget(TreeNode node);

    public abstract BaseWidget createWidget(TreeNode node);

    public static void main(String[] args) { }
}
