/*
 * Shows one text widget for each visited entry of the name registry inside a rounded, padded
 * frame, and keeps that widget list in step with the registry. computeDepth syncs the list at
 * construction and at each update, then update refreshes every widget. measure stacks the widgets,
 * draws the frame around them and records the total height. Widget lookups match the node by
 * identity, and buildWidget asks the root panel's stack panel first and its global panel second.
 */
package org.garlavio.render.panel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.codegen.OpNode;
import org.garlavio.codegen.TreeNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.animation4.AnimationStep;
import org.garlavio.animation4.Palette;
import org.garlavio.animation.widget.BaseWidget;
import org.garlavio.animation.widget.TextWidget;

import unnamed.StringDecoder;

/**
 * Bordered panel showing a text widget for each visited entry of the name
 * registry.
 */
public class BorderedPanel extends AnimationStep {
    private NameRegistry source;

    private final static int PADDING3 = 5;

    /**
     * Holds only TextWidget objects, in the order they were added; the casts in onClick, measure,
     * computeDepth and update depend on that.
     */
    private Vector items;

    public BorderedPanel(NameRegistry source, RootPanel parent) {
        super(parent);

        this.source = source;
        this.items = new Vector(2, 1);

        computeDepth();
    }

    /**
     * Compares nodes with == rather than equals, and returns the first match or null when no
     * widget holds this node.
     */
    public BaseWidget createWidget(TreeNode source) {
        for (int i = 0, size = items.size(); i < size; i++) {
            BaseWidget model = (BaseWidget) items.elementAt(i);
            if (model.getSource() == source)
                return model;
        }

        return null;
    }

    public void onClick(int x, int y) {
        for (int i = 0, size = items.size(); i < size; i++)
            ((TextWidget) items.elementAt(i)).onClick(x, y);
    }

    public int measure(Graphics g, Font font, FontMetrics fm, int x, int y, final int maxWidth) {
        super.measure(g, font, fm, x, y, maxWidth);

        int height = 0;
        // Widgets begin below the top padding plus room for the label; with an ascent of 12 this
        // is y + 5 + 2*4 = y + 13.
        int y1 = super.y + PADDING3 + 2 * (ascent / 3);

        int iMin = 0, iMax = items.size() - 1;
        // Walks from the last item to the first, so the most recently added widget is placed at
        // the top.
        for (int i = iMax; i >= iMin; i--) {
            TextWidget model = (TextWidget) items.elementAt(i);
            height = model.measure(g, font, fm, super.x + PADDING3, y1, super.width - 2 * PADDING3);
            // Each widget advances the cursor by its own height plus 5 and ascent/3; a 20-pixel
            // widget with ascent 12 moves it down 29.
            y1 += height + PADDING3 + ascent / 3;
        }

        g.setColor(Palette.COLORS[super.depth]);
        // Draws the outline and then fills 5-pixel strips along all four edges in the depth
        // colour, so the frame is PADDING3 thick.
        g.drawRoundRect(super.x, super.y, super.width, y1 - super.y, 10, 10);
        g.fillRoundRect(super.x, super.y, PADDING3, y1 - super.y, 10, 10);
        g.fillRoundRect(super.x + super.width - PADDING3, super.y, PADDING3, y1 - super.y, 10, 10);
        g.fillRoundRect(super.x, super.y, super.width, PADDING3, 10, 10);
        g.fillRoundRect(super.x, y1 - PADDING3, super.width, PADDING3, 10, 10);

        String label = StringDecoder.xorDecode("");
        int length = g.getFontMetrics().stringWidth(label);

        g.setColor(Palette.COLORS[0]);
        // Paints over part of the top edge in the background colour so the label text sits in a
        // gap in the frame.
        g.drawLine(super.x + 2 * PADDING3 - 4, super.y, super.x + 2 * PADDING3 + length + 4, super.y);
        g.fillRect(super.x + 2 * PADDING3 - 4, super.y, length + 8, PADDING3);

        g.setColor(Palette.TEXT_COLOR);
        g.drawString(label, super.x + 2 * PADDING3, super.y + ascent / 3);

        height = y1 - super.y;

        super.height = height;

        return height;
    }

    public static void main(String args[]) {
    }

    /**
     * Drops widgets whose nodes are no longer visited and adds widgets for
     * newly visited registry entries.
     */
    private void computeDepth() {
        // Works on a clone so the removals below change only this local list; the registry's
        // entries must be OpNode instances because of the cast in the second loop.
        Vector names = (Vector) source.copyEntries().clone();

        int i = 0;
        // Increments i only when a widget is kept; on removal the next widget shifts into slot i
        // and iMax shrinks instead.
        for (int iMax = items.size(); i < iMax; ) {
            TextWidget widget = (TextWidget) items.elementAt(i);

            TreeNode node = widget.getSource();

            if (!node.isVisited()) {
                items.removeElementAt(i);
                iMax--;
            } else {
                i++;
            }

            // Takes every node that already had a widget out of the candidates, whether it was
            // kept or dropped, so the next loop never adds a second widget for a kept node.
            names.removeElement(node);
        }

        i = 0;
        for (int iMax = names.size(); i < iMax; i++) {
            TreeNode node = (OpNode) names.elementAt(i);

            // Only visited nodes get a widget; unvisited entries are left out until a later update
            // finds them visited.
            if (node.isVisited())
                items.addElement(new TextWidget(node));
        }
    }

    public BaseWidget buildWidget(TreeNode source) {
        BaseWidget model;

        if ((model = ((RootPanel) parent).findStackView(source)) != null)
            return model;

        return ((RootPanel) parent).findGlobalView(source);
    }

    public void update() {
        computeDepth();

        for (int i = 0, iMax = items.size(); i < iMax; i++)
            ((TextWidget) items.elementAt(i)).update();
    }
}
