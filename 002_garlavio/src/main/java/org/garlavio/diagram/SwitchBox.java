/*
 * Builds switch cases and lays them out left to right. The constructor splits the text at outer
 * colons into IfBlock cases, then layoutCases places each case 20 to the right of the previous one
 * at y 20 and sets the width, height and center. Anchors 0 and 1 sit at center on the top and
 * bottom edges. Painting shifts the Graphics to the box origin and draws each case with a line in
 * from center and a link to the next case or down to the bottom; finishLayout re-prepares the
 * cases and lays them out again.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

// Lays out the cases of a switch statement side by side.
public class SwitchBox extends Box2 {
    private IfBlock[] cases;
    private int center;

    public SwitchBox(int left, int top, String s, FontMetrics m) {
        super(left, top);
        parseAndLayout(s, m);
    }

    public static void main(String[] args) {

    }

    public void paintContent(Graphics g, FontMetrics m) {
        int x = getX(), y = getY();
        // Children draw relative to this box's origin, and translating back afterwards restores
        // the caller's origin.
        g.translate(x, y);

        paintChildren(g, m);

        g.translate(-x, -y);
    }

    public void paintChildren(Graphics g, FontMetrics m) {
        for (int i = 0; i < cases.length; i++) {
    // Draw each of the cases in their assigned locations.

            cases[i].paintContent(g, m);
      
    // Draw the case arrows.

            drawCaseIn(g, i);
            drawCaseLink(g, i);
        }
    }

    private void parseAndLayout(String source,FontMetrics m) {
        parseCases(source,m);
        layoutCases();
    }

    public int parseCases(String s, FontMetrics m){
        Vector workcases = new Vector(2, 1);

        try {
            String condition = null;
            int beforeIndexLength = 0, last = 0, y = 0,  
            length = s.length();

            // Each pass finds the next colon outside nesting, and a -1 from indexOfOutside makes
            // last 0, which ends the loop. Statements are then skipped until a word equal to
            // StringDecoder's result or "default" (or no word) is found, and the text from the
            // previous cut up to that point becomes one IfBlock.
            while ((last = SourceScanner.indexOfOutside(s, ':',
                     last)+ 1) > 0) {
                while (last >= 0 && last <= length) {
                    condition = SourceScanner.readWord(s, last);

                    if (condition != null && 
                        !(condition.equals(unnamed.StringDecoder.unscramble("")) || 
                        condition.equals("default"))) {
                        last = SourceScanner.endOfStatement(s,last) + 1;
                        
                    }
                    else {
// Add next case to the list
                        condition = s.substring(beforeIndexLength,
                             last).trim();
                        IfBlock tester = new IfBlock(0,0,y,condition,m);
                        workcases.addElement(tester);
                        beforeIndexLength = last;
               
// Find the location for the next case to go.
                        y += tester.getHeight();
                        // The third IfBlock argument grows by each case's height plus 40; e.g.
                        // heights 30 and 50 give 0, 70 and then 160.
                        y += 20;
                        y += 20;
                        break;
                    }
                }
            }
        }
        catch(Exception e){}
        // An exception during scanning keeps the cases collected so far, and no cases at all gives
        // a null array; the method returns -1 in every case.
        int count = workcases.size();

        if (count > 0) {
            cases = new IfBlock[count];
            workcases.copyInto(cases);
        }      
        else
            cases = null;
        return -1;
    }

    private void layoutCases() {
        // Starting at -20 puts the first case at x 0, and each later case starts 20 right of the
        // previous right edge; e.g. widths 40 and 60 give x 0 and 60, and a final right of 120
        // that becomes the width.
        int right = -20;

        if (cases == null){
            center = 0;
            return;
        }
      
        for (int i = 0; i < cases.length; i++) {
// Add the cases to the list in a nested form.

            right = right + 20;
            cases[i].setPosition(right, 20);
            right = cases[i].getRight();
        }

        // With several cases, center lies midway between the first case's right edge and the last
        // case's left edge; with one case it is that case's top anchor x. In the example above,
        // (40 + 60) / 2 = 50.
        if (cases.length > 1){
            int head = cases[0].getRight();
            int tail = cases[cases.length - 1].getX();
            center = (tail + head) / 2;
        }
        else {
            center = (cases[0].getAnchor(0)).x;
        }
        setWidth(right);
        // The height is the last case's bottom plus 20.
        setHeight(cases[cases.length - 1].getBottom() + 20);
    }
   
    public Point getAnchor(int index) {
        switch(index) {
        case 0:
            // Anchors add getX and getY, so they are in the parent's coordinates, while painting
            // uses center unshifted because paintContent has already translated the Graphics.
            return new Point(getX() + center, getY());
        case 1:
            return new Point(getX() + center, getBottom());
        default:
            return null;
        }
    }

    //Sets anchor to the given anchor point; false for an unknown index
    public boolean locate(int endex, Point anchor) {
        // Fills the caller's Point instead of allocating a new one, so placement loops like
        // SequenceBox.placeIn can reuse one Point.
        switch(endex) {
        case 0:

// Anchor 0 is at the top, above the center of the cases.

            anchor.x = getX() + center;
            anchor.y = getY();
            return true;
        case 1:
            anchor.x = getX() + center;
            anchor.y = getBottom();
            return true;
        default:
            return false;
        }
    }

    public IfBlock getCase(int i) {
        try {
            return cases[i];
        }
        catch (Exception e) {
            return null;
        }
    }
  

    public int caseCount() {
        try {
            return cases.length;
        }
        catch (Exception e) {
            return 0;
        }
    }

    public void measure(FontMetrics m) {
        if (cases != null) {
            for (int i = 0; i < cases.length; i++){
                cases[i].measure(m);
            }
        }
    }
  
    public void prepare(){
        // Each case is stretched to the running sum of the earlier heights plus 40 apiece, the
        // same sequence parseCases used, before it finishes its own layout.
        int secondary = 0;

        if (cases != null) {
            for (int i = 0; i < cases.length; i++) {
                cases[i].stretchTo(secondary);
                cases[i].finishLayout();

                secondary += cases[i].getHeight();
                secondary += 20;
                secondary += 20;
            }
        }
    }

    public void finishLayout() {
        // prepare runs first so that layoutCases computes positions, center and size from the
        // cases' finished sizes.
        prepare();
        layoutCases();
    }
  
//Draw the case arrow
    public void drawCaseIn(Graphics g,int index) {
        try {
//Calculate the next node's position in the case arrow
            Point tail = cases[index].getAnchor(0);
            // Draws from center on the top edge across to the case's top anchor x, then an arrow
            // down into the case.
            g.drawLine(center, 0, tail.x, 0);
            Arrows.drawArrow(g, tail.x, 0, tail.x, tail.y);
        }
        catch (Exception e) {}
    }
  
//Draw the case arrow
    public void drawCaseLink(Graphics g,int index){
        // A case that is not last and has no action falls through: if it is open it links to the
        // next case, dropping 20 below its bottom, crossing over, and ending an arrow 40 below its
        // bottom. Any other case runs from its bottom anchor down to the box bottom and across to
        // center.
        try {
     //if this case is not the last one in the list, linked on.
            if (index != cases.length - 1 && 
                !cases[index].hasAction()){
                if (cases[index].isOpen()){
                    Point head = cases[index].getAnchor(1);
        
                    Point tail = cases[index + 1].getAnchor(0);
                    // The arrow ends at head.y + 40 rather than at the next case's own top.
                    tail.y = head.y + 40;
                    int dragoff = head.y + 20;
                    g.drawLine(head.x, head.y, head.x, dragoff);
                    g.drawLine(head.x, dragoff, tail.x, dragoff);
                    Arrows.drawArrow(g, tail.x, dragoff,tail.x, tail.y);
                }
            }
            else {
                Point head = cases[index].getAnchor(1);
                int bottomStop = getHeight();
                g.drawLine(head.x, head.y, head.x, bottomStop);
                g.drawLine(head.x, bottomStop, center, bottomStop);
            }
        }
        catch (Exception e){}
    }
}
