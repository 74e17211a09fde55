package org.garlavio.flowchart;

import java.awt.FontMetrics;

public class Terminal extends ProcessBox {
    /** Returns <I>true</I> if this box is a terminal box (start, end). */
   public boolean isEnd() {
       return true;
   }

    public static void main(String[] args) {
    }

    public Terminal(int l, int t, String text, FontMetrics fm) {
        super(l, t, text, fm);
    }

    public boolean isVisible() {
        return false;
    }
}
