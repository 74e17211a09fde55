package org.garlavio.flowchart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The base AST box to be laid out and drawn.
 */
public class Box2 implements Cloneable {
    
    /** Left coordinate of this box (in its parent's coordinate system). */
    private int left;
    
    /** The height of this box (in pixels). */
    private int height;
    
    /** Default number of lines of text (of basic boxes). */
    public static final int DEFAULT_LINES = 1;

    /** Default margin between box edge and text (pixels). */
    public static final int MARGIN = 20;

    /** Top coordinate of this box (in its parent's coordinate system). */
    private int top;
    
    /** Input/output port on right-hand side of box.  Used to connect
      * to child boxes. */
    public static final int SIDE_PORT = 3;

    /** Input/output port on left-hand side of box. */
    public static final int LEFT_PORT = 2;

    /** Input port on top of box.  Used to connect to previous box
      * in execution sequence. */
    public static final int TOP_PORT = 0;

    /** Default padding between boxes (pixels). */
    public static final int PADDING = 20;

    /** Width of this box (in pixels). */
    private int width;

    public int getBottom() {
        return top + height;
    }
    
    /** Returns the coordinates of the specified port, in this box's parent 
     * coordinates.  Returns <I>false</I> if the box doesn't have the 
     * specified port (includes boxes that are not visible). */
    public boolean locatePort(int whichPort, Point pt) {
        return true;
    }
    
    /** Measures and arranges this box. */
    public void layout(FontMetrics fm) {
        measure(fm);
        arrange();
    }

    /** Shifts the position by the specified offset. */
    public void shift(int dx, int dy) {
        left += dx;
        top += dy;
    }

    public Box2(int l, int t) {
        left = l;
        top = t;
        height = width = 0;
    }
    
    public static void main(String[] args) {
    }

    /** Measures the dimensions of this box. */
    public void measure(FontMetrics fm) {
    }

    public int getTop() {
        return top;
    }
    
    /** Highlights this AST box and its parts (in red). */
    public void paintHighlighted(Graphics g, FontMetrics fm) {
        Color old = g.getColor();
        g.setColor(Color.RED);
        paint(g, fm);
        g.setColor(old);
    }

    public int getWidth() {
        return width;
    }

    public int getRight() {
        return left + width;
    }

    public void setLeft(int l) {
        left = l;
    }
    
    /** Assigns the position of the upper left-hand corner of this box. */
    public void setPosition(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public int getLeft() {
        return left;
    }
    
    /** Returns <I>true</I> if this box is a terminal box (start, end). */
    public boolean isEnd() {
        return false;
    }
    
    /** Returns <I>true</I> if this box is visible on the diagram (i.e., not a stub). */
    public boolean isVisible() {
        return true;
    }
    
    /** Draws the AST box (and its parts). */
    public void paint(Graphics g, FontMetrics fm) {
    }

    public void arrange() {
    }

    public void setWidth(int w) {
        width = w;
    }

    public int getHeight() {
        return height;
    }

    public Point getPoint(int p) {
        return null;
    }

    public void setTop(int t) {
        top = t;
    }

    public void setHeight(int h) {
        height = h;
    }
}
