/*
 * Lets lookups reach an item's owning class definition and level.
 */
package org.garlavio.model.classdef;

public interface Locatable {
  ClassDef getParent();
  
  int getLevel();
}
