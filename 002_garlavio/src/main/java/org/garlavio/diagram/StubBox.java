/*
 * A TextBlock subtype that forwards its position, text and metrics unchanged to its superclass.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;

public class StubBox extends TextBlock {

    public StubBox(int left, int top, String source, FontMetrics m) {
        super(left, top, source, m);
    }

    public static void main(String[] args) {
    
    }
}
