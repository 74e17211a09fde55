package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Branch -- an AST statement that forks the program flow.
 */
public class Branch extends CallStatement {
    /** The AST box in the body of this statement. */
    private Box2 body;
    
    public Branch(int l, int t, String text, FontMetrics fm) {
        super(l, t, text, fm);
    }
    
    /** Draws the line from the bottom of the decision box down to the
      * bottom of this AST box. */
    private void drawStem(Graphics g) {
        DecisionBox dc = getDecisionBox();
        // Port 1 is the bottom of the box.
        Point p = dc.getPoint(1);
        g.drawLine(p.x, p.y, p.x, getHeight());
    }
    
    /** Draws the lines leading from the bottom of the body back to the
      * left-hand margin of this AST box. */
    public void paintBranch(Graphics g) {
        if (body == null) {
            drawStem(g);
        }
        else if (body.isVisible()) {
            Point pt = body.getPoint(1);
        
            int y = getHeight() - Branch.PADDING;
            g.drawLine(pt.x, pt.y, pt.x, y);
            g.drawLine(pt.x, y, 0, y);
            g.drawLine(0, y, 0, y + PADDING);
        }
    }

    /** Draws the lines that connect the left side of the decision box
     * to the top of the body.
     */
    public void paintJoin(Graphics g) {
        if (body != null) {
            DecisionBox dc = getDecisionBox();
            Point p = dc.getPoint(Box2.LEFT_PORT);
            Point pt = body.getPoint(Box2.TOP_PORT);
        
            g.drawLine(p.x, p.y, pt.x, p.y);
            ArrowDrawer.drawArrow(g, pt.x, p.y, pt.x, pt.y);
        }
    }
    
    public void drawStub(Graphics g) {
        drawStem(g);
    }

    /** Lays out the body of this statement to the left of the decision box.
     */
    public void layoutGroup(LayoutContext ctx) {
        super.layoutGroup(ctx);

        try {
            int kx;

            Point p = body.getPoint(Box2.TOP_PORT);

            int bx = p.x - body.getRight() - PADDING;
            if ((kx = ctx.minX - PADDING) < bx) {
                bx = kx;
            }

            if (p.x != bx || p.y != ctx.cursorY) {
                body.shift(bx - p.x, ctx.cursorY - p.y);
            }

            ctx.minX = body.getLeft();
            ctx.cursorY = body.getBottom() + PADDING * 2;
        }
        catch (Exception ex) {
        }
    }

    /** Returns the AST box in the body of this statement. */
    public Box2 getBody() {
        return body;
    }

	/** Arranges this AST box and its body. */
	public void prepare() {
        super.prepare();
        if (body != null) {
            body.arrange();
        }
    }
    
	/** Measures the dimensions of this box and its parts. */
	public void measure(FontMetrics fm) {
        super.measure(fm);
        if (body != null) {
            body.measure(fm);
        }
    }
    
    /** Draws the AST box (and its parts). */
    public void draw(Graphics g, FontMetrics fm) {
        super.draw(g, fm);
        if (body != null) {
            paintJoin(g);
            body.paint(g, fm);
        }
        paintBranch(g);

        drawStub(g);
    }
    
    public static void main(String[] args) {
    }
    
    /**
     * Parses a branch statement.  After the closing parenthesis, the body is
     * either ';', a '{' block or a single statement.
     * @returns the position where the body ends, or -1.
     */
    public int parse(String text, FontMetrics fm) {
        super.parse(text, fm);
        
        int closeParen = CodeScanner.findClosing(text, '(', 0);
        int end = CodeScanner.skipWhitespace(text, closeParen + 1);
        
        if (end < 0) {
            return -1;
        }
        char c = text.charAt(end);

        if (c == ';') {
            body = null;
            return end;
        }
        else if (c == '{') {
            int kk = CodeScanner.skipWhitespace(text, end + 1);

            if (text.charAt(kk) == '}') {
                body = null;
                return kk;
            }
            
            int closePos = CodeScanner.findClosing(text, '{', end);
            String block = text.substring(end + 1, closePos);
            body = parseBody(block, fm);
            return closePos;
        }
        
        // Single-statement case:
        int stop = CodeScanner.skipStatement(text, end) + 1;
        String body2 = text.substring(end, stop);
        body = ElementFactory.create(body2, fm);
        return stop;
    }

    private Box2 parseBody(String text, FontMetrics fm) {
        int kk = CodeScanner.skipStatement(text, 0) + 1;

        if ((kk = CodeScanner.skipStatement(text, kk)) < 0) {
            return ElementFactory.create(text, fm);
        }
        return new SequenceBlock(0, 0, text, fm);
    }
}
