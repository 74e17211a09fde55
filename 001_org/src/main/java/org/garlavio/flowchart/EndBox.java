/*
 * Process box that reports itself as an end (isEnd is true) and as not visible. A SequenceBlock
 * therefore draws no arrow leading out of it.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;

public class EndBox extends ProcessBox {

    public EndBox(
        final int x,
        final int y,
        final String text, final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    public static void main(final String[] args) {
        return;
    }

    public boolean isVisible() {
        return false;
    }

    public boolean isEnd() {
        return true;
    }

} // EndBox
