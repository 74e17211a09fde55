/*
 * Draws the animated step listing for a tutoring session. layoutLines draws the input tape and the
 * header, lets the superclass lay out the step lines, then reports the line number of the last
 * laid-out Instruction to the listener. Steps come from the TutorSession through getSteps, which
 * subclasses override. Navigation is handed to an AnimationNavigator that uses the same listener.
 * currentIndex and lastIndex record which line was last reported, so a repaint at the same
 * position does not send it again.
 */
package org.garlavio.view.animation;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.trace.Instruction;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.tape.TapePanel;
import org.garlavio.core.ui.WordLists;
import org.garlavio.animation.AnimatedLinePanel;
import org.garlavio.feedback.TutorSession;

public class AnimationPanel extends AnimatedLinePanel
{
  private static final long serialVersionUID = 1L;

  protected TutorSession model;
  private ExpressionProcessor session;
  private int currentIndex;
  private int lastIndex;


  
public int layoutLines(Graphics g, int y)
  {
    if (session.hasInput())
    { 
      TapePanel tp = new TapePanel(session.getTape());
      y = tp.drawTape(g,25,y);

      y = measurer.drawMarkupIndented(g, 25, y, panelWidth, 0, unnamed.b.l(""));
    }
        
    y = drawHeader(g, 25, y, panelWidth, 0);

    y = super.layoutLines(g, y);

    // find the current instruction index
    int count;
    // Runs only when at least one line is laid out; the last line's Instruction gives the current
    // line number, and with no lines currentIndex keeps its previous value.
    if ((count = getLineCount()-1) >= 0)
    {
      Instruction item = (Instruction)lines.elementAt(count);
      currentIndex = item.getLineNumber();
    }
    
    // notify the listener only when the index has changed
    if (TutorSettings.defaultFeedbackAnimation && lastIndex != currentIndex)
    {
      // Both the event id and the command carry the line number.
      listener.actionPerformed(new ActionEvent(this, currentIndex, unnamed.b.l("")+currentIndex));
      lastIndex = currentIndex;
    }
    return y;
  }
  
  protected Vector getSteps()
  {
    return model.getSteps();
  }



  public AnimationPanel(TutorSession theModel, ExpressionProcessor theSession, ActionListener main)
  {
    super(main);
    
    model = theModel;
    session = theSession;
    currentIndex = 0;
    // lastIndex -1 differs from the initial currentIndex 0, so the first layout with animation on
    // reports even when no lines exist yet.
    lastIndex = -1;
    controller = new AnimationNavigator(listener);
  }

  protected int drawHeader(Graphics g, int x, int y, int width, int xOffset)
  {
    y = measurer.drawMarkupIndented(g, x, y, width, xOffset, unnamed.b.l(""));
    String s;
    // The input's note is drawn only when one is present, with its tokens expanded by WordLists.
    if ((s = session.getInput().getNote()) != null)
      y = measurer.drawMarkupIndented(g, x, y, width, xOffset, unnamed.b.l("") + WordLists.expandTokens(s) + unnamed.b.l(""));

    return y;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (TutorSettings.debugMode)
      System.out.println(unnamed.b.l("") + e.getActionCommand());

    Object source = e.getSource();
    String message = e.getActionCommand();

    if (message.equals(""))
    {
      // Resetting both indices makes the next layout report its line again.
      currentIndex = 0;
      lastIndex = -1;
      super.actionPerformed(e);
    }
    else if (message.equals(""))
    {
      lines = getSteps();
      if (TutorSettings.debugMode)
        dumpLines();
      super.actionPerformed(e);
    }
    else
    {
      super.actionPerformed(e);
    }
  }
}
