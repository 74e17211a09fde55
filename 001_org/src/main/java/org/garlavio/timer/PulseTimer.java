/*
 * Counts seconds with a repeating one-second Swing timer and passes each tick on to its
 * ActionListeners as a "Pulse" event. The elapsed count is kept here. start resumes the count,
 * while startFromZero and restart reset it first. The count is read with getElapsed or
 * stopAndGetElapsed. Once the count reaches the stage length in timed mode, a session event also
 * goes out.
 */
package org.garlavio.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;

public class PulseTimer implements ActionListener {

	private int elapsed;
	private int stageLength;

	//ticks once per second
	private Timer timer;

	//command of the event sent on each tick
	public static final String PULSE_COMMAND = "Pulse";

	Vector listeners; //ActionListener

	public int stopAndGetElapsed(){
		timer.stop();
		return getElapsed();
	}

	public PulseTimer(ActionListener listener, int length){
		listeners = new Vector(2);
		addListener(listener);
		// The length arrives in minutes and is stored in seconds to match the tick count, so 20
		// gives 1200.
		stageLength = length * 60;
		timer = new Timer(1000, this);
		timer.setRepeats(true);
	}

	public int getElapsed(){
		return elapsed;
	}

	public void stop(){
		timer.stop();
	}

	public void actionPerformed(ActionEvent e){
		if (timer==e.getSource()) {
                        elapsed++;
			fireEvent(new ActionEvent(this, 0, PULSE_COMMAND));
			//if timed, and if the stage is over
			if (elapsed >= stageLength &&
					SessionSettings.timedDefault) {
				// Because the test is >=, this event repeats on every tick past the limit until
				// the timer is stopped.
				fireEvent(new SessionEvent(this, "STAGE ENDED"));
			}
		}
	}

	public void start(){
		timer.start();
	}

	public void startFromZero(){
		elapsed = 0;
		timer.start();
	}

	public void restart(){
		 elapsed = 0;
		 timer.restart();
	}

	public void addListener(ActionListener listener){
		listeners.addElement(listener);
	}

	private void fireEvent(ActionEvent e){

		int listener;
		int size;

		size = listeners.size();

		for (listener=0; listener<size;listener++){
			((ActionListener)listeners.elementAt(listener)).
				actionPerformed(e);
		}
	}

	public void removeListener(ActionListener listener){
		int listenerIndex;
		int size;

		size = listeners.size();

		for (listenerIndex=0; listenerIndex<size;listenerIndex++){
			if (listeners.elementAt(listenerIndex)==listener){
				listeners.removeElementAt(listenerIndex);
				// Stepping index and size back rechecks the slot that just shifted, so every copy
				// of a listener that was added twice is removed: removing A from A, B, A leaves
				// only B.
				listenerIndex--;
				size--;
			}
		}
	}

}
