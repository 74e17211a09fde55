/*
 * Paints a window of at most three items with the inherited item painter, adding clickable up and
 * down arrows when items lie above or below the window. paintWithArrows records the vertical bands
 * of the arrows it draws. onClick compares a click's y against those bands and moves the window by
 * one item, so clicks scroll only after a paint has laid the arrows out. The mode decides where
 * the window starts after setItems.
 */
package org.garlavio.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.markup.ScrollableList;

public class
ScrollingTextPainter
extends
  TextListPainter
implements
  ScrollableList
{      
  private static final int    ARROW_SIZE        = 20;
  private static final Color  ARROW_COLOR       = Color.red;
  private static final Color  ARROW_BACKGROUND_COLOR 
                                                = Color.yellow;
  
  private Vector        items;
  private int           bottomArrowTop;
  private static final int    PADDING           = 10;  
  private static final int    ARROW_HEIGHT      = ARROW_SIZE;
  private int           itemCount;
  private int           firstIndex;
  private static final int    VISIBLE_COUNT     = 3;

  public static void main(String[] args){
    
    }
    
    /**
     * Only 1 (window starts at the top) and 2 (window ends at the last item) are accepted; any
     * other value leaves the mode unchanged.
     */
    public void
  setMode
  ( int mode )
  { if  ( mode == 1
      || mode == 2
      )
    this.mode = mode;
  }
  
  // in mode 2 the last items are in view after setItems
  private int       mode = 2;
  
  private int           bottomArrowBottom;
  private int           topArrowTop;
  private int           topArrowBottom;
  
  /**
   * Only y is tested, so a click anywhere across an arrow's horizontal band scrolls; the clamps
   * keep firstIndex between 0 and itemCount - 1.
   */
  public void
  onClick
  ( int x
  , int y
  )
  { if  (  topArrowTop <= y
        && y <= topArrowBottom
        )
    { firstIndex--;
      if (firstIndex < 0) 
        firstIndex = 0;
    }
    else if  (  bottomArrowTop <= y
             && y <= bottomArrowBottom
             )
    { firstIndex++;
      if (firstIndex >= itemCount) 
          firstIndex = itemCount - 1;
    }
  }
  
  public void 
  setItems
  ( Vector items
  )
  { this.items = items;
    if (this.items != null)
      itemCount = this.items.size();
    else
      itemCount = 0;
    // Mode 2 examples: five items give firstIndex 2, showing items 2 to 4; two items give -1,
    // which is raised to 0.
    if (mode == 2)
    { firstIndex = itemCount - VISIBLE_COUNT;
      if (firstIndex < 0) firstIndex = 0;
    }
    else
      firstIndex = 0;
  }

  public int
  paintWithArrows
  ( Graphics  g
  , int       x
  , int       y
  , int       width
  , Font      font
  )
  { bottomArrowBottom = (bottomArrowTop = (topArrowBottom = (topArrowTop = -1)));
    // With no items, nothing is drawn and y is returned unchanged.
    if (itemCount <= 0) return y;
    
    Vector visibleItems = new Vector(VISIBLE_COUNT);
    int   end           = firstIndex + VISIBLE_COUNT;
    // end is capped at itemCount; for example, firstIndex 2 of 4 items shows items 2 and 3.
    if (end >= itemCount) end = itemCount;
    for ( int i = firstIndex
        ; i < end
        ; i++
        )
      visibleItems.addElement(items.elementAt(i));
    
    Color originalColor = g.getColor();
    int   top           = y;
    
    // The up arrow is a triangle pointing to topArrowTop, in a strip above y. lineHeight here is
    // the font size left by the previous paintItems call, since it is set inside that call. The
    // items then start ARROW_SIZE lower.
    if (firstIndex > 0)
    { g.setColor(ARROW_BACKGROUND_COLOR);
      g.fillRoundRect(x-PADDING, y-lineHeight-PADDING, width+ARROW_SIZE, ARROW_SIZE, PADDING, PADDING); 
      g.setColor(ARROW_COLOR);
      
      int   right   = x + width;
      int[] xArray  = new int[]{right-ARROW_SIZE,  right, right-ARROW_SIZE/2};
      topArrowTop     = y-lineHeight-PADDING;
      topArrowBottom  = topArrowTop + ARROW_HEIGHT;
      int[] yArray  = new int[]{topArrowBottom, topArrowBottom, topArrowTop};
      g.fillPolygon(xArray, yArray, 3);
      top += ARROW_SIZE;
    }
    g.setColor(originalColor);
    int bottom = super.paintItems(g,visibleItems,x,top,width,font);
    
    // A down arrow is drawn only while firstIndex + 3 < itemCount; its triangle points down and it
    // pushes the returned bottom ARROW_SIZE lower.
    if (firstIndex < itemCount-VISIBLE_COUNT)
    { g.setColor(ARROW_BACKGROUND_COLOR);
      g.fillRoundRect(x-PADDING, bottom-lineHeight+PADDING, width+ARROW_SIZE, ARROW_SIZE, PADDING, PADDING); 
      g.setColor(ARROW_COLOR);
      
      int   right   = x + width;
      int[] xArray  = new int[]{right-ARROW_SIZE, right-ARROW_SIZE/2, right};
      int   arrowTop     = bottom-lineHeight+PADDING;
      bottomArrowTop     = arrowTop;
      bottomArrowBottom  = arrowTop + ARROW_HEIGHT;
      int[] yArray  = new int[]{arrowTop, bottomArrowBottom, arrowTop};
      g.fillPolygon(xArray, yArray, 3);
      
      bottom += ARROW_SIZE;
    }
    g.setColor(ARROW_COLOR);
    // Outlines arrows and items together, starting at the same top edge as the up-arrow strip.
    g.drawRoundRect(x-PADDING, y-lineHeight-PADDING, width+ARROW_SIZE, bottom-y+ARROW_SIZE, PADDING, PADDING); 
    g.setColor(originalColor);

    // Callers get the y below the outline plus padding, ready for the next content.
    return bottom + PADDING;
  }
}
