/*
 * Counts whole seconds with a repeating one-second Swing timer and sends each tick to its
 * listeners. Every tick raises elapsed and sends a Pulse event. Once elapsed reaches minutes*60
 * and timed mode is on, each later tick also sends a stage-ended SessionEvent. start and restart
 * reset the count to zero, while resume continues it.
 */
package org.garlavio.ui.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;

public class CountdownTimer implements ActionListener
{
   Vector listeners = new Vector(2);
   private int elapsed;
   private int limit;
   public static final String PULSE_COMMAND = "Pulse";

   private Timer ticker;

   public void restart()
   {
     elapsed = 0;
     ticker.restart();
   }

   public void stop()
   {
     ticker.stop();
   }

   public void addListener(ActionListener listener)
   {
     listeners.addElement(listener);
   }

   public void start()
   {
     elapsed = 0;
     ticker.start();
   }

   public void removeListener(ActionListener listener)
   {
     int listenerCount = listeners.size();
     int listenerIndex = 0;
     while (listenerIndex<listenerCount)
     {
       // After a removal, the index steps back and the count shrinks, so the element that shifted
       // into this slot is checked too and every copy of the listener goes.
       if (listeners.elementAt(listenerIndex)==listener)
       {
         listeners.removeElementAt(listenerIndex);
         --listenerIndex;
         --listenerCount;
       }
       ++listenerIndex;
     }
   }

   public void actionPerformed(ActionEvent e)
   {
     Object source = e.getSource();
     if (source==ticker)
     {
       ++elapsed;
       ActionEvent pulse =
         new ActionEvent(this, 0, PULSE_COMMAND);
       fireEvent(pulse);
       if ((elapsed >= limit) && TutorSettings.defaultIsTimed)
       {
         fireEvent(new SessionEvent(this, "STAGE ENDED"));
       }
     }
   }

   public int getElapsed()
   {
     return elapsed;
   }

   public void resume()
   {
     ticker.start();
   }

   public CountdownTimer(ActionListener listener, int minutes)
   {
     super();
     listeners.addElement(listener);
     limit = minutes*60;
     ticker = new Timer(1000, this);
     ticker.setRepeats(true);
   }

   private void fireEvent(ActionEvent e)
   {
     // The count is read once, so listeners added during dispatch are first called on the next
     // event.
     int listenerCount = listeners.size();
     int listenerIndex = 0;
     while (listenerIndex<listenerCount)
     {
       ( (ActionListener)listeners.elementAt(listenerIndex)).
          actionPerformed(e);
        ++listenerIndex;
     }
   }

   public int stopAndGetElapsed()
   {
     ticker.stop();
     return elapsed;
   }
}
