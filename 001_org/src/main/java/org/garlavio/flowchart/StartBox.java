package org.garlavio.flowchart;

import java.awt.FontMetrics;

/**
 * Process box that, like EndBox, returns true from isEnd and false from isVisible. A SequenceBlock
 * therefore draws no arrow leading out of it.
 */
public class StartBox extends ProcessBox {

    public boolean isEnd() {
        return true;
    }

    public static void main(final String[] args) {
        return;
    }

    public StartBox(
        final int x,
        final int y,
        final String text, final FontMetrics fm)
    {
        super(x, y, text, fm);
    }

    public boolean isVisible() {
        return false;
    }

} // StartBox
