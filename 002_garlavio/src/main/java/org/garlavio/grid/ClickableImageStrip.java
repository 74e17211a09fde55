/*
 * Adds click detection to the image grid that ImageStrip draws. On mouse release it maps the
 * pointer back to a row and column, using the row tops and image widths the parent computed. It
 * then logs the result and passes a hit to onImageSelected, which subclasses override.
 */
package org.garlavio.grid;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JApplet;

import unnamed.StringDecoder;

/**
 * ClickableImageStrip
 * 
 */
public class ClickableImageStrip extends ImageStrip
                                 implements MouseListener
{
  public void mouseClicked(MouseEvent event)
  {
  }

  public ClickableImageStrip(JApplet applet, String basePath,
                             Vector fileNames)
  {
    super(applet, basePath, fileNames);
    addMouseListener(this);
  }


  public void mousePressed(MouseEvent event)
  {
  }

  public void handleMouse(MouseEvent event)
  {
  }

  public static void main(String[] args)
  {
  }

  public void mouseReleased(MouseEvent event)
  {
    int x = event.getX();
    int y = event.getY();
    int row = -1;
    int nRows = Array.getLength(rowTops);
    // Row i starts at rowTops[i] plus i row gaps, as in painting, so the first row whose start
    // lies below y is one past the hit row. With rowTops {0, 50, 110} and y = 60, i = 1 fails (60
    // < 52 is false) and i = 2 succeeds, giving row 1.
    for (int i = 1; i < nRows; i++)
    {
      // try to see if you are in the row
      if (y < rowTops[i] +
        i * ROW_GAP)
      {
        row = i - 1;
        break;
      }
    }
    if (row == -1)
    {
      // if no row matched, use the last row
      row = nRows - 1;
    }

    // now identify the column
    int column = -1;
    int nImages = images.size();
    int width = 0;
    int location;
    // Widths build up left to right with a CELL_GAP after each image, so a click in a gap counts
    // toward the next column. Empty cells of a short last row are skipped. An x past every image
    // leaves column at -1, and nothing is selected.
    for (int col = 0; col < COLUMNS; col++)
    {
      if ( (location = row * COLUMNS + col) < nImages)
      {
        width = width + ( (Image) images.elementAt(location)).getWidth(this);
        if (x < width)
        {
          column = col;
          break;
        }
        width += CELL_GAP;
      }
    }
    System.out.println(new StringBuffer(
      StringDecoder.unscramble("")).append(row)
      .append(
      StringDecoder.unscramble("")).append(column).toString());
    if (row != -1 && column != -1)
    {
      onImageSelected(row, column);
    }
  }

  public void onImageSelected(int row, int column)
  {

  }

  public void mouseEntered(MouseEvent e)
  {
  }


  public void mouseExited(MouseEvent e)
  {
  }

}
