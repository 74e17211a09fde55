/*
 * Holds two vectors; the constructor stores the given ones directly, replacing the default empty
 * vectors.
 */
package org.garlavio.morph;

import java.util.Vector;

public class Pair {

  protected Vector left = new Vector(), right = new Vector();

  public Vector getLeft() {
    return left;
  }

  public Vector getRight() {
    return right;
  }

  public Pair(Vector aLeft, Vector aRight) {
    right = aRight;
    left = aLeft;
  }

  public static void main(String[] args) {
  }

}
