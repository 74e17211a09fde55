package org.garlavio.ui2;

public interface Resettable
{

  /**
   * Attempts to reset the internal state of the resettable item to an unchanged state.
   */
  public void reset();
}
