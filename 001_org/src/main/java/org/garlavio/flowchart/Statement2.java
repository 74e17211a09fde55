/*
 * Adds no behavior to ProcessBox; it only passes position, text and font metrics along.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;

/**
 * An AST statement box.
 */
public class Statement2 extends ProcessBox {

    public Statement2(int l, int t, String text, FontMetrics fm) {
        super(l, t, text, fm);
    }

    public static void main(String[] args) {
    }
}
