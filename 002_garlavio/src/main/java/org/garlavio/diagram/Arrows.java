/*
 * Draws plain segments and arrows with an AWT Graphics. drawArrow strokes the shaft, then uses the
 * sign of the x difference and then the y difference to choose one of four fixed arrowheads at the
 * end point, which drawTriangle outlines with three lines.
 */
package org.garlavio.diagram;

import java.awt.Graphics;

public class Arrows {

    // Arrows.drawSegment(): Draw a line between point [x1,y1] and a 
    // point [x2,y2].
    public static void drawSegment(Graphics g,
        int x1, int y1, 
        int x2, int y2) {
        g.drawLine(x1,y1,x2,y2);
    }

    // Arrows.drawArrow(): Draw an arrow from point [x1,y1] to a point 
    // [x2,y2]
    public static void drawArrow(Graphics g, 
        int x1, int y1, 
        int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
        int dx = x2 - x1;
        int dy = y2 - y1;

        // A nonzero dx chooses a left- or right-pointing head 10 long, even on a slanted line, and
        // a zero-length arrow gets no head; e.g. (0,0) to (0,20) gives dx 0 and dy 20, so the head
        // corners are (5,10) and (-5,10).
        if (dx < 0)
            drawTriangle(g,x2,y2,
                x2 + 10, y2 + 5,
                x2 + 10, y2 - 5);
        else if (dx > 0)
            drawTriangle(g,x2,y2,
                x2 - 10, y2 + 5,
                x2 - 10, y2 - 5);
        else if (dy < 0)
            drawTriangle(g, x2, y2,
                x2 + 5, y2 + 10,
                x2 - 5, y2 + 10);
        else if (dy > 0)
            drawTriangle(g, x2, y2,
                x2 + 5, y2 - 10,
                x2 - 5, y2 - 10);
    }

    private static void drawTriangle(Graphics g,
        int x1, int y1, 
        int x2, int y2, 
        int x3, int y3) {
        g.drawLine(x1, y1, x2, y2);
        g.drawLine(x2, y2, x3, y3);
        g.drawLine(x3, y3, x1, y1);
    }
    public static void main(String[] args){
    }
}
