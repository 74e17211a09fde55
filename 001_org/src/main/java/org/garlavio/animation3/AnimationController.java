/*
 * Moves an animation position through its items in response to named action commands, keeping it
 * between startIndex and count. Each time the position is pushed to the end, the listener receives
 * a FEEDBACK COMPLETED SessionEvent.
 */
package org.garlavio.animation3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.animation.AnimationModel;

import unnamed.StringDecoder;

public class AnimationController extends AnimationModel {

    public AnimationController(ActionListener listener){
	super(listener);
    }

    /**
     * When animation is off in the settings, this returns count, so the whole sequence reads as
     * finished whatever the stepping position is.
     */
    public int getPosition(){
	return (SessionSettings.animationDefault)? position : count;
    }

    public  void actionPerformed(ActionEvent event){
	if (SessionSettings.debugMode){
	    System.out.println(StringDecoder.xorDecode("") +event.getActionCommand());
	}
	Object source = event.getSource();
	String id = event.getActionCommand();
	if (id.equals("Reset Animation")){
	    reset();
	}
	else if (id.equals("Set Animation")){
	    int amt = SessionSettings.feedbackAmountDefault;
	    // Feedback amounts 0 and 1 jump straight to the end (with count 5, position becomes 5).
	    // Any other amount starts stepping from startIndex.
	    switch (amt){
	    case 0: case 1: position = count;
		break;
	    default: position = startIndex;
	    }
	    amt = SessionSettings.feedbackAmountDefault;
	    // Completion is announced at once when the position was jumped to the end or animation is
	    // disabled, since no stepping will follow.
	    if ((amt == 0 || 1 == amt ||
		 !SessionSettings.animationDefault)){
		listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
	    }
	}
	else if (id.equals("Start Animation")){
	    switch (SessionSettings.feedbackAmountDefault){
	    case 0: case 1: position = count;
		break;
	    default: position = startIndex;
	    }
	}
	else if (id.equals("Previous Animation")){
	    position--;
	    if (position < startIndex){
		position = startIndex;
	    }
	}
	else if (id.equals("Next Animation")){
	    position++;
	    // The position is clamped at count, so every further Next press sends FEEDBACK COMPLETED
	    // again.
	    if (position >= count){
		position = count;
		listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
	    }
	}
	else if (id.equals("Finish Animation")){
	    position = count;
	    listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
	}
    }
}
