/*
 * Rectangular text box. measure sizes it to the widest text line plus PADDING4 on each side, and
 * paint draws the text through TextBox followed by the rectangle.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class ProcessBox extends TextBox {

    /**
     * Horizontal padding in pixels added to each side of the text.
     */
    public static final int PADDING4 = 10;

    // ---------- methods

    /**
     * Draws a box around the text block.
     *
     * @param g The graphics context.
     */
    public void drawBox(final Graphics g) {
        final int x = getLeft();
        final int y = getTop();
        g.drawRect(x, y, getWidth(), getHeight());
        return;
    }

    // ---------- constructors

    public ProcessBox(
        final int x,
        final int y,
        final String text, final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    public void measure(final FontMetrics fm) {
        final int count = countLines();
        final String s = getText();
        // One line: an 80-pixel string gives width 100 and a height of two font heights.
        if (count == 1) {
            final int width = fm.stringWidth(s);
            setWidth(width + 2 * PADDING4);
            setHeight(2 * fm.getHeight());
            return;
        }
        int max = 0;
        int pos = 0;
        int end = 0;
        String piece = null;
        String ss = s; // temp copy
        // Finds the widest line in the same way as DecisionBox: it scans from newline to newline,
        // then measures the text after the last newline on its own.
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
        setWidth(max + 2 * PADDING4);
        // Example: three lines with font height 15 give height 60, one font height more than the
        // text.
        setHeight((count + 1) * fm.getHeight());
    }

    // ---------- main method

    public static void main(final String[] args) {
        return;
    }

    public void paint(final Graphics g, final FontMetrics fm) {
        super.paint(g, fm);
        drawBox(g);
        return;
    }

} // ProcessBox
