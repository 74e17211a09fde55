/*
 * A ColorTool with the same constructor and no added behaviour, so rows are colored exactly as
 * ColorTool.drawItem decides.
 */
package org.garlavio.sketch;

import java.awt.event.ActionListener;

import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class HighlightTool
  extends ColorTool
{
  private static final long serialVersionUID = 1L;

  public HighlightTool(  Document c, ResultsModel d,
                         ExerciseRunner g,
                         EventLogger s, ActionListener a)
  {
    super(c,d,g,s,a);
  }

  public static void main(String[] args) {}

}
