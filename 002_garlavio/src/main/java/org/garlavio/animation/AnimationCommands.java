/*
 * Defines the action-command strings that AnimationPanel, AnimatedLinePanel and
 * AnimationController match with equals, so a command acts only when the sender uses these exact
 * values.
 */
package org.garlavio.animation;

/**
 * Commands applicable to objects wanting to provide for animation (gradual advancing).
 *
 */
public interface AnimationCommands {
	public static final String RESET_COMMAND = "Reset Animation";
	
	public static final String START_COMMAND = "Start Animation";
	
	public static final String SET_COMMAND = "Set Animation";
	
	public static final String PREVIOUS_COMMAND = "Previous Animation";
	
	public static final String NEXT_COMMAND = "Next Animation";
	
	public static final String FINISH_COMMAND = "Finish Animation";

	/**
	 * AnimationController sends this to its listener when Next reaches the last item and on every
	 * Finish.
	 */
	public static final String COMPLETED_MESSAGE = "Animation completed";
}
