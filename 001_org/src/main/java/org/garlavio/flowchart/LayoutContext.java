package org.garlavio.flowchart;

/**
 * Shared state passed during flowchart layout traversal.
 * Tracks bounding box (minX/maxX) and vertical cursor position.
 */
public class LayoutContext {

    /** Leftmost x coordinate of the layout bounding box. */
    public int minX;

    /** Rightmost x coordinate of the layout bounding box. */
    public int maxX;

    /** Current vertical cursor position in layout coordinates. */
    public int cursorY;

    public LayoutContext(
        final int minX,
        final int maxX,
        final int cursorY)
    {
        this.minX = minX;
        this.maxX = maxX;
        this.cursorY = cursorY;
    }

    public LayoutContext() {
        this(0, 0, 0);
    }

    public static void main(final String[] args) {
        return;
    }

} // LayoutContext
