package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/** A sequence of method boxes on the AST. */
public class Sequence extends Block {
    private LoopNode[] steps;

    public void measure(FontMetrics fm) {
        try {
            for (int i = 0; i < steps.length; i++) {
                steps[i].measure(fm);
            }
        }
        catch (Exception ex) {
        }
    }

    /** Finds the top-level component AST box with the specified signature.
     * @param sig The signature of the child.
     * @return The LoopNode box matching the specified signature, or <I>null</I> if
     *  none exists.
     */
    public LoopNode findStep(String sig) {
        try {
            String st;
            for (int i = 0; i < steps.length; i++) {
                if ((st = steps[i].getKeyword()).equals(sig)) {
                    return steps[i];
                }
            }
        }
        catch (Exception ex) {
        }
        return null;
    }

    /** Positions each of the direct children of this sequence into vertical order. */
    public void layoutGroup(LayoutContext ctx) {
        if (steps == null) {
            return;
        }

        Point p = new Point();
        int kx;

        ctx.cursorY = -PADDING;

        for (int i = 0; i < steps.length; i++) {
            steps[i].locatePort(Group.TOP_PORT, p);
            ctx.cursorY += PADDING;

            if (p.x != 0 || p.y != ctx.cursorY) {
                steps[i].shift(-p.x, ctx.cursorY - p.y);
            }

            ctx.cursorY = steps[i].getBottom();

            // Track the leftmost child point:
            if ((kx = steps[i].getLeft()) < ctx.minX) {
                ctx.minX = kx;
            }

            // Track the rightmost child point:
            if ((kx = steps[i].getRight()) > ctx.maxX) {
                ctx.maxX = kx;
            }
        }
    }

    /** Moves back from the given position over whitespace and the name
     * before it; returns the position where the name starts. */
    private int skipBackToName(String seg, int pos) {
        try {
            char c;

            while (pos >= 0 && Character.isWhitespace(seg.charAt(pos))) {
                pos--;
            }

            while (pos >= 0 && (Character.isLetter(c = seg.charAt(pos)) ||
                        Character.isDigit(c) ||
                        c == '.' || c == '_')) {
                pos--;
            }

            return pos + 1;
        }
        catch (Exception ex) {
            return -1;
        }
    }

    public static void main(String[] args) {
    }

    public int parse(String text, FontMetrics fm) {
        text = CodeScanner.stripComments(text);
        Vector start = new Vector(2, 1);
        int p = 0;
        
        try {
            int end;
            while ((p = CodeScanner.indexOfSkipping(text, '(', p)) > 0) {
                p = skipBackToName(text, p - 1);
                
                end = CodeScanner.findClosing(text, '{', p) + 1;
                String block = text.substring(p, end);
                LoopNode step = new LoopNode(0, 0, block, fm);
                start.addElement(step);
                p = end;
            }
        }
        catch (Exception ex) {
        }
        
        int count;

        if ((count = start.size()) > 0) {
            steps = new LoopNode[count];
            start.copyInto(steps);
        }
        else {
            steps = null;
        }
        
        return p;
    }
    
    public void draw(Graphics g, FontMetrics fm) {
        try {
            for (int i = 0; i < steps.length; i++) {
                steps[i].paint(g, fm);
            }
        }
        catch (Exception ex) {
        }
    }
    
    /* Create a new Sequence on the AST. */
    public Sequence(int l, int t, String text, FontMetrics fm) {
        super(l, t, text, fm);
    }

	/** Arranges each of the children of this sequence. */
	public void prepare() {
        try {
            for (int i = 0; i < steps.length; i++) {
                steps[i].arrange();
            }
        }
        catch (Exception ex) {
        }
    }
}
