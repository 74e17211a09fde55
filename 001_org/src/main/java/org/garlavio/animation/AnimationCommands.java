/*
 * Shared command strings that AnimationPanel, AnimationModel and AnimationView compare against in
 * actionPerformed, plus the message AnimationModel sends its listener when an animation completes.
 */
package org.garlavio.animation;

/**
 * Public constants to be used with ActionListeners
 */

public interface
AnimationCommands
{ String  RESET_COMMAND       = "Reset Animation";
  String  SET_COMMAND         = "Set Animation";
  String  START_COMMAND       = "Start Animation";
  String  PREVIOUS_COMMAND    = "Previous Animation";
  String  NEXT_COMMAND        = "Next Animation";
  String  FINISH_COMMAND      = "Finish Animation";
  String  COMPLETED_MESSAGE   = "Animation completed";
 }
