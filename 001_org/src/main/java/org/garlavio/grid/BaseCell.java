package org.garlavio.grid;

import org.garlavio.codegen.TreeNode;

/**
 * This class models the API for a cell in the grid data structure.
 */
public abstract class BaseCell extends TreeNode {

  public Object clone() {
    return super.clone();
  }

  /**
   * Create a cell of the grid data structure.
   * 
   * @param text
   *          the text displayed to the garlavio
   * @param key
   *          the key used to model the element's state in codegen and reference
   *          the proper content in the feedback file
   */
  public BaseCell(String text, String key) {
    super(key);
    this.text = text;
  }

  /**
   * Create a cell with only its text.
   * 
   * @param text
   *          the text displayed to the garlavio
   */
  public BaseCell(String text) {
    super(text);
  }

  public static void main(String[] args) {

  }
}
