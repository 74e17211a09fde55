/*
 * Draws connector lines for the flowchart on an AWT Graphics. drawSegment draws a plain line, and
 * drawArrow draws the same line with an outlined triangular head at the end point. The head always
 * points along one of the four axis directions.
 */
package org.garlavio.flowchart;

import java.awt.Graphics;

public class ArrowDrawer {

    private static void drawTriangle(
        final Graphics g,
        final int x0, final int y0,
        final int x1, final int y1,
        final int x2, final int y2)
    {
        g.drawLine(x0, y0, x1, y1);// triangle;
        g.drawLine(x1, y1, x2, y2);
        g.drawLine(x2, y2, x0, y0);
    }

    public static void drawArrow(
        final Graphics g,
        final int start_x,
        final int start_y,
        final int end_x,
        final int end_y)
    {
        g.drawLine(start_x, start_y, end_x, end_y);// segment
        final int dx = end_x - start_x;
        final int dy = end_y - start_y;
        // The sign of dx picks a left- or right-pointing head, and dy is checked only when dx is
        // zero. A diagonal line therefore gets a horizontal head, and a zero-length line gets no
        // head. Example: from (50,0) to (0,0), dx is -50, so the triangle has its tip at (0,0) and
        // its base corners at (10,5) and (10,-5).
        if (dx < 0) drawTriangle(g, end_x, end_y, end_x+10, end_y+5, end_x+10, end_y-5);
            else if (dx > 0) drawTriangle(g, end_x, end_y, end_x-10, end_y+5, end_x-10, end_y-5);
                else if (dy < 0) drawTriangle(g, end_x, end_y, end_x+5, end_y+10, end_x-5, end_y+10);
                    else if (dy > 0) drawTriangle(g, end_x, end_y, end_x+5, end_y-10, end_x-5, end_y-10);
    } // drawArrow

    public static void drawSegment(
        final Graphics g,
        final int start_x,
        final int start_y,
        final int end_x,
        final int end_y)
    {
        g.drawLine(start_x, start_y, end_x, end_y);// segment
    }

    public static void main(final String[] args) {
        // unused
        return;
    }

}
