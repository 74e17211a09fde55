package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * LoopBranch - a branch statement with a second body.
 */
public class LoopBranch extends Branch {
    /** The AST box in the second body of this statement. */
    private Box2 body;

    public Box2 getBody2() {
        return body;
    }

    public boolean isVisible() {
        if (super.isVisible() || body == null) {
            return true;
        }
        return body.isVisible();
    }
    
    /** Draws the line from the right side of the decision box to the top
      * of the second body. */
    public void paintBodyJoin(Graphics g) {
        if (body == null) {
            return;
        }

        DecisionBox box = getDecisionBox();
        Point p = box.getPoint(Group.SIDE_PORT);
        Point endPoint = body.getPoint(Group.TOP_PORT);

        g.drawLine(p.x, p.y, endPoint.x, p.y);
        ArrowDrawer.drawArrow(g, endPoint.x, p.y, endPoint.x, endPoint.y);
    }

    public void drawStub(Graphics g) {
        if (body == null) {
            super.drawStub(g);
        }
        else if (body.isVisible()) {
            // Port 1 is the bottom of the box.
            Point pt = body.getPoint(1);
        
            int y = getHeight() - Branch.PADDING;
            g.drawLine(pt.x, pt.y, pt.x, y);
            g.drawLine(pt.x, y, 0, y);
            g.drawLine(0, y, 0, y + PADDING);
        }
    }
    
    private Box2 parseBody(String text, FontMetrics fm) {
        try {
            int pos = CodeScanner.skipStatement(text, 0) + 1;

            if ((pos = CodeScanner.skipStatement(text, pos)) < 0) {
                return ElementFactory.create(text, fm);
            }
            
            return new SequenceBlock(0, 0, text, fm);
        }
        catch (Exception ex) {
        }
        return null;
    }
    
    /** Arranges the second body to the right of the decision box.
     * <P>Sets <I>ctx.maxX</I> to the rightmost X coordinate and
     * extends <I>ctx.cursorY</I> to the bottommost Y coordinate.
     */
    public void layoutGroup(LayoutContext ctx) {
        super.layoutGroup(ctx);

        if (body == null) {
            return;
        }

        DecisionBox box = getDecisionBox();

        // Place the body to the right of the decision box:
        Point p = body.getPoint(Group.TOP_PORT);
        int bx = p.x - body.getLeft() + PADDING;
        int kx;

        if ((kx = box.getRight() + PADDING) > bx) {
            bx = kx;
        }

        // Shift the body down (based on decision box height):
        int ky = box.getBottom() + PADDING;

        if (p.x != bx || p.y != ky) {
            body.shift(bx - p.x, ky - p.y);
        }

        ctx.maxX = body.getRight();

        if ((kx = body.getBottom() + PADDING * 2) > ctx.cursorY) {
            ctx.cursorY = kx;
        }
    }
    
    public int parse(String text, FontMetrics fm) {
        int pos = super.parse(text, fm) + 1;
        // Skip the keyword that introduces the second body.
        pos = CodeScanner.skipWhitespace(text, pos) + 4;
        
        pos = CodeScanner.skipWhitespace(text, pos);
        
        char c = text.charAt(pos);

        if (c == ';') {
            body = null;
        }
        else if (c == '{') {
            int kk = CodeScanner.skipWhitespace(text, pos + 1);

            if (text.charAt(kk) == '}') {
                body = null;
                pos = kk;
            }
            else {
                int closePos = CodeScanner.findClosing(text, c, pos);
                String block = text.substring(pos + 1, closePos);
                body = parseBody(block, fm);
                pos = closePos;
            }
        }
        else {
            String body2 = text.substring(pos, text.length());
            body = ElementFactory.create(body2, fm);
            pos = text.length();
        }
        
        return pos;
    }
    
    /** Measures the dimensions of this box and its parts. */
    public void measure(FontMetrics fm) {
        super.measure(fm);
        if (body != null) {
            body.measure(fm);
        }
    }

    /** Draws the AST box and its parts. */
    public void draw(Graphics g, FontMetrics fm) {
        super.draw(g, fm);
        if (body != null) {
            body.paint(g, fm);
        }

        paintBodyJoin(g);
    }

    public static void main(String[] args) {
    }

    public LoopBranch(int l, int t, String text, FontMetrics fm) {
        super(l, t, text, fm);
    }

	/** Arranges this AST box and its second body. */
	public void prepare() {
        super.prepare();
        if (body != null) {
            body.arrange();
        }
    }
}
