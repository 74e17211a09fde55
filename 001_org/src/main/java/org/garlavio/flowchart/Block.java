package org.garlavio.flowchart;

import java.awt.FontMetrics;

/** A sequence of statements box on the AST. */
public class Block extends Group {
    public Block(int l, int t, String text, FontMetrics fm) {
        super(l, t, text, fm);
    }

    public static void main(String[] args) {
    }
}
