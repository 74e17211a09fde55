/*
 * Draws a list of items one under another through a MarkupRenderer, from a given x and y. It
 * returns the y reached, so callers can place further content below. Markup formatting and
 * alternate-row shading follow session settings that are read on every call.
 */
package org.garlavio.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.markup.MarkupRenderer;
import org.garlavio.config.SessionSettings;

public class
TextListPainter
{   
  protected Color         background;
  protected MarkupRenderer measurer;
  protected int           lineHeight;
  public int
  paintItems
  ( Graphics  g
  , Vector    items
  , int       x
  , int       y
  , int       width
  , Font      font
  )
  { g.setFont(font);
    // The font's point size serves as the line height for the shading rectangle and is kept for
    // subclasses.
    lineHeight = font.getSize();
    
    if (SessionSettings.feedbackFormattedDefault)
       measurer.setEnabled(true);
    else
      measurer.setEnabled(false);
    
    int count = items.size();
    int last  = y;
    int next  = y;
    boolean linedFeedback = false;
    for ( int i = 0
        ; i < count
        ; i++
        )
    { String result  = items.elementAt(i).toString();
      last = next;
      next = measurer.drawText(g, x, next, width, 0, result);
      // Shading starts with the second item; the dark colour set after it stays in force for the
      // unshaded items that follow.
      if (SessionSettings.feedbackLinedDefault)
      { if (linedFeedback)
        { // shade every second item and draw its text again on top
          g.setColor(background);
          g.fillRect(x, last-lineHeight, width, next-last);
          g.setColor(Color.black.darker().darker().darker());
          next = measurer.drawText(g, x, last, width, 0, result);
        }
        
        linedFeedback = !linedFeedback;
      }
    }
    
    return next;
  }
 
  public
  TextListPainter()
  { background = new Color(210, 240, 240, 160);
    measurer   = new MarkupRenderer();
  }
  
  public static void
  main( String[] args )
  { 
  }
}
