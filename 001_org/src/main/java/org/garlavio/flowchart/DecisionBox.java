/*
 * Diamond-shaped text box. measure makes it twice as wide and tall as the text. paint draws the
 * text through TextBox and then a diamond whose corners touch the midpoints of the box's sides.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class DecisionBox extends TextBox {

    public void paint(final Graphics g, final FontMetrics fm) {
        super.paint(g, fm);
        drawDiamond(g);
        return;
    }

    public static void main(final String[] args) {
        return;
    }

    public DecisionBox(
        final int x,
        final int y,
        final String text, final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    /**
     * Draws a diamond around the text block.
     *
     * @param g The graphics context.
     */
    public void drawDiamond(final Graphics g) {
        final int x0 = getLeft();
        final int y0 = getTop();
        final int width = getWidth();
        final int height = getHeight();
        // Example: left 0, top 0, width 100, height 40 gives diamond corners at (0,20), (50,0),
        // (100,20) and (50,40).
        final int xmid = x0 + (width / 2);
        final int ymid = y0 + (height / 2);
        final int y1 = y0 + height;
        g.drawLine(x0, ymid, xmid, y0);
        g.drawLine(x0, ymid, xmid, y1);
        final int x1 = x0 + width;
        g.drawLine(x1, ymid, xmid, y0);
        g.drawLine(x1, ymid, xmid, y1);
        return;
    }

    public void measure(final FontMetrics fm) {
        final int count = countLines();
        final String s = getText();
        // One line: a 60-pixel string gives width 120, and the height is two font heights.
        if (count == 1) {
            final int width = fm.stringWidth(s);
            setWidth(2 * width);
            setHeight(2 * fm.getHeight());
            return;
        }
        int max = 0;
        int pos = 0;
        int end = 0;
        String piece = null;
        String ss = s; // temp copy
        // Finds the widest line by stepping from one newline to the next with indexOfSkipping. The
        // text after the last newline is measured separately below.
        while ((end = CodeScanner.indexOfSkipping(ss, '\n', pos)) > 0) {
            piece = s.substring(pos, end);
            final int width = fm.stringWidth(piece);
            if (width > max) max = width;
            pos = end + 1;
            ss = s;
        }

        piece = s.substring(pos, s.length());
        final int width = fm.stringWidth(piece);
        if (width > max) max = width;
        setWidth(2 * max);
        // Example: three lines, widest 60 pixels, font height 15, gives width 120 and height 90.
        setHeight(2 * count * fm.getHeight());
    }

} // DecisionBox
