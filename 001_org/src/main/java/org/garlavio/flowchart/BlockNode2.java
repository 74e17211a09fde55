/*
 * Base group for nodes that can own a condition box. getDecisionBox returns null here, and
 * subclasses override it to return their own box.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;

public class BlockNode2 extends Group {

    public DecisionBox getDecisionBox() { return null; }

    public BlockNode2(
        final int x,
        final int y,
        final String text,
        final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    public static void main(final String[] args) {
    }

} // BlockNode2
