/*
 * Draws one link as a red connector from the bottom-right corner of its source widget to that of
 * its target, routed through a vertical track at an x the caller gives. updateBounds caches the
 * endpoints, and they must be refreshed after widgets move. The router reads them through getMinY
 * and getMaxY to order tracks. The shape drawn is fixed by STYLE.
 */
package org.garlavio.diagram.link;

import java.awt.Color;
import java.awt.Graphics;

import org.garlavio.animation.widget.BaseWidget;
import org.garlavio.animation4.Palette;

/**
 * 1 - Simple line with arrowhead
 * 2 - Rectangular tracks with arrowhead
 * 3 - Arc from lowest to highest
 */
public class LinkSegment implements Palette {

    /**
     *
     * @return Minimum (numerical) Y coordinate
     */
    public int getMinY() {
        return (y1 < y2 ? y1 : y2);
    }


    public Link getLink() {
        return link;
    }


    public void draw(Graphics g, int middle) {

        g.setColor(HIGHLIGHT_COLOR);

        // STYLE is STYLE_BOX, which has no case of its own, so the default branch runs.
        switch (STYLE) {
            default: {
                // box style
                    int minY1 = y1;
                    int maxY2 = y2;

                    if (y1 > y2) {
                        minY1 = y2;
                        maxY2 = y1;
                    }

                    // Vertical bar at the track, extended one pixel past each end so it meets the
                    // 2-pixel horizontal bars.
                    g.fillRect(middle-1, minY1-1, 2, maxY2-minY1+2);

                    int minX = middle;
                    int maxX = x1;

                    if (middle > x1) {
                        minX = x1;
                        maxX = middle;
                    }

                    // Horizontal bar from the source end to the track, ordered so its width stays
                    // positive. Example: middle 310 and x1 150 give a bar starting at 150, 161
                    // pixels wide.
                    g.fillRect(minX, y1-1, maxX -minX +1, 2);

                    minX = middle;
                    maxX = x2;

                    if (middle > x2) {
                        minX = x2;
                        maxX = middle;
                    }

                    g.fillRect(minX, y2-1, maxX -minX +1, 2);

                    // Arrowhead with its tip at the target end and its base 10 pixels to the
                    // right, 10 pixels high.
                    int[] i1 = new int[] {(x2+10), (x2+10), x2};
                    int[] i2 = new int[] {(y2+5), (y2-5), y2};
                    g.fillPolygon(i1,i2,3);
                break;
            }
            case STYLE_ARC:
                int moop = 0;
                // The body returns on its first pass, so it runs once and resets the colour
                // itself.
                while (moop == 0) {
                    int ix1 = (x1<x2?x1:x2);
                    int iy1 = (y1<y2?y1:y2);
                    // Right half of an ellipse spanning the two ends vertically, drawn twice one
                    // pixel apart for thickness.
                    g.drawArc(ix1,iy1,Math.abs(middle-(x1<x2?x1:x2)),Math.abs(y1-y2),-90,180);
                    g.drawArc(ix1+1,iy1,Math.abs(middle-(x1<x2?x1:x2)),Math.abs(y1-y2),-90,180);
                    int w1 = x1;
                    int w2 = x2;
                    g.drawLine(w1,y1,(middle+w1)/2,y1);
                    g.drawLine(w2,y2,(middle+w2)/2,y2);

                    // A second line on each stub, on the side facing the other end, thickens it.
                    if (y1 > y2) {
                        g.drawLine(w2,y2+1,(middle+w2)/2,y2+1);
                        g.drawLine(w1,y1-1,(middle+w1)/2,y1-1);
                    }
                    else {
                        g.drawLine(w1,y1+1,(middle+w1)/2,y1+1);
                        g.drawLine(w2,y2-1,(middle+w2)/2,y2-1);
                    }


                int[] i1 = new int[] {(x2+10), (x2+10), x2};
                int[] i2 = new int[] {(y2+5), (y2-5), y2};
                g.fillPolygon(i1,i2,3);
                g.setColor(Palette.DEFAULT_COLOR);
                    return;
                }
                break;
            case STYLE_LINE:
                // vertical track at middle joined to both ends, arrowhead at the target

                g.drawLine(middle,y1,middle,y2);
                g.drawLine(x1,y1,middle,y1);
                g.drawLine(x2,y2,middle,y2);

                g.drawLine((x2+10),(y2+5),x2,y2);
                g.drawLine((x2+10),(y2-5),x2,y2);
                break;
        }

        g.setColor(Palette.DEFAULT_COLOR);
    }

    private static final int STYLE_LINE = 1;
    private Link link;

    private static final int STYLE_BOX = 2;
    private static final int STYLE_CORNER = STYLE_BOX;
    private static final int STYLE_ARC = 3;
    // style used by draw
    private static final int STYLE = STYLE_BOX;
    private int y2;
    private int y1;

    private static final Color HIGHLIGHT_COLOR = Color.red;

    public LinkSegment(Link l) {
        link = l;
        updateBounds();
    }

    public void updateBounds() {
        BaseWidget b1 = link.getSource();
        // The endpoint is the widget's right edge at its bottom.
        x1 = b1.getX();
        x1 += b1.getWidth();
        y1 = b1.getBottom();
        BaseWidget b2 = link.getTarget();
        x2 = b2.getX();
        x2 += b2.getWidth();
        y2 = b2.getBottom();
    }

    /**
     *
     * @return Maximum (numerical) Y coordinate
     */
    public int getMaxY() {
        return (y1 > y2 ? y1 : y2);
    }

    private int x1;
    private int x2;
    private static final int ARROW_SIZE = 10;
}
