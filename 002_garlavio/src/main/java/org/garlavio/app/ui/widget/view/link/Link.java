/*
 * Draws one connection as a red bracket: a bar from the start step's right edge to a lane at a
 * given x, a vertical bar along that lane, and a bar back to the end step's right edge ending in
 * an arrowhead. refresh caches the four end coordinates from the steps, so it must be called again
 * after the steps move. getTop and getBottom give the vertical span used to order links.
 */
package org.garlavio.app.ui.widget.view.link;

import java.awt.Color;

import org.garlavio.ui.widget.ColorScheme;
import org.garlavio.ui.widget.step.Step;

public class Link implements ColorScheme {

  private Connection2 connection;

  /**
   * refreshes the dimensions of the control
   */
  public void refresh() {
    Step start = this.connection.getStart();
    // leftX is the start step's right edge and topY its centre; rightX and bottomY are the same
    // for the end step, so both bars meet their steps on the right side.
    this.leftX = start.getX();
    this.leftX += start.getWidth();
    this.topY = start.getCenterY();

    Step end = this.connection.getEnd();
    this.rightX = end.getX();
    this.rightX += end.getWidth();
    this.bottomY = end.getCenterY();
  }

  private static final Color LINK_COLOR = Color.red;

  public Link(Connection2 connection) {
    super();
    this.connection = connection;
    // The coordinates are cached here, so draw, getTop and getBottom work before any later
    // refresh.
    refresh();
  }

  private int leftX;

  private int topY;

  private int rightX;

  private int bottomY;

  private static final int MODE_DEFAULT = 2;

  private static final int ARROW_SIZE = 10;

  /**
   * draws the link
   *
   * @param g  java.awt.Graphics
   * @param yC int
   */
  public void draw(java.awt.Graphics g, int yC) {
    g.setColor(LINK_COLOR);
    // MODE_DEFAULT is 2, which equals neither MODE_STEP (1) nor MODE_ARC (3), so the default block
    // is the one that draws.
    switch (MODE_DEFAULT) {
      default: {
        int topLY = this.topY;
        int bottomLY = this.bottomY;
        // The span is put in order so the bar height stays positive for upward links; with topY 40
        // and bottomY 20 the bar covers y 19 to 40.
        if (this.topY > this.bottomY) {
          topLY = this.bottomY;
          bottomLY = this.topY;
        }
        // yC is used as an x coordinate: the vertical bar is 2 pixels wide and centred on it.
        g.fillRect(yC - 1, topLY - 1, 2, bottomLY - topLY + 2);

        int leftLX = yC;
        int rightLX = this.leftX;
        // The ends are swapped so the width stays positive whether the lane lies left or right of
        // the step edge.
        if (yC > this.leftX) {
          leftLX = this.leftX;
          rightLX = yC;
        }
        g.fillRect(leftLX, this.topY - 1, rightLX - leftLX + 1, 2);

        leftLX = yC;
        rightLX = this.rightX;
        if (yC > this.rightX) {
          leftLX = this.rightX;
          rightLX = yC;
        }
        g.fillRect(leftLX, this.bottomY - 1, rightLX - leftLX + 1, 2);

        //draw a filled triangle
        int[] x = {
          this.rightX + ARROW_SIZE,
          this.rightX + ARROW_SIZE,
          this.rightX};
        int[] y = {
          this.bottomY + 5,
          this.bottomY - 5,
          this.bottomY};
        g.fillPolygon(x, y, 3);
      }
      break;
      case MODE_STEP: {
        //draw a STEP
        g.drawLine(
          yC,
          this.topY,
          yC,
          this.bottomY
        );
        g.drawLine(this.leftX,
          this.topY,
          yC,
          this.topY
        );
        g.drawLine(
          this.rightX,
          this.bottomY,
          yC,
          this.bottomY
        );

        //draw the two sides of the arrow head
        g.drawLine(this.rightX + ARROW_SIZE, this.bottomY + 5, this.rightX, this.bottomY);
        g.drawLine(this.rightX + ARROW_SIZE, this.bottomY - 5, this.rightX, this.bottomY);
      }
      break;
      case MODE_ARC: {

        // The half ellipse runs from the leftmost step edge to the lane and over the vertical
        // distance; starting at -90 and sweeping 180 degrees draws its right half.
        g.drawArc((this.leftX < this.rightX) ? this.leftX : this.rightX, (this.topY < this.bottomY) ? this.topY : this.bottomY, Math.abs(yC - ((this.leftX < this.rightX) ? this.leftX : this.rightX)), Math.abs(this.topY - this.bottomY), -90, 180);
        g.drawArc(((this.leftX < this.rightX) ? this.leftX : this.rightX) + 1, (this.topY < this.bottomY) ? this.topY : this.bottomY, Math.abs(yC - ((this.leftX < this.rightX) ? this.leftX : this.rightX)), Math.abs(this.topY - this.bottomY), -90, 180);

        g.drawLine(this.leftX, this.topY, (yC + this.leftX) / 2, this.topY);
        g.drawLine(this.rightX, this.bottomY, (yC + this.rightX) / 2, this.bottomY);

        // Second lines, offset by one pixel, thicken both horizontal bars toward the inside of the
        // bracket.
        if (this.topY > this.bottomY) {//upward link
          g.drawLine(this.rightX, this.bottomY + 1, (yC + this.rightX) / 2, this.bottomY + 1);
          g.drawLine(this.leftX, this.topY - 1, (yC + this.leftX) / 2, this.topY - 1);
        } else {
          g.drawLine(this.leftX, this.topY + 1, (yC + this.leftX) / 2, this.topY + 1);
          g.drawLine(this.rightX, this.bottomY - 1, (yC + this.rightX) / 2, this.bottomY - 1);
        }

        //draw a filled triangle
        int[] x = {
          this.rightX + ARROW_SIZE,
          this.rightX + ARROW_SIZE,
          this.rightX};
        int[] y = {
          this.bottomY + 5,
          this.bottomY - 5,
          this.bottomY};
        g.fillPolygon(x, y, 3);
      }
      break;
    }
    g.setColor(FOREGROUND);
  }

  public int getBottom() {
    // The larger y is the lower end on screen, whichever step it belongs to.
    return (this.topY > this.bottomY) ? this.topY : this.bottomY;
  }

  public Connection2 getConnection() {
    return connection;
  }

  private static final int MODE_ANGLE = 2;

  private static final int MODE_ARC = 3;

  private static final int MODE_SIMPLE = 2;

  private static final int MODE_STEP = 1;

  public int getTop() {
    return (this.topY < this.bottomY) ? this.topY : this.bottomY;
  }
}
