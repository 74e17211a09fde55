/*
 * Draws the call stack as a 3D box labelled "Stack". It holds one block for each element of the
 * node stack except index 0, and those blocks are stacked vertically. A function-definition frame
 * gets a MethodBlock. Any other frame gets a ContainerBlock chained to the block before it. update
 * compares the stack size with childCount and adds or removes blocks, then refreshes every block.
 * Widget lookups search only the topmost block, and buildWidget falls back to the root's bordered
 * panel and then its global panel.
 */
package org.garlavio.render.panel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.codegen.TreeNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NodeStack;
import org.garlavio.codegen.node.FunctionDefinition;
import org.garlavio.animation4.AnimationStep;
import org.garlavio.animation4.Palette;
import org.garlavio.diagram.block.ContainerBlock;
import org.garlavio.diagram.block.MethodBlock;
import org.garlavio.animation.widget.BaseWidget;

public class StackPanel extends AnimationStep {
    private final static int MARGIN = 10;

    /**
     * Holds the stack size last synced, counting index 0, so it is one more than the number of
     * blocks after construction.
     */
    private int childCount;
    private final String label = "Stack";

    protected NodeStack model;

    Vector children;

    public void onClick(int x, int y) {
        for (int i = 0, iMax = children.size(); i < iMax; i++)
            ((ContainerBlock) children.elementAt(i)).onClick(x, y);
    }

    /**
     * Adds a method block for a function definition, otherwise a container
     * block chained to the previous block.
     */
    private void addNode(ContextNode node, Vector children) {
        // Function frames get a MethodBlock that is not chained to the block before it.
        if (node.getBinding() instanceof FunctionDefinition)
            children.add(new MethodBlock(node, this));

        else {
            ContainerBlock previous = null;

            if (children.size() > 0) {
                previous = (ContainerBlock) children.lastElement();
            }

            ContainerBlock block = new ContainerBlock(node, previous);
            children.add(block);

            // Links both ways: the new block knows its predecessor, and the predecessor records
            // the new block as a child.
            if (previous != null)
                previous.addChild(block);
        }
    }

    public BaseWidget buildWidget(TreeNode source) {
        BaseWidget model;

        if ((model = ((RootPanel) super.parent).findBorderedView(source)) != null)
            return model;

        return ((RootPanel) super.parent).findGlobalView(source);
    }

    public StackPanel(NodeStack model, RootPanel parent) {
        super(parent);

        this.model = model;
        this.childCount = model.size();

        this.children = new Vector(2, 1);

        // Starts at 1, so element 0 of the stack never gets a block here.
        for (int i = 1; i < childCount; i++) {
            ContextNode node = (ContextNode) model.elementAt(i);
            addNode(node, children);
        }
    }

    public BaseWidget createWidget(TreeNode source) {
        if (children.size() == 0)
            return null;
        // Searches only the top block, which is the innermost frame; it returns null when there
        // are no blocks.
        return ((ContainerBlock) children.lastElement()).createWidget(source);
    }

    /**
     * Adds a block when the stack has grown and removes a block for each
     * frame it has lost.
     */
    public void update() {
        int size = model.size();

        // Adds a block only for the current top element and sets childCount straight to size, so
        // it adds one block per call.
        if (childCount < size) {
            childCount = size;
            addNode((ContextNode) model.lastElement(), children);
        } else if (childCount > size && size > 0) {
            for (; childCount > size; childCount--) {
                children.removeElementAt(children.size() - 1);

                // Calls computeDepth on the block that is now on top, after each removal.
                if (children.size() > 0)
                    ((ContainerBlock) children.lastElement()).computeDepth();
            }
        }

        for (int i = 0; i < children.size(); i++)
            ((ContainerBlock) children.elementAt(i)).update();
    }

    public static void main(String args[]) {
    }

    public int measure(Graphics g, Font font, FontMetrics metrics, int x, int y, int maxLength) {
        super.measure(g, font, metrics, x, y, maxLength);

        // Blocks begin below a 10-pixel margin plus room for the label; with an ascent of 12 this
        // is y + 18.
        int y1 = super.y + MARGIN + 2 * (ascent / 3);
        int iMax = children.size();

        for (int i = 0; i < iMax; i++) {
            ContainerBlock model = (ContainerBlock) children.elementAt(i);
            int length = model.measure(g, font, metrics, super.x + MARGIN, y1, super.width - 2 * MARGIN);
            y1 += length + MARGIN;
        }

        g.setColor(Palette.COLORS[super.depth]);
        g.draw3DRect(super.x, super.y, super.width, y1 - super.y, true);

        int length = g.getFontMetrics().stringWidth(label);

        g.setColor(Palette.COLORS[0]);
        // Paints over the top edge of the box behind the label, leaving 4 pixels clear on each
        // side.
        g.drawLine(super.x + MARGIN - 4, super.y, super.x + MARGIN + length + 4, super.y);
        g.setColor(Palette.TEXT_COLOR);
        g.drawString(label, super.x + MARGIN, super.y + (ascent / 3));
        // Adds ascent/3 below the last block's trailing margin when it records the total height.
        super.height = y1 - super.y + ascent / 3;
        return super.height;
    }
}
