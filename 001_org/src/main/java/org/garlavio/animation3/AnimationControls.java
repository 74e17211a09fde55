/*
 * Panel that turns session commands into animation commands. A started problem resets the
 * animation, and a submitted answer picks which view the switcher shows and sends "Set Animation"
 * to the content. A stage end disables all buttons, and any other command goes to the
 * AnimationPanel handler. The four navigation buttons are registered with the EventLogger.
 */
package org.garlavio.animation3;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.animation.AnimationPanel;

import unnamed.StringDecoder;

public class AnimationControls extends AnimationPanel {

    private EventLogger listener;

    public AnimationControls(BasePanel panel, EventLogger listener){
	this(panel, listener, null);
    }

    public AnimationControls(BasePanel panel, EventLogger listener,
			     JPanel interactiveView){
	super(panel, interactiveView, false);
	this.listener = listener;
	startButton.addActionListener(listener);
	previousButton.addActionListener(listener);
	nextButton.addActionListener(listener);
	finishButton.addActionListener(listener);
	// All four buttons start disabled and stay that way until an answer arrives.
	setButtonsEnabled(false, false, false, false);
    }

    public  void actionPerformed(ActionEvent event){
	if (SessionSettings.debugMode){
	    System.out.println(StringDecoder.xorDecode("") +event.getActionCommand());
	}
	Object source = event.getSource();
	String id = event.getActionCommand();
	if (id.equals("PROBLEM STARTED")){
	    super.actionPerformed(new ActionEvent(
	                              this, 0,
                                      "Reset Animation"));
	}
	else if (id.equals("ANSWER SUBMITTED")){
	    int type = SessionSettings.feedbackTypeDefault;
	    int amount = SessionSettings.feedbackAmountDefault;
	    // Stepping is offered only when animation is on, feedback type is 0 or 1, and amount is
	    // neither 0 nor 1. Otherwise the first view is shown.
	    if (SessionSettings.animationDefault &&
		(0 == type || 1 == type) && amount != 0 && amount != 1){
		setButtonsEnabled(false, false, true, true);
		switcher.showLast();
	    }
	    else{
		switcher.showFirst();
	    }
	    // Both scroll bars return to 0, so new feedback is seen from its top-left corner.
	    scrollPane.getHorizontalScrollBar().setValue(0);
	    scrollPane.getVerticalScrollBar().setValue(0);
	    content.actionPerformed(new ActionEvent(
	                                this, 0, "Set Animation"));
	}
	else if (id.equals("STAGE ENDED")){
	    setButtonsEnabled(false, false, false, false);
	}
	else{
	    // Navigation commands such as Next and Finish fall through to the superclass handler.
	    super.actionPerformed(event);
	}
    }
}
