/*
 * Pairs a string value with an enabled flag; both are set by the constructor and only read through
 * getters.
 */
package org.garlavio.document;

public class Flag {

  private String value;
  private boolean enabled;

  public String getValue() {return value;}

  public Flag(boolean enabled, String value) {
    this.enabled = enabled;
    this.value = value;
  }//end constructor

  public static void main(String[] args) {
  }
  public boolean isEnabled() {return enabled;}

}//end class Flag
