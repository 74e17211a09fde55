/*
 * Step controller over a Vector of Stage items that skips stages whose level is above the feedback
 * amount setting when moving forward or back. It handles problem start, answer submission,
 * Previous and Next itself and passes all other commands to AnimationController. ANSWER SUBMITTED
 * becomes "Set Animation".
 */
package org.garlavio.animation3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.nodes.Stage;

import unnamed.StringDecoder;

public class StepAnimation extends AnimationController {

    public StepAnimation(Vector items, int startIndex, ActionListener listener){
	super(listener);
	this.items = items;
	this.startIndex = startIndex;
	position = 0;
	// count is taken from the vector's size once, here.
	count = items.size();
    }

    public void actionPerformed(ActionEvent event){
	if (SessionSettings.debugMode){
	    System.out.println(StringDecoder.xorDecode("") +event.getActionCommand());
	}
	Object source = event.getSource();
	String id = event.getActionCommand();
	if (id.equals("PROBLEM STARTED")){
	    position= 0;
	}
	else if (id.equals("ANSWER SUBMITTED")){
	    super.actionPerformed(new ActionEvent(
	                              this, 0,
                                      "Set Animation"));
	}
	else if (id.equals("Previous Animation")){
	    position--;
	    // skip stages whose level is above the current feedback amount
	    while (position >= startIndex &&
		   ((Stage)items.elementAt(position)).getLevel() > SessionSettings.feedbackAmountDefault){
		position--;
	    }
	    // If every earlier stage is skipped, the position clamps to startIndex even when that
	    // stage's level is too high.
	    if (position < startIndex){
		position = startIndex;
	    }
	}
	else if (id.equals("Next Animation")){
	    position++;
	    // skip stages whose level is above the current feedback amount
	    while (position < count &&
		   ((Stage)items.elementAt(position)).getLevel() > SessionSettings.feedbackAmountDefault){
		position++;
	    }
	    // Running past the last stage that is shown ends at count and reports FEEDBACK COMPLETED.
	    if (position >= count){
		position = count;
		listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
	    }
	}
	else{
	    super.actionPerformed(event);
	}
    }

    /**
     * This only prints, so the vector and count stay as the constructor set them.
     */
    public void setItems(Vector items){
    	System.out.println(StringDecoder.xorDecode(""));
    }

    /**
     * Overrides the inherited reset, so a "Reset Animation" reaching AnimationController only
     * prints here and leaves position unchanged.
     */
    protected void reset(){
	System.out.println(StringDecoder.xorDecode(""));
    }
}
