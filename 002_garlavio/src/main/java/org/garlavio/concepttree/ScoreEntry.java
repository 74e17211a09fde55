/*
 * Holds one concept's path, comment and score array, formats it as a text row or draws it as a row
 * of numbers, and compares two entries field by field.
 */
package org.garlavio.concepttree;

import java.awt.Graphics;
import java.lang.reflect.Array;

import unnamed.StringDecoder;

public class ScoreEntry {
protected String name;
protected String category;
protected int[] values;
/**
 * Fills the fields from the node's path, comment and scores.
 */
public ScoreEntry(ConceptNode node) {
	name = node.getPath();
	category = node.getComment();
	values = node.getScores();
	}
/**
 * Appends each value followed by the StringDecoder separator, then the name, so the name always
 * closes the row.
 */
public String toString() {
	StringBuffer buf = new StringBuffer();
	String tab = StringDecoder.unscramble("");
	int n = Array.getLength(values);
	for (int i=0; i < n; i++) {
		buf.append(values[i]).append(tab);
		}
	buf.append(name);
	return buf.toString();
	}
public String getCategory() {
	return category;
	}
public static void main(String[] args) {
}
/**
 * Compares name and category with equals, then values position by position over this entry's
 * length; the first difference returns false.
 */
public boolean sameAs(ScoreEntry entry) {
  if (!(this.name.equals(entry.name)))
     return false;
  if (!(this.category.equals(entry.category)))
     return false;
  int n = Array.getLength(values);
  for (int i=0; i< n; i++) {
  	if (this.values[i] != entry.values[i]) return false;
  	}
  return true;
  }
  public ScoreEntry(String name, String category, int[] cand) {
  this.name = name;
  this.category = category;
  values = cand;
  }
  /**
   * Returns a clone of the int array, so callers can change it without altering this entry's
   * scores.
   */
  public int[] getValues() {
	  return (int[])values.clone();
  }
/**
 * Value i goes at x+(i+1)*offset and the name one slot past the last value; with offset 40 and
 * three values they land at x+40, x+80 and x+120, and the name at x+160.
 */
public void drawValues(Graphics g, int x, int y, int offset) {
	int n = Array.getLength(values);
	
	for (int i=0; i < n; i++) {
		g.drawString(new StringBuffer().append(values[i]).toString(), x+(i+1)*offset, y);
		}
	g.drawString(name, x+(n+1)*offset, y);
	}
  public String getName() {
  return name;
  }
  }
