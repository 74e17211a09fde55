package org.garlavio.render.panel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.codegen.AssemblyEmitter;
import org.garlavio.codegen.TreeNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.animation4.LayoutElement;
import org.garlavio.diagram.block.ContainerBlock;
import org.garlavio.diagram.link.Link;
import org.garlavio.animation.widget.BaseWidget;
import org.garlavio.animation.widget.TextWidget;
import org.garlavio.animation.widget.ValueWidget;

/**
 * A vertical group of widgets for the nodes of a context, stacked one below
 * the other with a margin derived from the font ascent.
 */
public class VerticalGroup extends LayoutElement {
    private static final int PADDING = 5;
    private static final int DEFAULT_HEIGHT = 20;
    private ContainerBlock owner;
    private static final boolean enabled = true;
    boolean height;
    private ContextNode source;
    private Vector children;
    boolean collapsed;

    /**
     * Determines and updates the height based on the children.
     */
    public int measure(Graphics g, Font font, FontMetrics metrics, int x, int y, int maxWidth) {
        super.measure(g, font, metrics, x, y, maxWidth);

        int start = super.y + PADDING + 2 * (ascent / 3);
        for (int i = 0, size = children.size(); i < size; i++) {
            BaseWidget model = (BaseWidget) children.elementAt(i);
            int length = model.measure(g, font, metrics, super.x + PADDING, start, super.width - 2 * PADDING);
            start += length + PADDING + ascent / 3;
        }

        super.height = start - super.y;

        return super.height;
    }

    /**
     * Registers the link with the block.
     */
    public void applyStyle(Link link) {
        owner.renderChain(link);
    }

    /**
     * Returns the view for the corresponding node.
     */
    public BaseWidget findView(TreeNode source) {
        BaseWidget model;

        if ((model = owner.createWidget(source)) != null)
            return model;

        return owner.getParent().buildWidget(source);
    }

    public static void main(String args[]) {
    }

    /**
     * Creates a group with a widget for each node collected from the context.
     */
    public VerticalGroup(ContextNode source, ContainerBlock owner) {
        this.source = source;
        this.owner = owner;
        this.children = new Vector(2, 1);

        Vector linkList = new Vector(5, 1);
        source.collectLinks(linkList);

        for (int i = 0; i < linkList.size(); i++) {
            TreeNode node = (TreeNode) linkList.elementAt(i);
            if (node instanceof AssemblyEmitter) {
                children.addElement(new ValueWidget(node, this));
            } else {
                children.addElement(new TextWidget(node));
            }
        }
    }

    public void attachStyle(Link link) {
        owner.updateChain(link);
    }

    /**
     * Returns the widget for the node if it is in the list of children.
     */
    public BaseWidget findChild(TreeNode source) {
        for (int i = 0, size = children.size(); i < size; i++) {
            BaseWidget child;

            child = (BaseWidget) children.elementAt(i);
            if (child.getSource() == source)
                return child;
        }

        return null;
    }

    public void onClick(int x, int y) {
        for (int i = 0, size = children.size(); i < size; i++) {
            BaseWidget child = (BaseWidget) children.elementAt(i);

            child.onClick(x, y);
        }
    }

    public void update() {
        for (int i = 0, iMax = children.size(); i < iMax; i++)
            ((BaseWidget) children.elementAt(i)).update();
    }
}
