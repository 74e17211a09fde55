package org.garlavio.animation;

/**
 * 
 * Interface for classes that care about animation bounds:
 * when they are at the start or at the end.
 *
 */
public interface AnimationBounds {
	public boolean isAtStart();
	public boolean isAtEnd();
}
