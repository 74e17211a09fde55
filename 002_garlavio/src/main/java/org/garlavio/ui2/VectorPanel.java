package org.garlavio.ui2;

import java.util.Vector;

import javax.swing.JPanel;

public class VectorPanel extends JPanel
{
  private Vector items;
  
  /**
   *
   * Creates a new <code>VectorPanel</code> instance.
   *
   */



  public VectorPanel(Vector items) {
    this.items= items;
  }

  /**
   *
   *
   * @param args the command line args
   */
  public static void main (String[] args) {

  }
}
