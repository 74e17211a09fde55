package org.garlavio.animation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * Steps through a collection of items (lines, etc.) in response to the
 * animation commands, keeping track of how many of them are currently
 * reached. The listener is told when the end of the items is reached.
 *
 */
public class AnimationController implements ActionListener, AnimationCommands {
	/**
	 * Lines (or other objects) to animate.
	 */
	protected Vector items;
	
	/**
	 * The position the animation starts at.
	 */
	protected int startIndex = 0;
	
	/**
	 * Our listener (container of the panel)
	 */
	protected java.awt.event.ActionListener listener;
	
	protected int total;	// total lines to display
	
	/**
	 * The number of the line we are currently at
	 */
	protected int current;	// current line being displayed


	public AnimationController(ActionListener listener) {
		this.listener = listener;
		reset();
	}
	
	public AnimationController(ActionListener listener, Vector items) {
		this.listener = listener;
		setItems(items);
	}
	
	public int getCurrent() {
		return current;
	}
	
	public boolean isAtStart() {
		if (current == 0) return true; else return false;
	}

	public boolean isAtEnd() {
		if (total == current) return true; else return false;
	}
	
	public void actionPerformed(ActionEvent ev) {
		if (TutorSettings.debugMode) System.out.println(StringDecoder.unscramble("")+ev.getActionCommand());
		ev.getSource();	// whom
		String command;
		if ((command = ev.getActionCommand()).equals(RESET_COMMAND)) {
			reset();
		} else
		if (command.equals(SET_COMMAND)) {
			current = startIndex;
		} else
		if (command.equals(START_COMMAND)) {
			current = startIndex;
		} else
		if (command.equals(PREVIOUS_COMMAND)) {
			current--;
			if (current < startIndex) current = startIndex;
		} else
		if (command.equals(NEXT_COMMAND)) {
			current++;
			if (current >= total) {
				current = total;
				listener.actionPerformed(new SessionEvent(this, COMPLETED_MESSAGE));
			}
		} else
		if (command.equals(FINISH_COMMAND)) {
			current = total;
			listener.actionPerformed(new SessionEvent(this, COMPLETED_MESSAGE));
		}
	}

	protected void reset() {
		items = null;
		total = 0;
		current = startIndex;
	}

	public void setItems(Vector vector) {
		items = vector;
		total = items.size();
		current = startIndex;
	}

}
