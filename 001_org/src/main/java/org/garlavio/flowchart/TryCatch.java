package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.StringDecoder;

/** 
 * A statement in the AST whose body is followed by a parenthesized label.
 */
public class TryCatch extends BlockNode2 {
    /** Holds the parenthesized label that follows the body. */
    private DecisionBox label;
    
    /** The program flow box of the body. */
    private Box2 body;
    
    /** Draws the line from the left side of the label back up to the top
     * of the body. */
    private void paintCatchLine(Graphics g) {
        Point p = (body == null ? label.getPoint(Group.TOP_PORT) :
                                  body.getPoint(Group.TOP_PORT));
        Point r = label.getPoint(Group.LEFT_PORT);
        int x = -getOffset();
        int y = p.y - PADDING;

        
        g.drawLine(r.x, r.y, x, r.y);
        g.drawLine(x, r.y, x, y);
        ArrowDrawer.drawArrow(g, x, y, 0, y);
        ArrowDrawer.drawArrow(g, 0, y, p.x, p.y);
    }

	/** Arranges the label and the body of this AST box. */
	public void prepare() {
        label.arrange();

        if (body != null) {
            body.arrange();
        }
    }
    
    /** Draws the line from the right side of the label down to the bottom
     * of this AST box. */
    private void paintTryLine(Graphics g) {
        Point p = label.getPoint(Group.SIDE_PORT);
        int x = p.x + PADDING;
        int y = getHeight() - PADDING;
        
        g.drawLine(p.x, p.y, x, p.y);
        g.drawLine(x, p.y, x, y);
        g.drawLine(x, y, 0, y);
        g.drawLine(0, y, 0, getHeight());
    }

    /** Creates a new statement on the flowchart AST. */
    public TryCatch(int l, int t, String text, FontMetrics fm) {
        super(l, t, text, fm);
    }

    private void layoutBody(LayoutContext ctx) {
        try {
            Point p = body.getPoint(TOP_PORT);

            if (p.x != 0 || p.y != ctx.cursorY) {
                body.shift(-p.x, ctx.cursorY - p.y);
            }

            ctx.cursorY = body.getBottom() + PADDING;
            ctx.minX = body.getLeft();
            ctx.maxX = body.getRight();
        }
        catch (Exception ex) {
        }
    }

    public DecisionBox getDecisionBox() {
        return label;
    }

    /** Lays out the positions of the children of this statement. */
    public void layoutGroup(LayoutContext ctx) {
        ctx.cursorY = PADDING * 2;        
        layoutBody(ctx);
        layoutLabel(ctx);
        ctx.minX -= PADDING;
        ctx.cursorY += PADDING * 2;
    }

    public void measure(FontMetrics fm) {
        label.measure(fm);
        if (body != null) {
            body.measure(fm);
        }
    }

    private int parseTry(String text, FontMetrics fm) {
        String body2;
        int end;

        try {
            // Skip the keyword before the body.
            int pos = CodeScanner.skipWhitespace(text, 0) + 2;

            pos = CodeScanner.skipWhitespace(text, pos);
        
            char c = text.charAt(pos);

            if (c == ';') {
                body = null;
                return pos + 1;
            }
            
            if (c != '{') {
                int stop = CodeScanner.skipStatement(text, pos);
                body2 = text.substring(pos, stop).trim();
                body2 = CodeScanner.stripComments(body2);
                body = ElementFactory.create(body2, fm);
                return stop + 1;
            }
            
            end = CodeScanner.skipWhitespace(text, pos + 1);

            if (text.charAt(end) == '}') {
                body = null;
            }
            else {
                end = CodeScanner.findClosing(text, c, pos);
                String block = text.substring(pos + 1, end).trim();
                body = parseBody(block, fm);
            }
        }
        catch (Exception ex) {
            body = null;
            return -1;
        }

        return end + 1;
    }

    private int parseLabel(String text, FontMetrics fm, int start) {
        try {
            int pos = CodeScanner.indexOfSkipping(text, '(', start);
            int end = CodeScanner.skipWhitespace(text, pos + 1);

            if (text.charAt(end) == ')') {
                label = new DecisionBox(0, 0, 
                        StringDecoder.xorDecode(""), fm);
            }
            else {
                end = CodeScanner.findClosing(text, '(', pos);
                String lab = text.substring(pos + 1, end).trim();
                label = new DecisionBox(0, 0, lab, fm);
            }
            return end + 1;
        }
        catch (Exception ex) {
        }

        label = new DecisionBox(0, 0, 
                StringDecoder.xorDecode(""), fm);
        return -1;
    }

    /** Draws the arrow from the bottom of the body to the top of the label. */
    private void paintBody(Graphics g) {
        if (body == null) {
            paintFrame(g);
            return;
        }

        if (!body.isVisible()) {
            return;
        }

        // Port 1 is the bottom of the box.
        Point pt = body.getPoint(1);
        Point ce = label.getPoint(TOP_PORT);

        ArrowDrawer.drawArrow(g, pt.x, pt.y, ce.x, ce.y);
    }

    public Box2 getBody() {
        return body;
    }
    
    public static void main(String[] args) {
    }
    
    public int parse(String text, FontMetrics fm) {
        int pos = parseTry(text, fm);

        return pos = parseLabel(text, fm, pos);
    }
    
    private Box2 parseBody(String text, FontMetrics fm) {
        try {
            int pos = CodeScanner.skipStatement(text, 0) + 1;

            if (CodeScanner.skipStatement(text, pos) < 0) {
                String body2 = text.substring(0, pos);
                body2 = CodeScanner.stripComments(body2);
                return ElementFactory.create(body2, fm);
            }

            return new SequenceBlock(0, 0, text, fm);
        }
        catch (Exception ex) {
        }
        return null;
    }

    private void paintFrame(Graphics g) {
        ArrowDrawer.drawArrow(g, 0, 0, 0, PADDING * 2);
    }

    private void layoutLabel(LayoutContext ctx) {
        Point p = label.getPoint(TOP_PORT);
        int kx;
        
        if (p.x != 0 || p.y != ctx.cursorY) {
            label.shift(-p.x, ctx.cursorY - p.y);
        }

        ctx.cursorY = label.getBottom();

        if ((kx = label.getRight() + PADDING) > ctx.maxX) {
            ctx.maxX = kx;
        }
        if ((kx = label.getLeft()) < ctx.minX) {
            ctx.minX = kx;
        }
    }

    /** Draws the AST box and its parts. */
    public void draw(Graphics g, FontMetrics fm) {
        label.paint(g, fm);
        paintBody(g);

        if (body != null) {
            body.paint(g, fm);
            paintFrame(g);
        }
        
        paintCatchLine(g);
        paintTryLine(g);
    }
    
}
