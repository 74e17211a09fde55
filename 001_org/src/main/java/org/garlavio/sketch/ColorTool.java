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

public class ColorTool extends TemplatePanel {

  protected int selectedIndex;
  protected Color highlightColor = Color.red;

  public ColorTool( Document p ,
                    ResultsModel d,
                    ExerciseRunner g,
                    EventLogger s,
                    ActionListener a )
  { super(p,d,g,s,a); }

  protected void drawItem(Graphics g, Instruction ins, int d)
  {
    // If the ColorTool is still maintaining a selected
    // index, then change the color of the associated row
    // to the assigned highlight color.

    if ( SessionSettings.animationDefault &&
         ins.getLineNumber() == selectedIndex )
      g.setColor(highlightColor);
                           
    // Otherwise use the regular text color.

    else
      g.setColor(textColor);

    ins.draw(g, 0, 20, d);
  }


  // Clears the selected index.
  public void printItems()
  { selectedIndex = -1; }


  /**
   * This method is used for bringing the user's attention to
   * a particular row in the tool panel.
   *
   * It sets the member variable selectedIndex and calls for
   * the panel to redraw itself.
   */
  public void selectIndex(int n)
  {
    selectedIndex = n;
    repaint();
  }

  public static void main(String[] args) {}

}
