package org.garlavio.checker.report;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import org.garlavio.core.result.Value;
import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;

/**
 * Paints a selector's name and value as two boxes.
 */
 public class ErrorPainter implements Fonts
 {
   private Selector selector;


   /**
    * ErrorPainter:
    *@param selector
    */
    public ErrorPainter( Selector selector)
    {
      this.selector = selector;
    }


    public static void main(String [] arrayofstring)
    {

    }


   /**
    * paint: draws the name box, then the value box to its right.
    *@param graphics
    *@param metrics
    *@param left
    *@param top
    *@param d
    */
    public void paint( Graphics graphics,
                       FontMetrics metrics,
                       int left,
                       int top,int d)
    {
     String name=selector.getName();
     int stringWidth = metrics.stringWidth( name );
     Color color=graphics.getColor();
     graphics.setColor(Color.black);

     graphics.fill3DRect( left,  top-d+(d/4), stringWidth+(d/2), d-1,true );

     graphics.setColor(Color.white);
     graphics.drawString( name, left+(d/5), top );

     if (TutorSettings.defaultFeedbackType==0)      graphics.setColor(Color.black);
       else  if(selector.isSelected()) graphics.setColor(SELECTED_COLOR);
       else    graphics.setColor(NORMAL_COLOR);

     left += stringWidth+(d/2);
     Value v=selector.getInfo();
     String mstring = v.getText();

     stringWidth = metrics.stringWidth( mstring );
     graphics.fill3DRect( left,  top-d+(d/4), stringWidth+(d/2), d-1,true );
     graphics.setColor(Color.white);
     graphics.drawString( mstring,  left+(d/5), top );

     graphics.setColor(color);
    }


 }  // End of ErrorPainter
