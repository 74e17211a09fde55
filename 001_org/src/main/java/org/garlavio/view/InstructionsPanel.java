/*
 * Adds a clickable toggle below the section tree that hides or shows the whole tree. Each paint
 * records where the toggle text starts and ends. Clicks in that band flip the inherited expanded
 * flag, and other clicks go to the tree as usual.
 */
package org.garlavio.view;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class InstructionsPanel
extends ContentPanel {



    private int startY;
    private int reopenBottom;
    private static final String reopenHtml =
    "<H2><B>[Reopen Instructions]</B></H2>";
    private static final String closeHtml =
    "<H2><B>[Close Instructions]</B></H2>";

    public static void main(String argv[]) {}

    public void mouseEntered(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseExited(MouseEvent e){}

    public void mouseClicked(MouseEvent e){
        if (e.getSource()==this){
            int y = e.getY();
            System.out.println(unnamed.w.h("")+y+unnamed.w.h("")+startY+unnamed.w.h("")
            +bottomY);
            // When collapsed, startY equals topY, so the whole painted area is the toggle and the
            // inherited tree handler can never match.
            if ((y>=startY) && (y<bottomY)){
                expanded = !expanded;
                repaint();
            } else{
                super.mouseClicked(e);
            }
        }

    }

    public void paintComponent(Graphics g){

        if (expanded){
            //draw the normal contents
            super.paintComponent(g);
            // The tree bottom, just set by the super call, becomes the top of the toggle.
            startY = bottomY;
            //draw the button
            reopenBottom = document.drawText(g, margin, startY, 800,
            0,
            unnamed.w.h(""));

            bottomY = document.drawText(g, margin, reopenBottom, 800,
            0, closeHtml);
        }
        else{
            //clear the panel
            super.paintSelf(g);
            // paintSelf clears the panel without drawing the tree, so the toggle moves up to topY.
            startY = topY;
            //draw the button
            reopenBottom = document.drawText(g, margin, startY, 800,
            0,
            unnamed.w.h(""));

            bottomY = document.drawText(g, margin, reopenBottom, 800,
            0, reopenHtml);
        }

    }

    public InstructionsPanel(SectionLoader owner) {
        super(owner);
    }



}
