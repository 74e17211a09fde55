/*
 * A JPanel whose refresh() does nothing here; subclasses can override it to redraw their contents.
 */
package org.garlavio.ui2;

import javax.swing.JPanel;

/**
 * RefreshablePanel.java
 */

public class RefreshablePanel extends JPanel
{
  private static final long serialVersionUID = 1L;

  /**
   *
   * Creates a new <code>RefreshablePanel</code> instance.
   *
   *
   */

  public RefreshablePanel() {}

  public void refresh() {}
}
