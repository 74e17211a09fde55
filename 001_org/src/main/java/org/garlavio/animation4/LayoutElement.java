/*
 * Base for laid-out elements: measure records position, width and font ascent and returns a height
 * of 0, while onClick and update do nothing. Subclasses call super.measure first and then draw
 * from these fields.
 */
package org.garlavio.animation4;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LayoutElement implements Palette {
    public final static int NONE = -1;

    protected int height, width, x, y;
    protected int ascent;

    protected int measure(Graphics g, Font font, FontMetrics metrics,
                          int offsetX, int offsetY, int size)
    {
        this.x = offsetX;
        this.y = offsetY;

        this.width = size;

        this.ascent = metrics.getAscent();

        return 0;
    }

    protected void onClick(int x, int y) {
        // by default, ignore clicks
    }

    public void update() {
        // by default, ignore updates
    }

    public int getX() {
        return this.x;
    }

    public int getWidth() {
        return this.width;
    }
}
