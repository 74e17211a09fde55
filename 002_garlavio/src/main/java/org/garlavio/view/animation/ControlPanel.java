/*
 * Routes session events into the animation. A problem start resets the animation. An answer
 * submission chooses which view the switcher shows, scrolls back to the top and sets the animation
 * on the content. A stage end disables the buttons. The EventLogger is added as a listener on the
 * start, previous, next and finish buttons, so it receives their presses as well.
 */
package org.garlavio.view.animation;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.animation.AnimationPanel;

public class ControlPanel extends AnimationPanel
{
  private EventLogger reporter;

  public ControlPanel(BasePanel theMainFrame, EventLogger theReporter)
  {
    this(theMainFrame, theReporter, null);
  }

  public ControlPanel(BasePanel theMainFrame, EventLogger theReporter, JPanel theStatus)
  {
    super(theMainFrame, theStatus, false);
  
    reporter = theReporter;
        
    startButton.addActionListener(reporter);
    previousButton.addActionListener(reporter);
    nextButton.addActionListener(reporter);
    finishButton.addActionListener(reporter);
    
    // The buttons stay disabled until an answer submission with stepwise feedback enables some of
    // them.
    setButtonsEnabled(false, false, false, false);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if (TutorSettings.debugMode)
      System.out.println(unnamed.b.l("") + e.getActionCommand());
    
    Object source = e.getSource();
    String message = e.getActionCommand();

    if(message.equals("PROBLEM STARTED"))
    { 
      super.actionPerformed(new ActionEvent(this, 0, "Reset Animation"));
    }
    else if(message.equals("ANSWER SUBMITTED"))
    {
      int type = TutorSettings.defaultFeedbackType;
      int amount = TutorSettings.defaultFeedbackAmount;
      
      // Stepwise viewing is offered only when animation is on, the feedback type is 0 or 1, and
      // the amount is neither 0 nor 1, which is the case where AnimationNavigator rewinds to
      // startIndex instead of jumping to total.
      if (TutorSettings.defaultFeedbackAnimation && 
        (type == 0 || 1 == type) && 
        amount != 0 && amount != 1)
      {
        setButtonsEnabled(false, false, true, true);
        switcher.showLast();
      }
      else
        switcher.showFirst();
      
      // Scrolling returns to the top-left before the new animation state is set, so the view
      // starts at the beginning of the listing.
      scrollPane.getHorizontalScrollBar().setValue(0);
      scrollPane.getVerticalScrollBar().setValue(0);
      content.actionPerformed(new ActionEvent(this, 0 , "Set Animation"));
    }
    else if (message.equals("STAGE ENDED"))
    {
      setButtonsEnabled(false, false, false, false);
    }
    else
    {
      super.actionPerformed(e);
    }
  }
}
