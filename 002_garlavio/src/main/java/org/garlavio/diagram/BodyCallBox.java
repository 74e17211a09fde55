package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

//A variation on the call node -- which simply allows the user
//to provide a text case ("index") to check for flags.
//If the index is matched, then the body of the index is executed.

public class BodyCallBox extends CallBox {
    private Box2 body;

    public BodyCallBox(int left, int top, String source, FontMetrics m) {
        super(left, top, source, m);
    }

    public static void main(String[] args) {

    }

    private void drawBodyArrow(Graphics g) {
        int bottom = getHeight();
        g.drawLine(0, bottom - 20,
                0, bottom);
    }

// Draw the arrow from the header to the body.

    private void drawReturnArrow(Graphics g) {
        try {
            Point tail = body.getAnchor(0);
            Point head = measure().getAnchor(1);
            Arrows.drawArrow(g, head.x, head.y, tail.x, tail.y);
        }
        catch (Exception e) {}
    }

    public void paintChildren(Graphics g, FontMetrics m){
        super.paintChildren(g,m);

        if (body != null) {
            body.paintContent(g,m);
            drawReturnArrow(g);
            drawBodyArrow(g);
        }
    }

    public Box2 getBody() {
        return body;
    }

    public void measure(FontMetrics m) {
        super.measure(m);

        if (body != null) {
            body.measure(m);
        }
    }

// Parse the node's body for future display.

    public int parse(String text, FontMetrics m) {
// Try to view the source code for the function
        super.parse(text,m);
        int openingParen = SourceScanner.indexOfOutside(text,
                '{', 0);
        int last;

        last = SourceScanner.skipWhitespace(
                text, openingParen + 1);

        if (last >= 0 && text.charAt(last) != '}') {
                last = SourceScanner.findClosing(text,'{',
                        openingParen);
                text = text.substring(openingParen + 1, last);
                body = new SwitchBox(0,0,text,m);
        }
        else
                body = null;

// Defer dermining the room required for the node's body until later.

        return 0;
    }
/* This method places the node's body below the header, if
   the body is present.
*/

    public void placeIn(Triple triple) {
        super.placeIn(triple);

        if (body != null) {
            int secondary;
// Adjust it to the drawing is in the correct position.
            Point anchor = body.getAnchor(0);

            if (anchor.x != 0 || anchor.y != triple.tertiary)
                body.translate(-anchor.x, triple.tertiary-anchor.y);

            triple.tertiary = body.getBottom() + 20;
            secondary = body.getX();

            if (secondary < triple.primary)
                triple.primary = secondary; 
            secondary = body.getRight();

// Determine where the next operation will go.

            if (secondary > triple.secondary)
                triple.secondary = secondary;
        }
    }

    public void prepare() {
        super.prepare();
        if (body != null)
            body.finishLayout();
    }
}
