/*
 * Lays out a vertical list of rows in a SpringLayout, one ItemButton per item, and removes an item
 * when its row's button is pressed. A row is coloured by the item's check result when the default
 * feedback type is 1 and the item is Checkable, and otherwise alternates between white and light
 * grey. computeSize both sets each row's spring constraints and sums their sizes, so it runs again
 * after every removal. A press reaches actionPerformed from the row, which drops the item from the
 * shared items Vector, removes the row, resizes, and sends a prefix-plus-item command to the
 * listener.
 */
package org.garlavio.fields.list;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SpringLayout;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;
import org.garlavio.feedback.Checkable;

import unnamed.StringDecoder;

// ItemPanel displays a list of items, each with a button.  Clicking
// a button removes the item from both the display and the list of
// items and notifies the listener.

public class ItemPanel
  extends BasePanel
  implements Fonts
{
  // Pixels moved by one click of scroll button
  public static final int SCROLL_STEP = 25;
  // Background color of alternate rows 
  private static Color    ALTERNATE_COLOR = Color.lightGray;

  // Basis for computing layout size
  private Dimension       preferredSize;
  // Subcomponents
  private Vector          rows;
  // Layout manager
  private SpringLayout    layout;
  // Listener to notify 
  private ActionListener  listener;
  // Items to display 
  private Vector          items;
  // Prefix of the commands sent to the listener
  private String          commandPrefix;
  
  // Computes panel height and width based on components
  private Dimension computeSize(Vector components)
  {
    int count = components.size();
    int width, height;
    if (count==0)
    {
      // An empty list yields a fixed 200 by 400 size and sets no constraints.
      return (new Dimension(200, 400));
    }
    width = 20; height = 10;
    // The first row is pinned to the panel with offsets of 20 and 10.
    layout.putConstraint
      (StringDecoder.unscramble(""),
       (Component)components.firstElement(),
       width, StringDecoder.unscramble(""), this);
    layout.putConstraint
      (StringDecoder.unscramble(""), 
       (Component)components.firstElement(),
       height, StringDecoder.unscramble(""), this);
    // Width becomes the widest row and height adds 10 plus each row's height; e.g. rows 30 and 40
    // high give 10+30, then +10+40 = 90. Both read the rows' current bounds.
    width = ((Component)components.firstElement()).getWidth();
    height = 10 + 
      ((Component)components.firstElement()).getHeight();
    for (int i=1, j=1; i<count; i++, j++)
    {
      Component component =
        (Component)components.elementAt(j);
      // Each later row is offset 20 from the panel and 10 from the previous row, chaining the rows
      // in list order.
      layout.putConstraint
        (StringDecoder.unscramble(""), 
         component, 20, 
         StringDecoder.unscramble(""), this);
      layout.putConstraint
        (StringDecoder.unscramble(""), 
         component, 10, 
         StringDecoder.unscramble(""),
         (Component)components.elementAt(j-1));
      if (width<component.getWidth())
      {
        width = component.getWidth();
      }
      height += 10+component.getHeight();
    }
    return (new Dimension(width, height));
  }
  
  // Creates a ItemPanel.  
  public ItemPanel(ActionListener listener, 
                   Vector items, String commandPrefix)
  {
    this.listener = listener;
    this.items = items;
    this.commandPrefix = commandPrefix;
    int count = this.items.size();
    
    setBackground(Color.white); 
    this.layout = new SpringLayout();
    setLayout(this.layout);

    Color background;
    boolean alternate = false;
    this.rows = new Vector(2, 1);
    for (int i=0, j=0; i<count; i++, j++)
    {
      // Feedback colouring does not flip the alternation flag, so striping counts only the rows
      // coloured by alternation.
      if (1==TutorSettings.defaultFeedbackType &&
          this.items.elementAt(j) instanceof Checkable)
      {
        if (((Checkable)this.items.elementAt(j)).check())
        {
          background = Fonts.CORRECT_COLOR;
        }
        else
        {
          background = Fonts.INCORRECT_COLOR;
        }
      }
      else
      {
        if (alternate)
        {
          background = ALTERNATE_COLOR;
        }
        else
        {
          background = Color.white;
        }
        alternate = !alternate;
      }
      // Every row gets the same commandPrefix as its button key; rows are told apart by source
      // object, not by command.
      ItemRow row = new ItemButton
        (this, this.items.elementAt(j).toString(),
         this.commandPrefix, background);
      this.rows.addElement(row);
      add(row);
    }
    this.preferredSize = computeSize(this.rows);
  }

  public static void main(String[] args)
  {
  }
  
  // Returns the preferred size
  public Dimension getSize()
  {
    // Returns the size computed from the rows rather than the current bounds, so a caller's
    // setSize(getSize()) applies the computed size.
    return (this.preferredSize);
  }

  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    // Rows and items share indexes, so j also picks out the item that belongs to the pressed row.
    for (int i=0, j=0; i<this.items.size(); i++, j++)
    {
      ItemRow row = (ItemRow)this.rows.
        elementAt(j);
      if (source==row)
      {
        String item = ((Object)this.items.
                       elementAt(j)).toString();
        // The command is commandPrefix, a decoded separator and the item's text; the event id
        // carries the removed index j.
        String command =
          this.commandPrefix+
          StringDecoder.unscramble("")+item;
        // Items, rows and size are updated before the listener is called, so the listener already
        // sees the Vector without the item.
        this.items.removeElementAt(j);
        remove(row);
        this.rows.removeElement(row);
        this.preferredSize = 
          computeSize(this.rows);
        validate();
        this.listener.actionPerformed
          (new ActionEvent
            (this, j, command));
      }
    }
    // Repaints even when no row matched the event source.
    repaint();
    return;
  }
}
