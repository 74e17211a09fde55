/*
 * Swing panel that paints its items' text stacked downward from a top margin, through a
 * MarkupRenderer. Each paint records in lineStarts where every item ends, which indexAtY searches
 * to map a y position to an item. It also stores the total height, which getCount reports.
 * Subclasses change how many items are drawn by overriding getItemCount. Fonts are created on the
 * first paint because font metrics need a Graphics.
 */
package org.garlavio.animation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.markup.CountSource;
import org.garlavio.markup.MarkupRenderer;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;

/**
 * Panel that draws a list of text items, one below the other.
 */
public class
TextListView
extends BasePanel 
implements CountSource
{  protected int width;
  
  protected Font  font;
  protected Vector  items;  
  protected FontMetrics metrics;
  /**
   * Filled by paintItems and null until the first paint, so indexAtY needs a paint first.
   */
  protected int[]   lineStarts;
  protected Font    boldFont;
  private static final   long  serialVersionUID = 1L;
  
  protected static final int TOP_MARGIN = 20;
  
  
  protected FontMetrics boldMetrics;
  
  protected int lineHeight;
  protected MarkupRenderer measurer;
  protected Color highlightColor;
  
 protected static final int ROW_HEIGHT = 25;
  
  public void
  setItems
  ( Vector items
  )
  { this.items = items;
  }
  
  /**
   * Count used by paintItems; items must hold at least this many elements.
   */
  protected int
  getItemCount()
  {  return items.size();
  }
  
  /**
   * Setup runs once, while font is null; later calls only select the font again.
   */
  public void
  initFonts
  ( Graphics g
  )
  { if (font == null)
    { font      = new Font(SessionSettings.fontName, Font.PLAIN, 14);
      metrics   = g.getFontMetrics(font);
      boldFont  = new Font(SessionSettings.fontName, Font.BOLD,  14);
      boldMetrics = g.getFontMetrics(boldFont);
      highlightColor = new Color(210, 240, 240, 160);  //light blue
      lineHeight = font.getSize();
    }
    g.setFont(font);
  }
    
  private int totalHeight;
  
  public int
  getCount()
  { return totalHeight;
  }
  
  public
  TextListView
  ( Vector items
  )
  { this.items = items;
    measurer   = new MarkupRenderer();
    // Fixed preferred size, so a scroll pane around the view covers 4000 pixels whatever the item
    // count.
    setPreferredSize(new Dimension(400,4000));
  }
  
  public 
  TextListView()
  { items     = new Vector(1);
    measurer  = new MarkupRenderer();
    setPreferredSize(new Dimension(400,4000));
  }
  
  public void 
  paintComponent
  ( Graphics g 
  )
  { super.paintComponent(g);
    setBackground(Color.white);
       
    initFonts(g);
    
    // Read on each paint, so the width given to drawText and to the shading follows resizes.
    width  = getWidth();
    totalHeight = paintItems(g, TOP_MARGIN);
  }
  
  
  
  public static void
  main( String[] args )
  { 
  }
  
  public void
  actionPerformed
  ( ActionEvent e
  )
  { 
  }
  
  /**
   * Returns the first item whose lineStarts value is greater than y: with {30, 60}, y 45 gives 1,
   * and a y past every value gives -1.
   */
  protected int
  indexAtY
  ( int y
  )
  { for ( int i = 0
        ; i < lineStarts.length
        ; i++ 
        )
    { if (y < lineStarts[i]) return i;
    }
    return -1;
  }
  
 public int
  paintItems
  ( Graphics  g
  , int       startY
  )
  { 
    if (SessionSettings.feedbackFormattedDefault)
      measurer.setEnabled(true);
    else
      measurer.setEnabled(false);
    
    int count = getItemCount();
    lineStarts  = new int[count];
    int last  = startY;
    int next  = startY;
    boolean linedFeedback = false;
    for ( int i = 0
        ; i < count
        ; i++
        )
    { String result  = items.elementAt(i).toString();
      // drawText returns the y where the next item begins, which chains the items down the panel.
      next = measurer.drawText(g, ROW_HEIGHT, next, width, 0, result);
      if (SessionSettings.feedbackLinedDefault)
      { if (linedFeedback)
        { // shade every second item and draw its text again on top
          g.setColor(highlightColor);
          g.fillRect(0, last-lineHeight, width, next-last);
          g.setColor(Color.black.darker().darker().darker());
          next = measurer.drawText(g, ROW_HEIGHT, last, width, 0, result);
        }
        
        linedFeedback = !linedFeedback;
      }
      // Each entry is the item's end minus one line height, the boundary indexAtY compares
      // against.
      lineStarts[i] = next-lineHeight;
      last = next;
    }
    
    return next;
  }
  
  protected void
  printItems()
  { int count = items.size();
    for ( int i = 0
        ; i < count
        ; i++
        )
      System.out.println(items.elementAt(i).toString());
  }
  
}
