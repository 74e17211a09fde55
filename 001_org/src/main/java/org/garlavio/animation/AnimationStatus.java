/*
 * Lets a panel ask its content whether an animation is at its first or last step.
 */
package org.garlavio.animation;

public interface
AnimationStatus
{ public boolean
  isAtStart();
  
  public boolean
  isAtEnd();
}
