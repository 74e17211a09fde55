package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

//*************************************************************//
//A sequence of statements, drawn one below the other and
//linked by arrows.
//*************************************************************//

public class SequenceBox extends IndentedBox {
    private Box2[] items;

    public SequenceBox(int left, int top, String text, FontMetrics m) {
        super(left, top, text, m);
    }

    public int itemCount() {
        return items == null ? 0 : items.length;
    }

    public Box2 measure() {
       try {
           return items[items.length - 1];
       }
       catch (Exception e){
           return null;
       }
    }

    public boolean isOpen() {
      try {
          return items[items.length - 1].isOpen();
      }
      catch (Exception e) {
          return true;
      }
    }

    public void prepare() {
        try {
            for (int i = 0; i < items.length; i++)
                items[i].finishLayout();
        }
        catch(Exception e){}
    }          

    public static void main(String[] args) {

    }

    public Box2 getItem(int index) {
        try {
            return items[index];
        }
        catch (Exception e) {
            return null;
        }
    }

    public void measure(FontMetrics m) {
        try {
            for (int i = 0; i < items.length; i++)
                items[i].measure(m);
        }
        catch(Exception e) {}
    }
     
    public void paintChildren(Graphics g, FontMetrics m) {
        try {
            for (int i = 0; i < items.length; i++) {
                items[i].paintContent(g, m);
                drawItemLink(g, i);
            }
        }
        catch( Exception e){}
    }

    public void drawItemLink(Graphics g, int index) {
        try {
           if (index <= 0)
              return;
           int item = index - 1;
           if (items[item].isOpen()) {
                 Point tail = items[index].getAnchor(0);
                 Point head = items[item].getAnchor(1);
     
                 Arrows.drawArrow(g, head.x, head.y, tail.x, tail.y);
             }
         }
         catch (Exception e){}
    }
     
    public void placeIn(Triple triple) {
         int secondary;

         if (items == null) {
             return;
         }
      
         triple.tertiary = -20;
         Point anchor = new Point();

         for (int i = 0; i < items.length; i++) {
      
// Adjust it to the drawing is in the correct position.

             triple.tertiary += 20;
             items[i].locate(0,anchor);
             if (anchor.x != 0 || anchor.y != triple.tertiary){
                 items[i].translate(-anchor.x, triple.tertiary - anchor.y);
             }

             triple.tertiary = items[i].getBottom();
             secondary = items[i].getX();
             if (secondary < triple.primary){
                 triple.primary = secondary; 
             }

// Determine where the next operation will go.

             secondary = items[i].getRight();
             if (secondary > triple.secondary){
                 triple.secondary = secondary;
             }
         }
     }


// Parse each contained operation separately

    public int parse(String text,FontMetrics m) {

// Save the pieces of statements as the method goes forward.

        int count;
        Vector workspace = new Vector(2, 1);

        SourceScanner tester = new SourceScanner(text);
        String operation = null;

        while ((operation = tester.nextStatement())!= null){

// Create the operation node correctly.

            Box2 stepNode = NodeFactory.createNode(operation,m);
            workspace.addElement(stepNode);
        }
        
// Take the statements and write their contents to this  vertex.

        count = workspace.size();

        if (count > 0) {

// Create an array to hold the statements.

            items = new Box2[count];
            workspace.copyInto(items);
        }
        else {
            items = null;
        }

// Wait until later to determine what region this  box takes up.

        return 0;
    }
}
