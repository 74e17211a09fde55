/*
 * Flowchart node for a call. parse takes the text inside the first parentheses, strips comments
 * from it, and stores it in a diamond-shaped DecisionBox label. prepare, layoutGroup, draw and
 * getDecisionBox all use that label, so parse has to run before any of them.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class CallStatement extends Group {

    private DecisionBox label;

    public CallStatement(
        final int x,
        final int y,
        final String text,
        final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    public void prepare() {
        label.arrange();
        return;
    }

    /**
     * Returns the index of the matching closing parenthesis, not the index after it.
     */
    public int parse(String text, final FontMetrics fm) {
        int start = CodeScanner.indexOfSkipping(text, '(', 0);
        final int end = CodeScanner.findClosing(text, '(', start);
        text = text.substring(start+1, end);
        text = CodeScanner.stripComments(text);
        label = new DecisionBox(0, 0, text, fm);
        return end;
    }

    public void drawConnector(final Graphics g) {
        int start_x = 0;
        int start_y = 0;
        int end_x = 0;
        int end_y = 20;
        ArrowDrawer.drawArrow(g, start_x, start_y, end_x, end_y);
        return;
    }

    /**
     * The first 20 pixels hold the entry arrow drawn by drawConnector from (0,0) to (0,20).
     * Example: with cursorY 0 and the label's top port at (-30,0), cursorY becomes 20 and the
     * label shifts by (30,20). The bounds are reset to the label's extent rather than widened.
     */
    public void layoutGroup(final LayoutContext ctx) {
        ctx.cursorY += 20;
        final Point pt = label.getPoint(0);
        if ((pt.x != 0) || (pt.y != ctx.cursorY)) {
            label.shift(-pt.x, ctx.cursorY - pt.y);
        }
        ctx.cursorY = label.getBottom() + 20;
        ctx.minX = label.getLeft();
        ctx.maxX = label.getRight();
        return;
    }

    public static void main(final String[] args) {
    }

    public void draw(final Graphics g, final FontMetrics fm) {
        drawConnector(g);
        label.paint(g, fm);
    }

    private void drawStub(final Graphics g) {
        final int height = getHeight();
        final int start_x = 0;
        final int start_y = height - 20;
        final int end_x = 0;
        final int end_y = height;
        g.drawLine(start_x, start_y, end_x, end_y);
    }

    public DecisionBox getDecisionBox() {
        return label;
    }

} // CallStatement
