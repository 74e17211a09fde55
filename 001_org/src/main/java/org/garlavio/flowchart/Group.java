/*
 * Group parses its own source text while it is being constructed and then lays out its children.
 * arrange runs prepare so subclasses can arrange their children, then layoutChildren, which has
 * layoutGroup place them through a fresh LayoutContext and derives this box's offset, width and
 * height from the bounds left there. The top and bottom ports sit at the children's x origin, and
 * paint moves the Graphics there so draw works in child coordinates.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A complex AST box that has a sequence of child elements.
 */
public class Group extends Box2 {
    private int offset;
    
    public Group(int l, int t, String text, FontMetrics fm) {
        super(l, t);
        // The overridable parse runs inside this superclass constructor, before the body of any
        // subclass constructor has run.
        parseBody(text, fm);
    }

    /** Arranges the children and recomputes the size of this AST box. */
    public void arrange() {
        prepare();
        layoutChildren();
    }
    
    public Point getPoint(int port) {
        switch (port) {
            case TOP_PORT:
                return new Point(getLeft() + offset, getTop());
            case 1:
                // Bottom port.
                return new Point(getLeft() + offset, getBottom());
        }
        return null;
    }
    
    private void layoutChildren() {
        LayoutContext ctx = new LayoutContext(0, 0, 0);
        
        layoutGroup(ctx);
        // Children are placed around x = 0, and offset moves that origin inside the box; for
        // example, minX -60 and maxX 40 give offset 60 and width 100.
        offset = -ctx.minX;
        setWidth(ctx.maxX - ctx.minX);
        setHeight(ctx.cursorY);
    }
    
    public int getOffset() {
        return offset;
    }
    
    public boolean locatePort(int whichPort, Point pt) {
        switch (whichPort) {
          case TOP_PORT:
              pt.x = getLeft() + offset;
              pt.y = getTop();
              return true;
          case 1:
              // Bottom port.
              pt.x = getLeft() + offset;
              pt.y = getBottom();
              return true;
          }
          return false;
    }
    
    public void paint(Graphics g, FontMetrics fm) {
        int x = getLeft() + offset;
        int y = getTop();
        g.translate(x, y);
        draw(g, fm);
        g.translate(-x, -y);
    }
    
    public void prepare() {
    }
    
    public int parse(String text, FontMetrics fm) {
        return -1;
    }
    
    public void draw(Graphics g, FontMetrics fm) {
    }
        
    private void parseBody(String text, FontMetrics fm) {
        parse(text, fm);
        layoutChildren();
    }

    public void layoutGroup(LayoutContext ctx) {
    }

    public static void main(String[] args) {
    }
}
