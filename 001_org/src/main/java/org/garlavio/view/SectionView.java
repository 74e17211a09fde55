/*
 * Draws a Section and its children as an indented, collapsible outline and maps clicks back to the
 * section hit. paint lays a view out from a given top y, stores its top and bottom, and returns
 * the bottom so the caller can stack the next view below it. handleClick relies on those stored
 * bounds, so it only works after a paint. Views start collapsed, and expandTo opens them down to a
 * depth. As an image observer, a view asks its panel for one repaint once its image has fully
 * loaded.
 */
package org.garlavio.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.JPanel;

import org.garlavio.config.SessionSettings;
import org.garlavio.markup.MarkupRenderer;

public class SectionView implements ImageObserver{

    private JPanel panel;
    private Section section;
    private int bottomY;
    private int topY;
    private Vector subviews;
    private int indentX;

    private boolean expanded;

    //whether the image callback already asked for a repaint
    private boolean repaintRequested;

    private static final int IMAGE_GAP = 7;

    public boolean handleClick(int y){
        int index, size;

        if (SessionSettings.debugMode){

            System.out.println(unnamed.w.h("")+y+unnamed.w.h("")+topY+""
            +bottomY);
        }

        // The bounds come from the last paint. Before any paint both are 0, so any click at y of 0
        // or more is rejected.
        if (y < topY) return false;
        if (y >= bottomY) return false;
        // The top ARROW_HEIGHT pixels toggle this view. With topY 100, y 110 toggles it, while y
        // 120 is offered to each child in turn until one claims it.
        if ((y-topY) < ContentPanel.ARROW_HEIGHT){
            expanded = !expanded;
            return true;
        }
        size = subviews.size();
        index = 0;
        while (index < size){
            if (((SectionView)this.subviews.
            elementAt(index)).handleClick(y)) return true;
            index++;
        }
        return false;
    }


    public static void main(String argv[]) {}

    public SectionView(Section section, JPanel panel){

        Vector children;
        int index;
        int size;

        this.section = section;
        this.panel = panel;

        repaintRequested = false;

        expanded = false;

        children = section.getChildren();

        size = children.size();
        subviews = new Vector(2,1);
        index = 0;

        while (index<size){
            subviews.addElement(new SectionView((Section)children.elementAt(index),
            panel));
            index++;
        }
    }

    public boolean imageUpdate(Image img,
    int infoflags,
    int x, int y,
    int width, int height){
        // The flag limits this to one repaint per view, and returning true keeps further updates
        // coming.
        if (!repaintRequested && (((infoflags) & ImageObserver.ALLBITS) != 0)){
            repaintRequested = true;
            panel.repaint();
        }
        return true;
    }

    public int paint(Graphics g,
        MarkupRenderer document, int indentX, int topY){

        int csize;
        int imageHeight;
        Image image;
        int x, y;
        Color oldColor, color;
        int index;
        int cbottom;
        int cright, ctop;
        String armString;

        this.indentX = indentX;
        this.topY = topY;

        //draw the text
        x = indentX;
        y = topY;
        oldColor = g.getColor();
        color = ContentPanel.colorFor(section.getDepth());
        g.setColor(color);
        // A full ellipse in the depth color is drawn left of and above the text origin as the
        // section's bullet.
        g.fillArc(x-ContentPanel.ARROW_WIDTH,
        y-ContentPanel.ARROW_HEIGHT,
        ContentPanel.ARROW_WIDTH,
        ContentPanel.ARROW_HEIGHT,
        0,
        360);
        g.setColor(oldColor);
        y = document.drawText(g, x, y, 800,
        0, section.getText());

        //draw the expand marker
        csize = subviews.size();
        if (csize > 0){
        	if (expanded) armString =
        		unnamed.w.h(""); else armString = unnamed.w.h("");

                g.setColor(Color.red);
                g.drawString(armString, x, y);
                g.setColor(oldColor);

                //increase y
                y += ContentPanel.ARROW_HEIGHT;
        }

        //draw the image if necessary
        if ((image = section.getImage()) != null){
            // The image overlaps the line above by IMAGE_GAP and is followed by twice that gap.
            // getHeight returns -1 while the image is still loading, and this view is then told of
            // progress through imageUpdate.
            y -= IMAGE_GAP;
            imageHeight = image.getHeight(this);
            g.drawImage(image, x, y, image.getWidth(this), imageHeight, this);
            y += imageHeight;
            y += 2*IMAGE_GAP;
        }

        //increment to allow spacing between sections
        y +=  ContentPanel.ARROW_HEIGHT;
        
        //draw the children if they exist
        if ((csize > 0) && expanded){
            //x of the line along the children
            cright = indentX+10;
            //get the top of the line
            ctop = y - IMAGE_GAP;
            // Children start ARROW_WIDTH further right, and each one paints from where the
            // previous one returned.
            x += ContentPanel.ARROW_WIDTH;

            index = 0;
            while (index < csize){
                y = ((SectionView)subviews.
                elementAt(index)).
                paint(g, document, x, y);
                index++;
            }

            color = ContentPanel.colorFor(section.getDepth()+1);
            g.setColor(color);

            // The connecting line runs at indentX + 10 from just above the first child to just
            // above the last child's top, in the children's color.
            cbottom = ((SectionView)subviews.
            lastElement()).getTopY();
            cbottom -= IMAGE_GAP;
            g.drawLine(cright,ctop,cright,cbottom);
            g.setColor(oldColor);
        }
        // For a leaf without an image whose text ends at 130 from a top of 100, the stored and
        // returned bottom is 145.
        this.bottomY = y;
        return y;
    }

    public int getTopY(){
        return topY;
    }

    public void expandTo(int depth){
        int index, size;
        // This only opens views and never closes them. With depth 1, the root and its children
        // open, and recursion stops at the first view deeper than the limit.
        if (section.getDepth()<=depth){
            expanded = true;
        }
        else{
            return;
        }

        size = subviews.size();

        index = 0;
        while (index < size){
            ((SectionView)subviews.
            elementAt(index)).expandTo(depth);
            index++;
        }
    }


}
