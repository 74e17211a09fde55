package org.garlavio.animation;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * Extends a line panel with animation capabilities; this panel
 * is probably best driven from the AnimationPanel. 
 * Nothing much different when drawing, as when it behaves
 * like a normal line panel, except that only the lines reached so far
 * are shown.
 *
 */
public class AnimatedLinePanel extends LinePanel implements AnimationBounds {
	protected AnimationController controller;
	protected ActionListener listener;
	
	public AnimatedLinePanel(ActionListener listener) {
		this.listener = listener;
		this.controller = new AnimationController(this.listener);
	}
	
	public AnimatedLinePanel(ActionListener listener, Vector lines) {
		super(lines);
		this.listener = listener;
		this.controller = new AnimationController(this.listener, lines);
	}
	
	
	public void paintComponent(Graphics a) {
		super.paintComponent(a);
	}
	
	protected int getLineCount() {
		return controller.getCurrent();	// only the lines reached so far
	}
	
	public boolean isAtStart() {
		return controller.isAtStart();
	}

	public boolean isAtEnd() {
		return controller.isAtEnd();
	}

	public void actionPerformed(ActionEvent ev) {
		if (TutorSettings.debugMode) System.out.println(StringDecoder.unscramble("")+ev.getActionCommand());
		ev.getSource();	// whom
		String command;
		if ((command = ev.getActionCommand()).equals(AnimationCommands.RESET_COMMAND)) {
			this.lines = new Vector(1);
		} else
		if (command.equals(AnimationCommands.SET_COMMAND)) {
			// set the lines of the panel to display
			controller.setItems(lines);
		}
		
		controller.actionPerformed(ev);	// receive it first before repaint
		repaint();
	}
}
