/*
 * Draws a block of instruction text with a toggle label under it, and switches between an expanded
 * and a collapsed state when that area is clicked. When expanded, the base node tree is painted
 * first and the text starts at the tree's bottom. When collapsed, only the background is painted
 * and the text starts at the panel's top. paintComponent records textTop and bottom, and
 * mouseClicked uses them as its hit range, so clicks only match what the last paint drew.
 */
package org.garlavio.content;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import unnamed.StringDecoder;

public class InstructionsPanel extends BasePanel
{

    private static final String CLOSE_LABEL =
            "<H2><B>[" +
                    "Close Instructions" +
                    "]</B></H2>";
    private static final String REOPEN_LABEL =
            "<H2><B>[" +
                    "Reopen Instructions" +
                    "]</B></H2>";
    private int textBottom;
    private int textTop;

    public InstructionsPanel(ContentLoader loader)
    {
      super(loader);
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public static void main(String[] args)
    {
    }

    public void paintComponent(Graphics g)
    {
      if (expanded)
      {
        super.paintComponent(g);
        // draw instructions text
        textTop = bottom;
        textBottom = textRenderer.drawMarkupIndented(g, left, textTop,
                800, 0,
                StringDecoder.unscramble(""));
        // draw button
        bottom = textRenderer.drawMarkupIndented(g, left, textBottom,
                800, 0, CLOSE_LABEL);
      }
      else
      {
        super.paintBackground(g);
        // draw instructions text
        textTop = top;
        textBottom = textRenderer.drawMarkupIndented(g, left, textTop,
                800, 0,
                StringDecoder.unscramble(""));
        // draw button
        bottom = textRenderer.drawMarkupIndented(g, left, textBottom,
                800, 0, REOPEN_LABEL);
      }
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
      Object source = e.getSource();
      if (source == this)
      {
        int clickY = e.getY();
        System.out.println(
           StringDecoder.unscramble("")+clickY+
           StringDecoder.unscramble("")+textTop+
           StringDecoder.unscramble("")+bottom);
        // The hit range runs from the top of the instruction text to the bottom of the label, so
        // clicks on the text also toggle. Clicks outside it go to the base handler and its node
        // tree.
        if ((clickY >= this.textTop) && (clickY < this.bottom))
        {
          // click within button
          expanded = !expanded;
          repaint();
        }
        else super.mouseClicked(e);
      }
    }

    public void mousePressed(MouseEvent e)
    {
    }
  }
