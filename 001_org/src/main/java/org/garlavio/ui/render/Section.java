/*
 * Element that adds a sanitized title and a vector of items. The items vector is stored and
 * returned by reference, so changes made through getItems appear in the section.
 */
package org.garlavio.ui.render;

import java.util.Vector;

public class Section extends Element { 

  protected String title;
  protected Vector items;

  public Section(String sectionTitle, int level, String text, Vector items) {
    super(level, text);
    this.title = sanitize(sectionTitle);
    this.items = items;
  }

	public Vector getItems() { return items; } 

  public static void main(String[] args) {
  }
}
