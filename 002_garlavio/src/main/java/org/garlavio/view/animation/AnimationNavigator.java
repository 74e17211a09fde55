/*
 * Moves an animation cursor, current, between startIndex and total in response to navigation
 * commands, and sends the listener a FEEDBACK COMPLETED session event when the cursor reaches the
 * end. The fields current, startIndex, total and listener come from AnimationController.
 * getCurrent reports total instead of the cursor when feedback animation is off.
 */
package org.garlavio.view.animation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.animation.AnimationController;

public class AnimationNavigator extends AnimationController
{
  public AnimationNavigator(ActionListener theListener)
  {
    super(theListener);
  }

  public int getCurrent()
  {
    if (TutorSettings.defaultFeedbackAnimation)
      return current;
    else
      return total;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (TutorSettings.debugMode)
    {
      System.out.println(unnamed.b.l("") + e.getActionCommand());
    }
    
    Object source = e.getSource();
    String message = e.getActionCommand();

    if (message.equals("Reset Animation"))
      reset();
    else if(message.equals("Set Animation"))
    {
      // Feedback amounts 0 and 1 jump straight to the end; any other amount rewinds to startIndex
      // so that stepping begins at the first step.
      switch (TutorSettings.defaultFeedbackAmount)
      {
        case 0 :
        case 1 :
          current = total;
          break;

        default:
          current = startIndex;
      } 
     
      // Completion is announced at once when no stepping will follow: amounts 0 and 1 have already
      // put the cursor at total, and with animation off getCurrent reports total anyway.
      if ( TutorSettings.defaultFeedbackAmount == 0 || 1 == TutorSettings.defaultFeedbackAmount || !TutorSettings.defaultFeedbackAnimation ) 
        listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
    }
    else if(message.equals("Start Animation"))
    {
      switch (TutorSettings.defaultFeedbackAmount)
      {
      case 0 :
      case 1 :
        current = total;
        break;
      
      default: current = startIndex;
    }
    
   }
   else if(message.equals("Previous Animation"))
   {
    // Decrement first, then clamp, so a Previous issued at startIndex leaves the cursor where it
    // is.
    if (--current < startIndex)
      current = startIndex;
   }
   else if(message.equals("Next Animation"))
    {
      // For example, with total 5 and current 4 the cursor becomes 5 and completion fires; each
      // further Next is clamped back to 5 and fires completion again.
      if (++current >= total)
      {
        current = total;
        listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
      }
    }
    else if(message.equals("Finish Animation"))
    {
      current = total;
      listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
    }
  }

}
