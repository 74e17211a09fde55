/*
 * Loads one image from basePath/fileName, through the applet's document base when an applet is
 * given or the default toolkit otherwise, and blocks until it has loaded. It then paints the image
 * at the panel's top-left corner and reports the image's own size as the panel's size.
 */
package org.garlavio.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class ImagePanel extends JPanel
{
  /**
   * Shared counter that gives each instance its own MediaTracker id; it is incremented before use.
   */
  private static int loadCount = 0;
  private static final long serialVersionUID = 1;
  private Image image;
  private String fileName, basePath;

  public ImagePanel(JApplet applet, String basePath,
                    String fileName)
  {
    loadCount++;
    this.basePath = basePath;
    this.fileName = fileName;
    this.setBackground(Color.white);
    if (applet == null)
    {
      image =
      Toolkit.getDefaultToolkit().createImage(
        new StringBuffer(String.valueOf(this.basePath)).append("/")
        .append(
        this.fileName).toString());
    }
    else
    {
      image = applet.getImage(applet.getDocumentBase(),
        new StringBuffer(String.valueOf(this.basePath)).append("/")
        .append(
        this.fileName).toString());
    }
    MediaTracker tracker = new MediaTracker( this);
    tracker.addImage(image, loadCount);
    try
    {
      // Construction waits here until the image is loaded; an interruption is swallowed and
      // construction simply goes on.
      tracker.waitForID(loadCount);
    }
    catch (InterruptedException e)
    {

    }
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    g.drawImage(image, 0, 0, null);
  }

  public int getHeight()
  {
    return image.getHeight( this);
  }


  public int getWidth()
  {
    return image.getWidth( this);
  }
}
