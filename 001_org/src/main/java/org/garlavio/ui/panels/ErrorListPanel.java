/*
 * Swing panel that only stores the vector it was given and adds no components.
 */
package org.garlavio.ui.panels;

import java.util.Vector;

import javax.swing.JPanel;

public class ErrorListPanel extends JPanel {

  private Vector items;

  public ErrorListPanel(Vector items) {
    this.items = items;
  }

  public static void main(String[] args) {
  }

}
