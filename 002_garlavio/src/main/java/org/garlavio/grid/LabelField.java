/*
 * A read-only, single-line text field on a ColorPanel of the given background color, used as a
 * caption. Its text and font size are set at construction, and setCaption can replace the text
 * later.
 */
package org.garlavio.grid;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;

/**
 * LabelField
 * 
 */
public class LabelField extends ColorPanel
{
  private static final long serialVersionUID = 1;
  private String text;
  private int fontSize;
  private JTextField field;

  public int getHeight()
  {
    // Reports the text field's current height, also storing it in height, which is not declared
    // here.
    height = field.getHeight();
    return height;
  }

  private void initField(String txt, int size)
  {
    this.text = txt;
    this.fontSize = size;
    field = new JTextField(text);
    field.setEditable(false);
    Font font = new Font("SansSerif", Font.PLAIN, fontSize);
    field.setFont(font);
    this.add(field);
  }

  public LabelField(String txt, int size, Color col)
  {
    super(col);
    initField(txt, size);
  }

  /**
   * Set Caption
   * 
   * @param txt
   */
  public void setCaption(String txt)
  {
    this.text = txt;
    field.setText(text);
    repaint();
  }
}
