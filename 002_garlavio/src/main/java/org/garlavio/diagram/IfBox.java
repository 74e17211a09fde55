/*
 * Draws an if statement as a condition header with an optional body placed below it. parse first
 * builds the header CallBlock from the outermost parentheses, then parses what follows into
 * elseBody, which stays null for ';' or an empty brace pair. placeIn stacks the header and then
 * the body at fixed offsets in a Triple. paintChildren draws them with an entry arrow, a branch
 * back along the left side and an exit frame on the right. The drawing helpers swallow exceptions,
 * so a missing part only drops its lines; header stays null until parse runs.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class IfBox extends EmptyBox {
    private Box2 elseBody;
    private CallBlock header;

    public IfBox(int left, int top, String text, FontMetrics m) {
        super(left, top, text, m);
    }

    public Box2 getElseBody() {
        return elseBody;
    }

    private void drawElse(Graphics g) {
// Draw the arrow from the end of the body, or of the header, back to the header.
        try {
           // With no body, the back branch runs from the header's anchor 1 to its own anchor 0;
           // with a body, only an open body gets a branch, from its anchor 1.
           if (elseBody == null) {
              Point head = header.getAnchor(1);
              Point tail = header.getAnchor(0);
              drawBranch(g, head, tail);
           }
           else if (elseBody.isOpen()){
               Point head = elseBody.getAnchor(1);
               Point tail = header.getAnchor(0);   
               drawBranch(g, head, tail);
           }
        } 
        catch (Exception e) {}

    }

    private void drawIfArrow(Graphics g) {
// Draw the arrow into the header.

        Arrows.drawArrow(g,0, 0, 0, header.getY());
    }

    private void drawBranch(Graphics g, Point head, Point tail){
        // The route drops 20 below head, goes left to x = -getOffset(), climbs to 20 above tail,
        // then arrows right to x 0 and on into tail; e.g. head (0,100), tail (0,40), offset 30
        // passes (0,120), (-30,120), (-30,20), (0,20) and ends at (0,40).
        int dragoff = head.y + 20;
        int bottomStop = tail.y - 20;
        int left = -getOffset();

// Route the line around the left side.

        g.drawLine(head.x, head.y, head.x, dragoff);
        g.drawLine(head.x, dragoff, left, dragoff);
        g.drawLine(left, dragoff, left, bottomStop);
        Arrows.drawArrow(g, left, bottomStop, 0, bottomStop);
        Arrows.drawArrow(g, 0, bottomStop,tail.x, tail.y);
    }

    private void drawIfFrame(Graphics g) {
// Draw the exit line from the header's side down to the bottom.
        try {
            Point head = header.getAnchor(3);
            // bottomStop is the box height and dragoff sits 20 above it; the exit leaves anchor 3
            // going right to width minus offset, runs down to dragoff, back left to x 0, then down
            // to the bottom.
            int bottomStop, dragoff = (bottomStop = getHeight()) - 
                        20;

            int right = getWidth()-getOffset();

            g.drawLine(head.x, head.y, right, head.y);
            g.drawLine(right, head.y, right, dragoff);
            g.drawLine(right, dragoff, 0, dragoff);
            g.drawLine(0, dragoff, 0, bottomStop);
        }
        catch (Exception e) {}
    }

    public CallBlock measure() {
         return header;
    }

    public static void main(String [] args) {

    }

    private void drawElseLinks(Graphics g) {
        try {
            Point tail = elseBody.getAnchor(0);
            Point head = header.getAnchor(1);
            Arrows.drawArrow(g, head.x, head.y, tail.x, tail.y);
        }
        catch (Exception e){}
    }

    private void layoutElse(Triple triple) {
        try {
            int secondary;
            Point anchor = elseBody.getAnchor(0);
            // Leaves a 20 gap below the header, then moves the body so its top anchor sits at x 0
            // at that height; with a null body the anchor lookup throws first and nothing changes.
            triple.tertiary += 20;

            if (anchor.x != 0 || anchor.y != triple.tertiary) {
              elseBody.translate(-anchor.x, triple.tertiary - anchor.y);
            }

            // No gap is added below the body here, because placeIn adds the trailing 60.
            triple.tertiary = elseBody.getBottom();
            secondary = elseBody.getX();

            // primary and secondary only widen, taking in the body's left and right edges.
            if (secondary < triple.primary){
               triple.primary = secondary; 
            }
            secondary = elseBody.getRight();

// Determine where the next subsequent operation will go.

            if (secondary > triple.secondary){
               triple.secondary = secondary;
            }
        }
        catch (Exception e) {}
    }

    public void placeIn(Triple triple) {
        // The header starts at y 40, the horizontal extent then widens by 20 on each side for the
        // branch and exit routes, and 60 is added below for the frame; e.g. header bottom 60 with
        // no body gives tertiary 120.
        triple.tertiary = 40;
        layoutHeader(triple);
        layoutElse(triple);
        triple.primary -= 20;
        triple.secondary += 20;
        triple.tertiary += 60;
    }

    private void layoutHeader(Triple triple) {
          // Moves the header's top anchor to x 0 at the current tertiary, then replaces all three
          // Triple values with the header's left, right and bottom.
          Point anchor = header.getAnchor(0);
          if (anchor.x != 0 || anchor.y != triple.tertiary) {
             header.translate(-anchor.x, triple.tertiary - anchor.y);
          }
          triple.primary = header.getX();
          triple.secondary = header.getRight();
          triple.tertiary = header.getBottom();
     }

// Finish the layout by finishing the contents of the
// if and else bodies.

    public void prepare() {
        // header must already exist from parse; elseBody is optional.
        header.finishLayout();
        if (elseBody != null) {
              elseBody.finishLayout();
        }
    }

    public void measure(FontMetrics m) {
        header.measure(m);
        if (elseBody != null) {
              elseBody.measure(m);
        }
    }

    private int reload(String s, FontMetrics m) {
        int locate = SourceScanner.indexOfOutside(s, '(',0);
        int next = SourceScanner.skipWhitespace(s, locate + 1);

        // Empty parentheses build the header from StringDecoder's result instead of condition
        // text; otherwise the header gets the trimmed text inside the outermost parentheses.
        // Either way the return is one past the closing parenthesis.
        if (s.charAt(next) == ')') {
              header = new CallBlock(0, 0, unnamed.StringDecoder.unscramble(""),m);
        }
        else {
              next = (SourceScanner.findClosing(s, '(',locate));
              s = s.substring(locate + 1, next).trim();
              header = new CallBlock(0, 0, s, m);
        }
        return next + 1;
    }

    private Box2 parseElseBody(String s, FontMetrics m) {
        try {
           // Looks for a second statement after the end of the first: a negative result gives a
           // single NodeFactory node, otherwise a SequenceBox over the whole text; any exception
           // gives null.
           int body, endex = SourceScanner.endOfStatement(s,0) + 1;
           body = SourceScanner.endOfStatement(s, endex);

           return (body < 0) 
                    ? 
                    NodeFactory.createNode(s,m) 
                    : 
                    new SequenceBox(0, 0, s, m);
        }
        catch (Exception e) {
           return null;
        }
    }

    public void paintChildren(Graphics g, FontMetrics m) {
// Draw both the header and the body,including the proceeding tail.

          header.paintContent(g,m);
          drawIfArrow(g);
          if (elseBody != null) {
            elseBody.paintContent(g,m);
            drawElseLinks(g);
          }
          drawElse(g);
          drawIfFrame(g);
    }

    // Parse the vertex outermost containing condition.

    public int parse(String text, FontMetrics m) {
          int endex = reload(text, m);
          return parseElse(text, m, endex);
    }

    private int parseElse(String s, FontMetrics m, int endex){
        int stop, length;
        String work;
        char ch;

        try {
            endex = SourceScanner.skipWhitespace(s, endex);
            // A bare ';' means no body, and parsing resumes just after it.
            if ((ch = s.charAt(endex)) == ';') {
               elseBody = null;
               return endex + 1;
            }

            // An unbraced body takes all remaining text as one node, and the returned index is the
            // full text length.
            if (ch != '{') {
                length = s.length();
                work = s.substring(endex, length).trim();
                elseBody = NodeFactory.createNode(work,m);
                return length;
            }

// An empty body gives no node.

            stop = SourceScanner.skipWhitespace(s, endex + 1);
            if (s.charAt(stop) == '}') {
                elseBody = null;
            }

// Otherwise, parse the node's body.

            else {
                // ch is '{' here, so findClosing finds its matching brace, and the trimmed inner
                // text is parsed.
                stop = (SourceScanner.findClosing(s, ch, endex));
                work = s.substring(endex + 1, stop).trim();
                elseBody = parseElseBody(work,m);
            }
            endex = stop + 1;
        }
        catch (Exception e) {
            // Any failure, such as reading past the end of the text, leaves no body and returns
            // -1.
            elseBody = null;
            endex = -1;
        }
        return endex;
    }
}
