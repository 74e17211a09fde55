/*
 * Abstract check of two objects against a key and a Record.
 */
package org.garlavio.morph;

public abstract class Matcher {

  public abstract boolean matches(Object first, String key, Object second, Record record);

  public static void main(String[] args) {
  }

}
