/*
 * Draws a loop as the superclass header plus an optional body placed to its right and below it.
 * parse lets the superclass read the header and then reads the body: ';' or an empty brace pair
 * gives none, a braced block goes through reload, and anything else becomes a single node. placeIn
 * moves the body beside the header, measure, prepare and paintChildren forward to the body after
 * the superclass, and drawStub links the header's anchor 3 to the body's top.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
 
public class LoopBox extends IfNode {
    private Box2 body;

    public LoopBox(int left, int top, String text, FontMetrics m) {
        super(left, top, text, m);
    }

    private Box2 reload(String text, FontMetrics m) {
        try {
            // A second statement after the first gives a SequenceBox over all the text; otherwise
            // the text becomes a single NodeFactory node, and any exception gives null.
            int startOfStatements, last = SourceScanner.endOfStatement(
                    text, 0) + 1;

            startOfStatements = SourceScanner.endOfStatement(text, last);
            return (startOfStatements < 0) 
                        ?
                        NodeFactory.createNode(text, m) 
                        : 
                        new SequenceBox(0, 0, text, m);
        }
        catch (Exception e) {
            return null;
        }
    }

    public void drawStub(Graphics g) {
        if (body != null) {
            // Runs a line right at the height of the header's anchor 3 to the body's anchor x,
            // then an arrow down into the body's top.
            Point head = measure().getAnchor(3);
            Point tail = body.getAnchor(0);

            g.drawLine(head.x, head.y, tail.x, head.y);
            Arrows.drawArrow(g, tail.x, head.y, tail.x, tail.y);
        }
    }

    public void measure(FontMetrics m) {
// Start with the default measurements from the superclass.

        super.measure(m);

        if (body != null)
                body.measure(m);
    }

    //is the looping structure open?
    public boolean isOpen() { 
//Loop  might be open either way.
        if (super.isOpen() || body == null)
                return true;
        // This line is reached only with a body and a closed superclass, so the loop is open
        // exactly when its body is.
        return body.isOpen(); 
    }

    public static void main(String[] args) {
    }

    public Box2 getBody2() {
        return body;
    }

    //Draw the loop's elements
    public void paintChildren(Graphics g, FontMetrics m) {
        super.paintChildren(g, m);

        if (body != null) {
            body.paintContent(g, m);
        }

        drawStub(g);
    }

    public void placeIn(Triple triple) {
        super.placeIn(triple);
     
// If there is no body, do nothing extra here.

        if (body == null)
            return;
        CallBlock orphan = measure();
        Point anchor = body.getAnchor(0);
        // The target x for the body's anchor is the larger of its offset inside the body plus 20
        // and the header's right edge plus 20, and the body's top goes 20 below the header; e.g.
        // anchor x 50, body x 10 and header right 100 give max(60, 120) = 120.
        int secondary, bestShift = anchor.x - body.getX();
        bestShift += 20;
        secondary = orphan.getRight() + 20;

        if (secondary > bestShift)
                bestShift = secondary;
        secondary = orphan.getBottom();
        secondary += 20;

// If body of loop is in wrong location, move it.

        if (anchor.x != bestShift || anchor.y != secondary) {
            body.translate(bestShift - anchor.x, 
                                secondary - anchor.y);
        }
        // secondary is replaced by the body's right edge, while tertiary only grows, to 40 below
        // the body.
        triple.secondary = body.getRight();

        if ((secondary = body.getBottom() + 40) > triple.tertiary) {
            triple.tertiary = secondary;
        }
    }

    public void drawReturnArrow(Graphics g){
        // No body falls back to the superclass arrow and a closed body draws nothing; an open body
        // runs from its anchor 1 down to 20 above the box bottom, left to x 0, then down 20.
        if (body == null) {
            super.drawReturnArrow(g);
        }
        else if (body.isOpen()) {
            Point anchor = body.getAnchor(1);
            int bottomStop = getHeight() - 20;
            g.drawLine(anchor.x, anchor.y, anchor.x, bottomStop);
            g.drawLine(anchor.x, bottomStop, 0, bottomStop);
            g.drawLine(0, bottomStop, 0, bottomStop + 20);
        }
    }
    
    public int parse(String text, FontMetrics m) {
        // Starts one past the index the superclass returns, skips whitespace, steps four
        // characters, then skips whitespace again to reach the body's first character.
        int startOfStatements = super.parse(text, m) + 1;
        startOfStatements = SourceScanner.skipWhitespace(
            text,startOfStatements);

        startOfStatements += 4;
        startOfStatements = SourceScanner.skipWhitespace(text, startOfStatements);

        char result = text.charAt(startOfStatements);

        switch(result) {

            case ';':
                body = null;
                break;
            case '{':
    // An empty body gives no node.

                int last = SourceScanner.skipWhitespace(
                    text, startOfStatements + 1);

                // Empty braces leave no body; in both branches last ends on the closing brace and
                // becomes the return value.
                if (text.charAt(last) == '}')
                    body = null;
    // Otherwise, parse the node's body.
                else {
                    last = SourceScanner.findClosing(
                        text, result, startOfStatements);
                    text = text.substring(startOfStatements + 1, last);
                    body = reload(text, m);
                }
                startOfStatements = last;
                break;
            default:
                // An unbraced body takes all remaining text as one node, so the returned index
                // equals the full text length.
                text = text.substring(startOfStatements, text.length());
                body = NodeFactory.createNode(text, m);
                startOfStatements += text.length();
        }
        return startOfStatements;
    }

   //Finish laying out the elements in the loop structure.
    public void prepare() {
        super.prepare();

        if (body != null)
            body.finishLayout();
    }                           
}
