/*
 * Shows read-only, word-wrapped text in dark blue inside a vertically scrolling pane on a white
 * ColorPanel. The text comes from either a single string or a Vector of lines joined by
 * ConsoleUtils.concat, and setCaption replaces it afterwards.
 */
package org.garlavio.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.garlavio.console.ConsoleUtils;

import unnamed.StringDecoder;

/**
 * TextAreaPanel
 * 
 */
public class TextAreaPanel extends ColorPanel
{
  private int fontSize;
  private static final long serialVersionUID = 1;
  private JTextArea textArea;
  /**
   * Blue darkened twice, giving a dark blue.
   */
  private static final Color TEXT_COLOR = Color.blue.darker().darker();
  private JScrollPane scrollPane;
  private String text;

  /**
   * Constructor TextAreaPanel
   * 
   * @param txt
   * @param size
   */
  public TextAreaPanel(String txt, int size)
  {
    super(Color.white);
    initArea(txt, size);
  }

  public int getHeight()
  {
    // Reports the text area's own height, not the panel's or the scroll pane's, and stores it in
    // the height field, which is not declared here.
    height = textArea.getHeight();
    return height;
  }

  private void initArea(String txt, int size)
  {
    this.text = txt;
    this.fontSize = size;
    textArea = new JTextArea(text);
    textArea.setEditable(false);
    // Wrapping at word boundaries, with horizontal scrolling turned off below, keeps long lines
    // inside the panel's width.
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setTabSize(5);
    textArea.setForeground(TEXT_COLOR);
    Font font = new Font("SansSerif", Font.PLAIN, fontSize);
    textArea.setFont(font);
    scrollPane = new JScrollPane(textArea,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    this.setLayout(new BorderLayout());
    this.add(scrollPane, StringDecoder.unscramble(""));
  }

  public TextAreaPanel(Vector txtVec, int size)
  {
    super(Color.white);
    String txt = ConsoleUtils.concat(txtVec);
    initArea(txt, size);
  }

  public void setCaption(String txt)
  {
    this.text = txt;
    textArea.setText(text);
    repaint();
  }
}
