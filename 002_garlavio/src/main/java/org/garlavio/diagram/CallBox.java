/*
 * Lays out a call node. parse cuts the text inside the first outermost parentheses into a
 * CallBlock, and placeIn sets that block 20 below the incoming tertiary and copies its extent into
 * the Triple. paintChildren draws a 20-long entry arrow and then the block. parse must run before
 * placeIn, measure, prepare or painting, because they all read the block it creates.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class CallBox extends IndentedBox {
        private CallBlock orphan;
        
        public CallBox(int left, int top, String source, FontMetrics m) {
                
                super(left, top, source, m);
        }

        public static void main(String [] args) {

        }

        private void drawReturnArrow(Graphics g) {
           int bottom = getHeight();
           g.drawLine(0, bottom - 20,
                0, bottom);

        }

        public void placeIn(Triple triple) {

            // Leaves 20 units above the block for the entry arrow that drawCallLine draws from y 0
            // to 20.
            triple.tertiary += 	20;
            Point anchor = orphan.getAnchor(0);

            // Shifts the block so its top anchor lands at x 0 and y = tertiary; e.g. anchor (15,5)
            // with tertiary 20 gives translate(-15, 15).
            if (anchor.x != 0 || anchor.y != triple.tertiary)
                orphan.translate(-anchor.x, 
                        triple.tertiary - anchor.y);

            // The next item starts 20 below the block, and primary and secondary are overwritten
            // rather than widened.
            triple.tertiary = orphan.getBottom() + 20;
            triple.primary = orphan.getX();

// Determine the next level where to place subsequent function calls.
            triple.secondary = orphan.getRight();
        }

        public CallBlock measure() {
                return orphan;
        }

        public void paintChildren(Graphics g, FontMetrics m) {
            drawCallLine(g);
            orphan.paintContent(g,m);
        }

        public void drawCallLine(Graphics g) {
            Arrows.drawArrow(g, 0, 0, 0, 20);
        }

        // Parse the vertex outermost containing condition.

        public int parse(String source, FontMetrics m) {
                // The returned index is that of the closing parenthesis itself, and the text
                // inside has its comments stripped before it becomes the block.
                int leftIndex = SourceScanner.indexOfOutside(source, '(', 0);
        int rightIndex = SourceScanner.findClosing(source, '(', leftIndex);
                source = source.substring(leftIndex + 1, rightIndex);
        source = SourceScanner.stripComments(source);
                orphan = new CallBlock(0, 0, source, m);

        // Return the next text location to parse 
                return rightIndex;
        }

        public void prepare() {
                  orphan.finishLayout();
        }
}
