/*
 * Flowchart node for an if statement. parse reads the parenthesised condition into a DecisionBox,
 * then reads the following statement or brace block into a body element. prepare, measure,
 * layoutGroup and draw each handle the condition first and then the body. draw adds the entry
 * arrow, an arrow from the condition to the body, a path from the body's exit back up to the
 * condition's top, and a path from the condition's port 3 down to the node's bottom.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.StringDecoder;

public class IfStatement extends BlockNode2 {

    private DecisionBox condition;
    private Box2 body;

    /**
     * Returns the index after the body, text.length() for a body without braces, or -1 if parsing
     * the body throws.
     */
    public int parse(String text, final FontMetrics fm) {
        int pos = 0;
        pos = parseCondition(text, fm);
        pos = parseBody(text, fm, pos);
        return pos;
    }

    /**
     * From condition port 3, the line runs right to x = width - offset, down to 20 above the
     * node's bottom, left to x=0, then down to the bottom. Any exception, such as a null
     * condition, skips the drawing.
     */
    private void drawLoop(final Graphics g) {
        try {
            Point startPt = condition.getPoint(3);
            final int height = getHeight();
            final int yLoop = height - 20;
            final int xLoop = getWidth() - getOffset();
            g.drawLine(startPt.x, startPt.y, xLoop, startPt.y);
            g.drawLine(xLoop, startPt.y, xLoop, yLoop);
            g.drawLine(xLoop, yLoop, 0, yLoop);
            g.drawLine(0, yLoop, 0, height);
        } catch (Exception ex) {}
    }

    public static void main(final String[] args) {
        return;
    }

    /**
     * With no body, the loop path starts at the condition's exit port. An invisible body gets no
     * path at all.
     */
    private void drawBodyLink(final Graphics g) {
        try {
            Point startPt;
            Point endPt;
            if (body == null) {
                startPt = condition.getPoint(1);
                endPt   = condition.getPoint(0);
                drawLoopPath(g, startPt, endPt);
            }
            else {
                if (body.isVisible()) {
                    startPt = body.getPoint(1);
                    endPt   = condition.getPoint(0);
                    drawLoopPath(g, startPt, endPt);
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * The condition is laid out first, so the bounds are reset to its extent instead of widened.
     */
    private void layoutCondition(final LayoutContext ctx) {
        Point pt = condition.getPoint(0);// top point
        if ((pt.x != 0) || (pt.y != ctx.cursorY)) {
            condition.shift(-pt.x, ctx.cursorY - pt.y);
        }
        ctx.minX = condition.getLeft();
        ctx.maxX = condition.getRight();
        ctx.cursorY = condition.getBottom();
        return;
    }

    private void drawLoopPath(
        final Graphics g,
        final Point startPt,
        final Point endPt)
    {
        // The path drops 20 below the start and runs left to x = -offset. It then rises to 20
        // above the end, has an arrow right to x=0, and ends with an arrow down to the end point.
        // Example: start (0,100), end (0,40), offset 30 gives (0,120), (-30,120), (-30,20), an
        // arrow to (0,20), then an arrow to (0,40).
        final int start_y = startPt.y + 20;
        final int end_y = endPt.y - 20;
        final int offset = -getOffset();
        g.drawLine(startPt.x, startPt.y, startPt.x, start_y);
        g.drawLine(startPt.x, start_y, offset, start_y);
        g.drawLine(offset, start_y, offset, end_y);
        ArrowDrawer.drawArrow(g, offset, end_y, 0, end_y);
        ArrowDrawer.drawArrow(g, 0, end_y, endPt.x, endPt.y);
    }

    /**
     * The condition and the stem are painted before the body, and the loop paths are drawn last.
     */
    public void draw(final Graphics g, final FontMetrics fm) {
        condition.paint(g, fm);
        drawStem(g);
        if (body != null) {
            body.paint(g, fm);
            drawBackEdge(g);
        }
        drawBodyLink(g);
        drawLoop(g);
        return;
    }

    /**
     * A null body throws on the first line, which leaves the cursor at the condition's bottom.
     * Otherwise the body's top port moves to x=0, 20 below the condition, and the bounds widen to
     * cover it.
     */
    private void layoutBody(final LayoutContext ctx) {
        try {
            final Point pt = body.getPoint(0);
            ctx.cursorY += 20;
            if ((pt.x != 0) || (pt.y != ctx.cursorY)) {
                body.shift(-pt.x, ctx.cursorY - pt.y);
            }
            ctx.cursorY = body.getBottom();
            int n = body.getLeft();
            if (n < ctx.minX) ctx.minX = n;
            n = body.getRight();
            if (n > ctx.maxX) ctx.maxX = n;
        } catch (Exception ex) {}
    }

    private void drawStem(final Graphics g) {
        ArrowDrawer.drawArrow(g, 0, 0, 0, condition.getTop());
    }

    /**
     * Starting at y=40 leaves room for the stem arrow from (0,0) to the condition's top. Example:
     * a condition spanning -50..50 and a body spanning -40..40 give bounds of -70..70, and the
     * cursor ends 60 below the body.
     */
    public void layoutGroup(final LayoutContext ctx) {
        ctx.cursorY = 40;
        layoutCondition(ctx);
        layoutBody(ctx);
        ctx.minX -= 20;
        ctx.maxX += 20;
        ctx.cursorY += 60;
        return;
    }

    /**
     * Returns the index after the closing parenthesis. Empty or whitespace-only parentheses
     * produce a condition box from StringDecoder.xorDecode without calling findClosing. Otherwise
     * the condition text is trimmed, but comments are not stripped.
     */
    private int parseCondition(String text, final FontMetrics fm) {
        int end = 0;
        final int start = CodeScanner.indexOfSkipping(text, '(', 0);
        final int pos = CodeScanner.skipWhitespace(text, start + 1);
        if (text.charAt(pos) == ')') {
            condition = new DecisionBox(0, 0, StringDecoder.xorDecode(""), fm);
            end = pos;
        }
        else {
            end = CodeScanner.findClosing(text, '(', start);
            String s = text.substring(start + 1, end);
            s = s.trim();
            condition = new DecisionBox(0, 0, s, fm);
        }
        final int pos2 = end + 1;
        return pos2;
    }

    public void measure(final FontMetrics fm) {
        condition.measure(fm);
        if (body != null) body.measure(fm);
        return;
    }

    /**
     * The arrow runs from the condition's port 1 to the body's top port 0.
     */
    private void drawBackEdge(final Graphics g) {
        try {
            Point fromPt = body.getPoint(0);
            Point toPt   = condition.getPoint(1);
            ArrowDrawer.drawArrow(g, toPt.x, toPt.y, fromPt.x, fromPt.y);
        } catch (Exception ex) {}
    }

    public void prepare() {
        condition.arrange();
        if (body != null) body.arrange();
        return;
    }

    public IfStatement(
        final int x,
        final int y,
        final String text,
        final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    /**
     * A ';' gives a null body and returns the index after it. '{' followed only by whitespace and
     * '}' gives a null body and returns the index after that '}'. Non-empty braces pass their
     * trimmed contents to the two-argument parseBody. Any other start takes the rest of the text
     * as one element.
     */
    private int parseBody(final String text0, final FontMetrics fm, final int i) {
        int pos = i;
        int end = -1;
        String text = text0;
        try {
            pos = CodeScanner.skipWhitespace(text, pos);
            final char ch = text.charAt(pos);
            if (ch == ';') {
                body = null;
                pos++;
                return pos;
            }
            if (ch == '{') {
                end = CodeScanner.skipWhitespace(text, pos+1);
                if (text.charAt(end) == '}') {
                    body = null;
                }
                else {
                    end = CodeScanner.findClosing(text, ch, pos);
                    text = text.substring(pos+1, end);
                    text = text.trim();
                    body = parseBody(text, fm);
                }
            } else {
                end = text.length();
                String source = text.substring(pos, end);
                source = source.trim();
                body = ElementFactory.create(source, fm);
                return end;
            }
        } catch (Exception ex) {
            body = null;
            return -1;
        }
        pos = end + 1;
        return pos;
    }

    /**
     * Skips the first statement and looks for a second one. If none follows, skipStatement returns
     * a negative value and the text becomes a single element; otherwise the whole text becomes a
     * SequenceBlock. Exceptions give null.
     */
    private Box2 parseBody(final String s, final FontMetrics fm) {
        try {
            int pos = 0;
            int end = CodeScanner.skipStatement(s, pos) + 1;
            end = CodeScanner.skipStatement(s, end);
            if (end < 0) {
                return ElementFactory.create(s, fm);
            }
            else {
                return new SequenceBlock(0, 0, s, fm);
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public Box2 getBody() {
        return body;
    }

    public DecisionBox getDecisionBox() {
        return condition;
    }

} // IfStatement
