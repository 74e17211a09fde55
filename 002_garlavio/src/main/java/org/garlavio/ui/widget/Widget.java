package org.garlavio.ui.widget;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 *  <p> The default widget does nothing visually.
 */

public class Widget implements ColorScheme {
    protected int x, y;
    protected int width, height;
    protected int ascent;

    public static final int NONE = -1;

    public Widget() {

    }

    /** <p> Handles a click on the widget. </p>
     * @param x click's x-coordinate.
     * @param y click's y-coordinate.
     *
     */
    protected void handleClick(int x, int y) {

    }

    protected int layout(Graphics g, Font f, FontMetrics fm, int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.ascent = fm.getAscent();

        return 0;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public void reset() {

    }
}
