/*
 * Navigates a fixed list of steps and skips any item whose feedback level is above the configured
 * feedback amount. The constructor takes the list, a start index and the listener, and sets total
 * to the list size. Previous and Next are handled here; Set Animation and the other commands pass
 * through to AnimationNavigator.
 */
package org.garlavio.view.animation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.console.program.Component2;

public class FilteredNavigator extends AnimationNavigator
{
  public FilteredNavigator(Vector steps, int theStart, ActionListener theListener)
  {
    super(theListener);
    items = steps;
    startIndex = theStart;
    current = 0;
    total = items.size();
  }

  protected void reset()
  {
    System.out.println(unnamed.b.l(""));
  }

  public void setItems(Vector theItems)
  {
    System.out.println(unnamed.b.l(""));
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if (TutorSettings.debugMode)
      System.out.println(unnamed.b.l("") + e.getActionCommand());
   
    Object source = e.getSource();
    String message = e.getActionCommand();

    if (message.equals("PROBLEM STARTED"))
    {
      current = 0;
    }
    else if (message.equals("ANSWER SUBMITTED"))
    {
      // An answer submission becomes Set Animation, so the base class places the cursor according
      // to the feedback amount.
      super.actionPerformed(new ActionEvent(this, 0, "Set Animation"));
    }
    else if (message.equals("Previous Animation"))
    {
      current--; // (1) go back one
      // The bounds check runs before elementAt, so the loop stops at startIndex-1 at the latest.
      // For example, with startIndex 2, amount 1 and level 3 at items 2 and 3, the cursor goes
      // from 4 to 3, 2, 1 and is then clamped to 2, even though item 2 is filtered out.
      while (current >= startIndex && ((Component2)items.elementAt(current)).getFeedbackLevel() > TutorSettings.defaultFeedbackAmount)
         current--; // (2) go back further if required
      
      if (current < startIndex)
        current = startIndex;
    }
    else if (message.equals("Next Animation"))
    {
      current++; // (1) advance by one
      // Bounded by total, so no read goes past the end; running out of visible items counts as
      // finishing and fires FEEDBACK COMPLETED.
      while (current < total &&  ((Component2)items.elementAt(current)).getFeedbackLevel() > TutorSettings.defaultFeedbackAmount)
        current++; // (2) keep advancing
 
      if (current >= total)
      {
        current = total;
        listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
      }
    }
    else
    {
      super.actionPerformed(e);
    }
  }

}
