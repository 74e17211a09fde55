/*
 * Top-level panel that owns the global, stack and bordered panels plus the list of links between
 * their widgets, and a router that draws that list. build must run before measure, update, onClick
 * or any find method, because it creates the panels and the router. measure lays the three panels
 * out one below another and then has the router redraw the links over them. Child panels use the
 * find methods to reach widgets in their sibling panels, and they add or remove links through
 * renderChain and updateChain.
 */
package org.garlavio.render.panel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.document.Document;
import org.garlavio.codegen.TreeNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.animation4.AnimationStep;
import org.garlavio.diagram.link.Link;
import org.garlavio.diagram.link.LinkList;
import org.garlavio.diagram.link.LinkRouter;
import org.garlavio.animation.widget.BaseWidget;

/**
 * Top-level panel holding the global, stack and name panels and routing the
 * links between their widgets.
 */
public class RootPanel extends AnimationStep {
    /**
     * The router draws the links in this list; renderChain and updateChain change it.
     */
    private LinkList styles;
    private LinkRouter layoutStyle;

    private final static boolean dirty = false;

    private Document model;

    private StackPanel stackPanel;
    private BorderedPanel borderPanel;
    private GlobalPanel globalPanel;

    public BaseWidget findGlobalView(TreeNode source) {
        return globalPanel.createWidget(source);
    }

    public void onClick(int x, int y) {
        globalPanel.onClick(x, y);
        stackPanel.onClick(x, y);
        borderPanel.onClick(x, y);
    }

    /**
     * Returns null because the root holds no widgets of its own, so lookups must go to the child
     * panels through the find methods.
     */
    public BaseWidget buildWidget(TreeNode source) {
        return null;
    }

    public BaseWidget createWidget(TreeNode source) {
        return null;
    }

    public RootPanel(Document model) {
        super(null);
        this.model = model;
    }

    /**
     * Builds the stack, global and name panels and the link router.
     */
    public void build() {
        // Needs a document whose context is already set up. The stack panel gets the whole node
        // stack, and the global panel gets its first named context.
        QuizSession context = model.getContext();

        NodeStack options = context.getOptions();

        stackPanel = new StackPanel(options, this);

        Vector globalContexts = options.filterNamed();
        // Vector.firstElement throws NoSuchElementException if filterNamed returns no contexts, so
        // at least one must exist.
        globalPanel = new GlobalPanel((ContextNode) globalContexts.firstElement(), this);
        borderPanel = new BorderedPanel(context.getTracker(), this);

        styles = new LinkList();
        layoutStyle = new LinkRouter(styles);
    }

    public static void main(String args[]) {
    }

    /**
     * Subtracts a fixed 30-pixel header and passes the rest to measure as its width argument; a
     * height of 600 passes 570.
     */
    public int layoutBody(Graphics g, Font font, FontMetrics fm, int x, int y, int height) {
        int headerOffset = 30;
        return measure(g, font, fm, x, y, height - headerOffset);
    }

    public void update() {
        borderPanel.update();
        globalPanel.update();
        stackPanel.update();
    }

    public BaseWidget findBorderedView(TreeNode source) {
        return borderPanel.createWidget(source);
    }


    /**
     * Positions the global, stack and name panels one below the other, then
     * routes the links once.
     */
    protected int measure(Graphics g, Font font, FontMetrics fm, int x, int y, final int width) {
        super.measure(g, font, fm, x, y, width);

        int globalHeight = 0, stackHeight = 0, borderHeight = 0;
        final int sectionOffset = 10;

        // Measure pass
        if (globalPanel != null)
            globalHeight = globalPanel.measure(g, font, fm, super.x, super.y, super.width);

        // The stack panel starts 10 pixels below the global panel; if the global panel is 50 high
        // it starts at y + 60.
        if (stackPanel != null)
            stackHeight = stackPanel.measure(g, font, fm, super.x, super.y + globalHeight + sectionOffset, super.width);

        // The bordered panel goes below both; with heights of 50 and 80 it starts at y + 150.
        if (borderPanel != null)
            borderHeight = borderPanel.measure(g, font, fm, super.x, super.y + globalHeight + sectionOffset + stackHeight + sectionOffset, super.width);

        // Draw Pass

        layoutStyle.update();
        // Links are routed and drawn only after all three panels are measured, so they use this
        // pass's positions and are drawn over the panels.
        layoutStyle.draw(g, font, fm, super.x, super.y, super.width);

        // Includes a trailing 10-pixel gap below the bordered panel; heights of 50, 80 and 40 give
        // 200.
        super.height = globalHeight + sectionOffset + stackHeight + sectionOffset + borderHeight + sectionOffset;

        return super.height;
    }

    public void renderChain(Link link) {
        styles.add(link);
    }

    public void updateChain(Link link) {
        styles.remove(link);
    }

    public BaseWidget findStackView(TreeNode source) {
        return stackPanel.createWidget(source);
    }

    /**
     * Drops every panel and the link list; build must run again before this panel is measured or
     * updated.
     */
    public void computeDepth() {
        globalPanel = null;
        stackPanel = null;
        borderPanel = null;
        styles = null;
        layoutStyle = null;
    }
}
