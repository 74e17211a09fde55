/*
 * Draws a marker as two adjacent raised boxes on a Graphics context. The first box shows the
 * marker's text on black. The second shows its details text on a colour chosen by the feedback
 * setting and the highlight state. Layout comes from the caller's font metrics, x position, text
 * baseline and height h, and the original graphics colour is restored at the end.
 */
package org.garlavio.ui.render;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;

public class CellRenderer implements AppFonts {

  private Marker marker;

  public CellRenderer(Marker dbI) {
    super();
    marker = dbI;
  }

  public static void main(String[] args) {
  }

  /**
   * Each box is w + h/2 wide and h-1 tall, with its top at baselineY - h + h/4, and its string
   * starts h/5 inside. For h 20 and a 60-pixel string, the box is 70 by 19 with its top at
   * baseline minus 15, and the text starts at x plus 4.
   */
  public void paint(Graphics graphics, FontMetrics fontMetrics, int centerX, int baselineY, int h) { 

    int w;

    String s;
    s = this.marker.getText();
    w = fontMetrics.stringWidth(s);
    Color currentC;
    currentC = graphics.getColor();
    graphics.setColor(Color.black);
    graphics.fill3DRect(centerX,baselineY-h+h/4,w + h/2,h-1,true);
    graphics.setColor(Color.white);
    graphics.drawString(s,centerX + h/5,baselineY);
    // With a nonzero default feedback type, the second box shows the highlight state through the
    // selected or unselected colour; otherwise it is black like the first.
    if (SessionSettings.feedbackTypeDefault != 0) {
      if (this.marker.isHighlighted()) {
        graphics.setColor(AppFonts.SELECTED_COLOR);
      } else {
        graphics.setColor(AppFonts.UNSELECTED_COLOR);
      } 
    } else {
      graphics.setColor(Color.black);
    } 
    // Moves x past the first box so the second begins at its right edge.
    centerX += w + h/2;
    s = this.marker.getDetails().getText();
    w = fontMetrics.stringWidth(s);
    graphics.fill3DRect(centerX,baselineY-h+h/4,w + h/2,h-1,true);
    graphics.setColor(Color.white);
    graphics.drawString(s,centerX + h/5,baselineY);
    graphics.setColor(currentC);
  }
}
