/*
 * Plain JPanel showing one background color; getHeight returns the height field.
 */
package org.garlavio.grid;

import java.awt.Color;

import javax.swing.JPanel;

public class ColorPanel extends JPanel {
  public ColorPanel(Color color) {
    super();
    setBackground(color);
  }

  public void setCaption(String text) {
  }

  public int getHeight() {
    return height;
  }

  protected int     height ;

}
