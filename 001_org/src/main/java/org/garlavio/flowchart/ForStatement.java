package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.StringDecoder;

/**
 * Flowchart node representing a for statement.
 * Extends {@link BlockNode2} and owns an optional init block,
 * a condition decision box, an optional update block, and an
 * optional loop body.
 */
public class ForStatement extends BlockNode2 {

    /** Condition decision box. */
    private DecisionBox condition;

    /** Update block (3rd clause). */
    private Box2 update;

    /** Loop body, or null for {@code ;} bodies. */
    private Box2 body;

    /** Init block (1st clause). */
    private Box2 init;

    /**
     * Parses the update section of the {@code for} header
     * (everything between the second {@code ;} and the closing
     * {@code )}).
     *
     * @param text  the full for statement source.
     * @param fm    font metrics for box measurement.
     * @param start position just past the second {@code ;}.
     * @return position just past the closing {@code )}.
     */
    private int parseUpdate(
        final String text,
        final FontMetrics fm,
        final int start)
    {
        final int pos = CodeScanner.skipWhitespace(text, start);
        if (text.charAt(pos) == ')') {
            // empty update
            update = null;
            return pos + 1;
        }

        final int end = CodeScanner.indexOfSkipping(text, ')', pos);
        String src = text.substring(pos, end);
        src = CodeScanner.stripComments(src);
        update = ElementFactory.create(src, fm);
        return end + 1;
    }

    /**
     * Draws an arrow from the top of the for statement
     * box to the entry point of the initialization section.
     *
     * @param g graphics context.
     */
    private void drawInitLink(final Graphics g) {
        try {
            final Point initUpperLeft = init.getPoint(0);
            final int startX = 0;
            final int startY = 0;
            final int endX = initUpperLeft.x;
            final int endY = initUpperLeft.y;
            ArrowDrawer.drawArrow(g, startX, startY, endX, endY);
        } catch (Exception ex) {}
        return;
    }

    /**
     * Draws the edge from the exit of the body (or condition)
     * into the update section.
     *
     * @param g graphics context.
     */
    private void drawUpdateLink(final Graphics g) {
        try {
            final Point endPt = update.getPoint(1);
            Box2 preBoxElement = body;
            if (preBoxElement == null) {
                preBoxElement = condition;
            }
            if (preBoxElement.isVisible()) {
                final Point startPt = preBoxElement.getPoint(1);
                int hyY = startPt.y;
                if (hyY <= endPt.y) {
                    hyY = endPt.y;
                }
                hyY += 20;
                g.drawLine(startPt.x, startPt.y, startPt.x, hyY);
                g.drawLine(startPt.x, hyY, endPt.x, hyY);
                ArrowDrawer.drawArrow(g, endPt.x, hyY, endPt.x, endPt.y);
            }
        } catch (Exception ex) {}
        return;
    }

    /**
     * Returns the loop body element for this for statement.
     *
     * @return the body {@link Box2}, or null for {@code ;} bodies.
     */
    public Box2 getBody() {
        return body;
    }

    /**
     * Empty entry point.
     *
     * @param args command-line arguments (unused).
     */
    public static void main(final String[] args) {
        return;
    }

    /**
     * Parses the tokenized source into for statement fields.
     *
     * @param text      the tokenized source text.
     * @param fm        font metrics for box measurement.
     * @return the index immediately after this statement.
     */
    public int parse(
        final String text,
        final FontMetrics fm)
    {
        int pos = 0;
        pos = parseBody(text, fm);
        pos = parseCondition(text, fm, pos);
        pos = parseUpdate(text, fm, pos);
        pos = parseBody(text, fm, pos);
        return pos;
    }

    /**
     * Parses the body section. A body of {@code ;} means no
     * operations are executed at this site; a body of
     * {@code { stmt stmt }} requires further decoding.
     *
     * @param text      the full for statement source.
     * @param fm        font metrics for box measurement.
     * @param start position just past the closing {@code )}.
     * @return position just past the body.
     */
    private int parseBody(
        final String text,
        final FontMetrics fm,
        final int start)
    {
        int pos = start;
        int end = -1;
        pos = CodeScanner.skipWhitespace(text, pos);
        final char ch = text.charAt(pos);
        if (ch == ';') {
            // null body
            body = null;
            return pos + 1;
        }

        if (ch == '{') {
            // body may be null
            end = CodeScanner.skipWhitespace(text, pos+1);
            if (text.charAt(end) == '}') {
                body = null;
            }
            else {
                end = CodeScanner.findClosing(text, ch, pos);
                final String source = text.substring(pos+1, end);
                body = parseElement(source, fm);
            }
        }
        else {
            end = CodeScanner.skipStatement(text, pos) + 1;
            String source = text.substring(pos, end);
            source = CodeScanner.stripComments(source);
            body = ElementFactory.create(source, fm);
        }

        return end + 1;
    }

    /**
     * Measures condition, init, update, and body elements.
     *
     * @param fm font metrics for box measurement.
     */
    public void measure(final FontMetrics fm) {
        condition.measure(fm);
        if (init != null) {
            init.measure(fm);
        }

        if (update != null) {
            update.measure(fm);
        }

        if (body != null) {
            body.measure(fm);
        }

        return;
    }

    /**
     * Computes the bounding geometry for this for statement.
     *
     * @param ctx layout context carrying min, max, and cursor.
     */
    public void layoutGroup(final LayoutContext ctx) {
        ctx.cursorY = 20;
        layoutInit(ctx);
        layoutCondition(ctx);
        layoutBody(ctx);
        layoutUpdate(ctx);
        ctx.maxX += 20;
        ctx.cursorY += 60;
        return;
    }

    /**
     * Draws all box elements and connecting arrows.
     *
     * @param g  graphics context.
     * @param fm font metrics for text rendering.
     */
    public void draw(final Graphics g, final FontMetrics fm) {
        if (init != null) {
            drawInitLink(g);
            init.paint(g, fm);
        }
        drawInitEdge(g);
        condition.paint(g, fm);
        if (body != null) {
            drawBodyLink(g);
            body.paint(g, fm);
        }

        if (update != null) {
            drawUpdateLink(g);
            update.paint(g, fm);
        }
        drawLoopBack(g);
        drawLoop(g);
        return;
    }

    /**
     * Returns the condition decision box.
     *
     * @return the condition {@link DecisionBox}.
     */
    public DecisionBox getDecisionBox() {
        return condition;
    }

    /**
     * Positions the condition decision box below the init section.
     *
     * @param ctx layout context carrying min, max, and cursor.
     */
    private void layoutCondition(final LayoutContext ctx) {
        try {
            final Point pt = condition.getPoint(0); // top point
            ctx.cursorY += 20;
            if ((pt.x != 0) || (pt.y != ctx.cursorY)) {
                condition.shift(-pt.x, ctx.cursorY - pt.y);
            }
            ctx.cursorY = condition.getBottom();
            int m = condition.getRight();
            if (m > ctx.maxX) {
                ctx.maxX = m;
            }

            m = condition.getLeft();
            if (m < ctx.minX) {
                ctx.minX = m;
            }
        } catch (Exception ex) {}

        return;
    }

    /**
     * Parses the condition section of the {@code for} header
     * (after the first {@code ;}, before the second {@code ;}).
     *
     * @param text          the full for statement source.
     * @param fm            font metrics for box measurement.
     * @param start position just past the first {@code ;}.
     * @return position just past the second {@code ;}.
     */
    private int parseCondition(
        final String text,
        final FontMetrics fm,
        final int start)
    {
        int pos = CodeScanner.skipWhitespace(text, start);
        if (text.charAt(pos) == ';') {
            // null condition
            condition = new DecisionBox(
                0, 0, StringDecoder.xorDecode(""), fm);
            return pos + 1;
        }
        final int end = CodeScanner.indexOfSkipping(text, ';', pos);
        String s = text.substring(pos, end);
        s = CodeScanner.stripComments(s);
        condition = new DecisionBox(0, 0, s, fm);
        return end + 1;
    }

    /**
     * Positions the body element below the condition section.
     *
     * @param ctx layout context carrying min, max, and cursor.
     */
    private void layoutBody(final LayoutContext ctx) {
        try {
            final Point pt = body.getPoint(0);
            ctx.cursorY += 20;
            if ((pt.x != 0) || (pt.y != ctx.cursorY)) {
                body.shift(-pt.x, ctx.cursorY - pt.y);
            }
            ctx.cursorY = body.getBottom();
            int m = body.getRight();
            if (m > ctx.maxX) {
                ctx.maxX = m;
            }

            m = body.getLeft();
            if (m < ctx.minX) {
                ctx.minX = m;
            }
        } catch (Exception ex) {}

        return;
    }

    /**
     * Returns the initialization block for this for statement.
     *
     * @return the init {@link Box2}, or null if absent.
     */
    public Box2 getInit() {
        return init;
    }

    /**
     * Draws the exit path from the condition box down to the
     * bottom of the for statement node.
     *
     * @param g caller supplied graphics context.
     */
    private void drawLoop(final Graphics g) {
        try {
            final Point leftPt = condition.getPoint(3);
            final int end_x = getWidth() - getOffset();
            final int hy = getHeight() - 20;
            g.drawLine(leftPt.x, leftPt.y, end_x, leftPt.y);
            g.drawLine(end_x, leftPt.y, end_x, hy);
            g.drawLine(end_x, hy, 0, hy);
            g.drawLine(0, hy, 0, hy + 20);
        } catch (Exception ex) {}
        return;
    }

    /**
     * Prepares the child elements for layout.
     */
    public void prepare() {
        condition.arrange();
        if (init != null) {
            init.arrange();
        }

        if (update != null) {
            update.arrange();
        }

        if (body != null) {
            body.arrange();
        }

        return;
    }

    /**
     * Draws an arrow from the condition's exit into the body's top.
     *
     * @param g caller supplied graphics context.
     */
    private void drawBodyLink(final Graphics g) {
        try {
            final Point toPt = body.getPoint(0);
            final Point fromPt = condition.getPoint(1);
            ArrowDrawer.drawArrow(g, fromPt.x, fromPt.y, toPt.x, toPt.y);
        } catch (Exception ex) {}
        return;
    }

    /**
     * Positions the update section to the left of the condition
     * decision box.
     *
     * @param ctx         layout context carrying min, max, and cursor.
     */
    private void layoutUpdate(final LayoutContext ctx) {
        try {
            ctx.minX -= 20; // space from decision
            int n = ctx.minX - update.getWidth();
            final int top = condition.getTop();
            update.setPosition(n, top);
            n = update.getBottom();
            if (n > ctx.cursorY) {
                ctx.cursorY = n;
            }

            ctx.minX = update.getLeft();
        } catch (Exception ex) {}
        return;
    }

    /**
     * Parses a nested body element from source text: a single
     * statement becomes one element, several become a sequence.
     *
     * @param source body source text (without enclosing braces).
     * @param fm     font metrics for box measurement.
     * @return the constructed body {@link Box2}, or null.
     */
    private Box2 parseElement(
        final String source,
        final FontMetrics fm)
    {
        try {
            int end = 0;
            end = CodeScanner.skipStatement(source, 0) + 1;
            if (CodeScanner.skipStatement(source, end) < 0) {
                String item = source.substring(0, end);
                item = CodeScanner.stripComments(item);
                return ElementFactory.create(item, fm);
            }

            return new SequenceBlock(0, 0, source, fm);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Positions the init section below the top of the for
     * statement box.
     *
     * @param ctx layout context carrying min, max, and cursor.
     */
    private void layoutInit(final LayoutContext ctx) {
        try {
            Point pt = init.getPoint(0);
            if ((pt.x != 0) || (pt.y != ctx.cursorY)) {
                init.shift(-pt.x, ctx.cursorY - pt.y);
            }
            ctx.cursorY = init.getBottom() + 20;
            ctx.minX = init.getLeft();
            ctx.maxX = init.getRight();
        } catch (Exception ex) {}
        return;
    }

    /**
     * Draws the loop-back edge. When the update section is
     * present the path starts at the update's entry point and
     * routes upward to the condition decision. When no update is
     * present the path starts at the exit of the body
     * (or condition when the body is {@code ;}).
     *
     * @param g caller supplied graphics context.
     */
    private void drawLoopBack(final Graphics g) {
        try {
            final Point upperRight = condition.getPoint(0);
            if ((update != null) && update.isVisible()) {
                final Point secondPt = update.getPoint(0);
                final int hy0 = upperRight.y - 20;
                g.drawLine(secondPt.x, secondPt.y, secondPt.x, hy0);
                ArrowDrawer.drawArrow(
                    g, secondPt.x, hy0, upperRight.x, hy0);
                ArrowDrawer.drawArrow(
                    g, upperRight.x, hy0, upperRight.x, upperRight.y);
            }
            else {
                Box2 preBoxElement = body;
                if (preBoxElement == null) {
                    preBoxElement = condition;
                }
                if (preBoxElement.isVisible()) {
                    final Point leftPt = preBoxElement.getPoint(1);
                    final int y2 = leftPt.y + 20;
                    final int offset = -getOffset();
                    final int hy = upperRight.y - 20;
                    g.drawLine(leftPt.x, leftPt.y, leftPt.x, y2);
                    g.drawLine(leftPt.x, y2, offset, y2);
                    g.drawLine(offset, y2, offset, hy);
                    ArrowDrawer.drawArrow(g, offset, hy, upperRight.x, hy);
                    ArrowDrawer.drawArrow(
                        g, upperRight.x, hy, upperRight.x, upperRight.y);
                }
            }
        } catch (Exception ex) {}
        return;
    }

    /**
     * Returns the update block for this for statement.
     *
     * @return the update {@link Box2}, or null if empty.
     */
    public Box2 getUpdate() {
        return update;
    }

    /**
     * Draws the arrow into the condition box, from the exit of
     * the init section or, without one, from the top of the node.
     *
     * @param g graphics context.
     */
    private void drawInitEdge(final Graphics g) {
        try {
            final Point initUpperLeft = condition.getPoint(0);
            if (init != null) {
                final Point initUpperRight = init.getPoint(1);
                ArrowDrawer.drawArrow(
                    g, initUpperRight.x, initUpperRight.y,
                    initUpperLeft.x, initUpperLeft.y);
            }
            else {
                ArrowDrawer.drawArrow(
                    g, 0, 0, initUpperLeft.x, initUpperLeft.y);
            }

        } catch (Exception ex) {}
        return;
    }

    /**
     * Creates a for statement node at the given position.
     *
     * @param x    x-coordinate of the node origin.
     * @param y    y-coordinate of the node origin.
     * @param text tokenized source text from the parser.
     * @param fm   font metrics for box measurement.
     */
    public ForStatement(
        final int x,
        final int y,
        final String text,
        final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    /**
     * Parses the initialization section of the {@code for} header
     * (after the {@code (}, before the first {@code ;}).
     *
     * @param text the full for statement source.
     * @param fm   font metrics for box measurement.
     * @return position just past the first {@code ;}.
     */
    private int parseBody(
        final String text,
        final FontMetrics fm)
    {
        // init section
        int pos = 0;
        pos = CodeScanner.indexOfSkipping(text, '(', pos) + 1;
        pos = CodeScanner.skipWhitespace(text, pos);
        int end = -1;
        if (text.charAt(pos) == ';') {
            init = null;
            return pos + 1;
        }
        end = CodeScanner.indexOfSkipping(text, ';', pos);
        String source = text.substring(pos, end);
        source = CodeScanner.stripComments(source);
        init = ElementFactory.create(source, fm);
        return end + 1;
    }

} // ForStatement
