/*
 * Extends the paged panel so that its previous, finish and next buttons also report to an event
 * logger. Each constructor passes its arguments to the matching superclass constructor and then
 * wires the logger.
 */
package org.garlavio.feedback.ui;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui2.PagedPanel;

import unnamed.StringDecoder;

public class FeedbackPanel
    extends PagedPanel {

	
	private EventLogger listener3;

	public static void main (String[] arg)
    {

    }



    public FeedbackPanel(ActionListener listener, boolean wrap, boolean traversable, EventLogger listener3) {
        super(listener, wrap, traversable);
        attachListener(listener3);
    }

    public FeedbackPanel(ActionListener listener, EventLogger listener3) {
        super(listener);
        attachListener(listener3);
    }

    public FeedbackPanel(Vector panels, ActionListener listener, boolean wrap, boolean traversable, EventLogger listener3) {
        super(panels, listener, wrap, traversable);
        attachListener(listener3);
    }

    /**
     * Sets a command on each inherited navigation button and adds the logger as an extra listener.
     * It dereferences those buttons, so it has to run after the superclass constructor.
     */
    private void attachListener(EventLogger listener3) {
    	this.listener3 = listener3;
    	prevButton.setActionCommand(StringDecoder.unscramble(""));
    	prevButton.addActionListener(listener3);
    	finishButton.setActionCommand(StringDecoder.unscramble(""));
    	finishButton.addActionListener(listener3);
    	nextButton.setActionCommand(StringDecoder.unscramble(""));
    	nextButton.addActionListener(listener3);
    	
	}



	public FeedbackPanel(Vector panels, ActionListener listener, EventLogger listener3) {
        super(panels, listener);
        attachListener(listener3);
    }

}
