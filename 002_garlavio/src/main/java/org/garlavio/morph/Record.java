/*
 * Holds a name, an active flag and a Rule; only the active flag has a setter.
 */
package org.garlavio.morph;

public class Record {

  protected boolean active;
  protected String name;
  protected Rule unit;

  public Rule getUnit() {
    return unit;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean status) {
    active= status;
  }

  public String getName() {
    return name;
  }

}
