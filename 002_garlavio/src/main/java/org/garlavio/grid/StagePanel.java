/*
 * Shows a stage's message items as a vertical list of rows above an end button, and reports the
 * end of the stage to a listener. Each item is a Vector whose first element is a type name and
 * whose second is that section's lines, as MessageLoader.parseSections builds them. Text area
 * items become TextAreaPanel rows, and Text, Title and Subtitle items become LabelField rows in
 * alternating white and light gray.
 */
package org.garlavio.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.garlavio.config.SessionEvent;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.services.ContentFrame;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

/**
 * StagePanel
 *
 */
public class StagePanel extends BasePanel
{
  private ActionListener listener;
  private int itemCount = 0;
  private static Color ALTERNATE_COLOR = Color.lightGray;
  public static final int ROW_HEIGHT = 25;
  private JButton endButton;
  private Vector items;
  private ColorPanel[] rows;

  /**
   * Constructor StagePanel
   * @param lsn ActionListener
   * @param itemVec Vector
   */
  public StagePanel(ActionListener lsn, Vector itemVec)
  {
    listener = lsn;
    items = itemVec;
    itemCount = items.size();

    int currTop=0;

    JPanel panel;
    setLayout(new BorderLayout());
    setBackground(Color.white);
    boolean alternate = false;
    panel =
      new JPanel();
    panel.setLayout(new GridLayout(itemCount,1));
    panel.setBackground(Color.white);
    rows = new ColorPanel[itemCount];

    Color color;
    Vector thisItem;
    String itemType;
    for(int i=0; i<itemCount; i++)
    {
      if(alternate)
      {
        color = ALTERNATE_COLOR;
      }else
      {
        color = Color.white;
      }
      // The color flips for every item, including items that get no row, and TextAreaPanel rows
      // ignore it, so the stripes follow item positions.
      alternate = !alternate;
      thisItem = (Vector)(items.elementAt(i));
      itemType = (String)(thisItem.firstElement());
      // Items of any other type leave rows[i] null and add nothing, though the grid still reserves
      // itemCount rows.
      if (itemType.equalsIgnoreCase(MessageLoader.TEXT_AREA_TYPE))
      {
        rows[i] =
          new TextAreaPanel(
          (Vector)thisItem.elementAt(1), 32);
        panel.add(rows[i]);
        // currTop sums the row heights reported during construction and becomes the preferred
        // height.
        currTop+=rows[i].getHeight();
      }
      else if (itemType.equalsIgnoreCase(MessageLoader.TEXT_TYPE) ||
               itemType.equalsIgnoreCase(MessageLoader.TITLE_TYPE) ||
               itemType.equalsIgnoreCase(MessageLoader.SUBTITLE_TYPE))
      {
        rows[i] =
          new LabelField(
          ConsoleUtils.concat( (Vector) thisItem.elementAt(1)),
          14, color);
        panel.add(rows[i]);
        currTop+=rows[i].getHeight();
      }
    }
    add(panel, StringDecoder.unscramble(""));
    endButton = new JButton(StringDecoder.unscramble(""));
    endButton.setActionCommand(StringDecoder.unscramble(""));
    endButton.addActionListener(this);
    add(endButton, StringDecoder.unscramble(""));
    setPreferredSize(new Dimension(ContentFrame.windowWidth-100, currTop));

  }

  /**
   * Main
   * @param args String[]
   */
  public static void main(String[] args)
  {

  }

  /**
   * actionPerformed(ActionEvent ae)
   * @param ae
   */
  public void actionPerformed(ActionEvent ae)
  {
     Object source = ae.getSource();
     String buttonMessage = "";
     if (source == endButton)
     {
       // Disabling the button first means a later click cannot send a second end event.
       endButton.setEnabled(false);
       // The listener receives a SessionEvent from this panel carrying the string STAGE ENDED.
       listener.actionPerformed(new SessionEvent(
         this, "STAGE ENDED"));
     }
  }
}
