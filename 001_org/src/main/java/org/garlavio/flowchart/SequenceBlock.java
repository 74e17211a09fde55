/*
 * Flowchart group for a run of statements. parse splits the source into tokens with
 * CodeScanner.nextToken and builds one element per token through ElementFactory into an array;
 * with no tokens the array stays null. layoutGroup stacks the elements downward with 20-pixel
 * gaps, and draw paints each element with an arrow from the element before it. Most methods catch
 * every exception, so a null array makes them return null or true, or do nothing, instead of
 * failing.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class SequenceBlock extends Group {

    /**
     * Child elements in source order, or null when parse found no tokens.
     */
    private Box2[] elements;

    public Box2 getLast() {
        try {
            return elements[elements.length - 1];
        } catch (Exception ex) {}
        return null;
    }

    public void prepare() {
        try {
            for (int i = 0; i < elements.length; i++) {
                elements[i].arrange();
            }
        } catch (Exception ex) {}
        return;
    }

    public void measure(final FontMetrics fm) {
        try {
            for (int i = 0; i < elements.length; i++) {
                elements[i].measure(fm);
            }
        } catch (Exception ex) {}
        return;
    }

    public void drawConnector(final Graphics g, final int i) {
        try {
            // The first element has no predecessor, so no arrow leads into it. Each later arrow
            // runs from the previous element's exit port 1 to this element's entry port 0. It is
            // skipped when the previous element is invisible, as StartBox and EndBox are.
            if (i <= 0) return;
            final int last = i - 1;
            if (elements[last].isVisible()) {
                final Point pt0 = elements[i].getPoint(0);
                final Point pt1 = elements[last].getPoint(1);
                ArrowDrawer.drawArrow(g, pt1.x, pt1.y, pt0.x, pt0.y);
            }
        } catch (Exception ex) {}
    }

    public void layoutGroup(final LayoutContext ctx) {
        if (elements == null) return;
        final Point pt = new Point();
        int n = 0;
        // Starting at -20 makes the first += 20 place the first element's entry port at y=0.
        // Example: heights 40 and 30 give spans 0..40 and 60..90, and the cursor ends at 90. minX
        // and maxX are only widened here, never reset.
        ctx.cursorY = -20;
        for (int i = 0; i < elements.length; i++) {
            ctx.cursorY += 20;
            elements[i].locatePort(0, pt);
            if ((pt.x != 0) || (pt.y != ctx.cursorY)) {
                elements[i].shift(-pt.x, ctx.cursorY - pt.y);
            }
            ctx.cursorY = elements[i].getBottom();
            n = elements[i].getLeft();
            if (n < ctx.minX) ctx.minX = n;
            n = elements[i].getRight();
            if (n > ctx.maxX) ctx.maxX = n;
        }
        return;
    }

    public boolean isVisible() {
        try {
            // The group's visibility follows its last element. It is true when the array is null
            // or empty.
            return elements[elements.length - 1].isVisible();
        } catch (Exception ex) {}
        return true;
    }

    public int layoutChildren() {
        return elements == null ? 0 : elements.length;
    }

    public int parse(
        final String source,
        final FontMetrics fm)
    {
        // Collects the elements in a growable list first, because the token count is known only
        // after scanning.
        final Vector temp = new Vector(2, 1);
        final CodeScanner scn = new CodeScanner(source);
        String text = null;
        Box2 pico = null;
        while ((text = scn.nextToken()) != null) {
            pico = ElementFactory.create(text, fm);
            temp.addElement(pico);
        }

        int n = temp.size();
        if (n > 0) {
            elements = new Box2[n];
            temp.copyInto(elements);
        } else {
            elements = null;
        }

        return 0;
    }

    public void draw(final Graphics g, final FontMetrics fm) {
        try {
            for (int i = 0; i < elements.length; i++) {
                elements[i].paint(g, fm);
                drawConnector(g, i);
            }
        } catch (Exception ex) {}
        return;
    }

    public SequenceBlock(
        final int x,
        final int y,
        final String text, final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    public static void main(final String[] args) {
        return;
    }

    public Box2 getElement(final int i) {
        try {
            return elements[i];
        } catch (Exception ex) {}
        return null;
    }

} // SequenceBlock
