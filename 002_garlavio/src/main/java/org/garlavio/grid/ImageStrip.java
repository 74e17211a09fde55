/*
 * Loads a list of images and lays them out in rows of three, drawing them itself in paintComponent
 * rather than through child components. The constructor loads each image synchronously, records
 * where each row starts in rowTops, and computes the total width and height, which getWidth and
 * getHeight then report. paintComponent and the clickable subclass both rely on rowTops and on the
 * same ROW_GAP and CELL_GAP spacing.
 */
package org.garlavio.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * ImageStrip
 * 
 */
public class ImageStrip extends JPanel
{

  private int height;
  private int width;
  private String basePath;
  protected Vector fileNames, images;
  protected static final int COLUMNS = 3;
  protected int[] rowTops;
  protected static final int CELL_GAP = 2,
    ROW_GAP = 2;
  /**
   * Static, so ids keep growing across instances and each loaded image gets a distinct tracker id.
   */
  private static int trackerId = 0;

  public int getHeight()
  {
    return height;
  }

  public int getWidth()
  {
    return width;
  }

  @Override
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    int nImages = images.size();
    int x = 0;
    int y = 0;
    int row;
    Image img;
    for (int i = 0; i < nImages; i++)
    {
      // go row by row
      img = (Image) images.elementAt(i);
      if (i % COLUMNS == 0)
      {
        // get to the first home of the row on a new line
        x = 0;
        row = i / COLUMNS;
        // Row tops leave out the gaps, so the gaps above this row are added here; with rowTops {0,
        // 40}, the second row is drawn at y = 42.
        y = rowTops[row] + ROW_GAP * row;
        g.drawImage(img, x, y, null);
        x = x + img.getWidth( this) + CELL_GAP;
      }
      else
      {
        g.drawImage(img, x, y, null);
        x = x + img.getWidth( this) + CELL_GAP;
      }
    }
  }

  public ImageStrip(JApplet applet, String basePath,
    Vector fileNames)
  {
    this.basePath = basePath;
    this.fileNames = fileNames;
    this.setBackground(Color.white);
    int nImages = fileNames.size();
    // Ceiling of nImages / COLUMNS: 7 images give 2 + 1 = 3 rows, and 6 images give 2.
    int nRows = (nImages / COLUMNS) + ( (nImages % COLUMNS == 0) ?
      0
      : 1);
    this.setLayout(new GridLayout(nRows, COLUMNS));
    images = new Vector(nImages);

    MediaTracker tracker = new MediaTracker( this);
    Image image;

    width = 0;
    height = 0;
    int rowTop = 0;
    int maxRowWidth = 0;
    int maxRowHeight = 0;
    rowTops = new int[nRows];
    for (int i = 0; i < nImages; i++)
    {
      if (applet == null)
      {
        image = Toolkit.getDefaultToolkit().createImage(
          new StringBuffer(String.valueOf(this.basePath)).append(
          "/").append((String) fileNames.elementAt(i)).toString());
      }
      else
      {
        image = applet.getImage(applet.getDocumentBase(),
          new StringBuffer(String.valueOf(this.basePath)).append(
          "/").append((String) fileNames.elementAt(i)).toString());
      }
      trackerId++;
      tracker.addImage(image, trackerId);
      try
      {
        tracker.waitForID(trackerId);
      }
      catch (InterruptedException e)
      {

      }
      images.addElement(image);
      // The first image of each row closes the previous row: that row's width is folded into the
      // widest so far, and the new row starts below the previous row's tallest image. At i = 0
      // both maxima are 0, so rowTops[0] is 0.
      if (i % COLUMNS == 0)
      {
        // move onto the next line
        // add on the first image for this line
        if (maxRowWidth > width)
        {
          width = maxRowWidth;
        }
        // update the width and the height and start afresh for the row
        rowTop = rowTop + maxRowHeight;
        height = rowTop;
        rowTops[ (int) (i / COLUMNS)] = rowTop;
        maxRowWidth = image.getWidth( this);
        maxRowHeight = image.getHeight( this);
      }
      else
      {

        maxRowWidth = maxRowWidth + image.getWidth( this);
        if (image.getHeight( this) > maxRowHeight)
        {
          maxRowHeight = image.getHeight( this);
        }
      }
    }
    if (maxRowWidth > width)
    {
      width = maxRowWidth;
    }
    height = height +
      maxRowHeight;
    // Adds the last row's height, then one ROW_GAP between each pair of rows; rows 40 and 30 high
    // give 40 + 30 + 2 = 72.
    height = height +
      (nRows - 1) *
      ROW_GAP;
    width = width +
      2 *
      CELL_GAP;
  }
}
