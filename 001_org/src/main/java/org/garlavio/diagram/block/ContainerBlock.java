/*
 * Draws a nested frame around the contents laid out by a VerticalGroup, and keeps a tree of such
 * frames. Each block's group lays out and finds its own widgets. Lookups that miss there either
 * climb to the parent or descend into child blocks. measure lays out the group first. It then
 * frames the group in a depth colour only if this block or a descendant has links; otherwise the
 * block collapses to zero height.
 */
package org.garlavio.diagram.block;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.animation.widget.BaseWidget;
import org.garlavio.animation4.AnimationStep;
import org.garlavio.animation4.Palette;
import org.garlavio.codegen.TreeNode;
import org.garlavio.diagram.link.Link;
import org.garlavio.lookup.ContextNode;
import org.garlavio.render.panel.VerticalGroup;

import unnamed.StringDecoder;

public class ContainerBlock extends AnimationStep {
    private static final boolean DEBUG = false;

    protected static final int PADDING2 = 5;
    private Vector children;
    protected boolean expanded;

    protected VerticalGroup linkManager;

    /**
     * True when the model reports at least one link. A fresh vector is filled on each call, so the
     * answer is not cached.
     */
    protected boolean hasItems() {
        Vector links = new Vector(2,1);
        model.collectLinks(links);
        if (links.size() > 0) {
            return true;
        }
        return false;
    }

    public void onClick (int x, int y) {
        linkManager.onClick(x,y);
    }

    public void updateChain(Link l) {
        parent.updateChain(l);
    }

    /**
     * Looks only in this block's own group and then defers up the parent chain, never into
     * children; createWidget is the one that searches downward.
     */
    public BaseWidget buildWidget (TreeNode m) {
        BaseWidget s;
        if ((s = linkManager.findChild(m)) != null) {
            return s;
        }
        else {
            return parent.buildWidget(m);
        }
    }

    public void renderChain(Link l) {
        parent.renderChain(l);
    }

    /**
     * A block counts as visible if it has links itself or any descendant does, checked depth-first
     * with an early return.
     */
    protected boolean hasVisibleChildren() {
        if (expanded) {
            return true;
        }
        int i = 0;
        int j = 0;
        if ((j=children.size()) == 0) {
            return false;
        }
        else {
            while (i < j) {
                if ((((ContainerBlock)children.elementAt(i)).hasVisibleChildren())) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }



    public void update() {
        linkManager.update();
    }

    public ContainerBlock (ContextNode m, AnimationStep ip) {
        super(ip);

        model = m;
        linkManager = new VerticalGroup(model, this);
        children = new Vector(2,1);
        // Computed once here, so links added to the model later do not change expanded.
        expanded = hasItems();
    }

    public static void main(String [] p) {
    }

    /**
     * Drops the most recently added child; with no children it only prints a decoded message.
     */
    public void computeDepth() {
        int c = 0;
        if ((c = children.size()) > 0) {
            children.removeElementAt(c-1);
        }
        else {
            System.out.println(StringDecoder.xorDecode(""));
        }

    }

    /**
     * Depth-first search: own group first, then each child in insertion order; null when nothing
     * in the subtree matches.
     */
    public BaseWidget createWidget (TreeNode m) {
        BaseWidget a;
        if ((a = linkManager.findChild(m)) != null) {
            return a;
        }
        else {
            int i = 0;
            int j = children.size();
            while (i < j) {
                a = ((ContainerBlock)children.elementAt(i)).createWidget(m);
                if (a != null) {
                    return a;
                }
                i++;
            }
        }
        return null;
    }

    public void addChild (ContainerBlock b) {
        // Only a block whose model sits directly under this model is stored; any other is rejected
        // with a printed message.
        if (b.model.getParent() == this.model) {
            this.children.add(b);
        }
        else {
            System.out.println(StringDecoder.xorDecode(""));
        }

    }

    public int measure(Graphics g, Font f, FontMetrics fm, int x, int y, int w) {
        super.measure(g, f, fm, x, y, w);

        int h = linkManager.measure(g, f, fm, this.x, this.y, width);
        // Bottom edge of the frame is the group height plus PADDING2. Example: y 40 and a group
        // height of 60 give th 105 and a frame 65 high.
        int th = this.y + h + PADDING2;

        if (hasVisibleChildren()) {
            g.setColor(Palette.DEPTH_COLORS[depth]);

            g.drawRoundRect(this.x,this.y,width,th-this.y,10,10);
            g.fillRoundRect(this.x,this.y,5,th-this.y,10,10);
            g.fillRoundRect(this.x+width-5,this.y,5,th-this.y,10,10);
            g.fillRoundRect(this.x,this.y,width,5,10,10);
            g.fillRoundRect(this.x,th-5,width,5,10,10);
            g.setColor(Palette.DEFAULT_COLOR);
            height = th - this.y;
        }
        else {
            height = 0;
        }
        return height;
    }

    /**
     * The model.
     */
    protected ContextNode model;
}
