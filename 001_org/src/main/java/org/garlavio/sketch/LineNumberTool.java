/*
 * Draws each instruction after a line-number column numberWidth pixels wide, using one color for
 * both the number badge and the text: highlightColor for the selected line when animation is on,
 * else textColor.
 */
package org.garlavio.sketch;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class LineNumberTool extends ClickTool {
  protected static final int numberWidth = 25;

  public LineNumberTool( Document c,
                         ResultsModel d,
                         ExerciseRunner g,
                         EventLogger s,
                         ActionListener a)
  { super(c,d,g,s,a); }

  protected void drawItem( Graphics g,
                           Instruction ins,
                           int d)
  {
    Color color = textColor;

    int lineNum = ins.getLineNumber();
    if (SessionSettings.animationDefault &&
        lineNum == selectedIndex)
    { color = highlightColor; }

    if (SessionSettings.codeLineNumberedDefault) {
      g.setColor(color);

      // The badge spans y from d - 14 to d, filling one 15-pixel row above the baseline.
      g.fillRoundRect( 0,
                       d-15+1,
                       numberWidth,
                       14,
                       5,
                       5 );

      String s = Integer.toString(lineNum);
      String t = "";

      // Single-digit numbers get two leading spaces, so 7 is drawn as two spaces then 7, lining up
      // with wider numbers.
      if (lineNum < 10)
        t = "  ";
      else if (lineNum < 100)
        t = unnamed.StringDecoder.decode("");

      // Drawing in the background color cuts the digits out of the filled badge.
      g.setColor(background);
      g.drawString(t + s, 0, d);
    }

    g.setColor(color);
    ins.draw(g,numberWidth,20,d);
  }

  public static void main(String args[]) { }

}
