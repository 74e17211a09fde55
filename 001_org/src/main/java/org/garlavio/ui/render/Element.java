/*
 * Base display element with an indent level and a text, extending Stage. Text is copied with new
 * String on the way in and out, so callers never hold the stored String object. sanitize offers a
 * fixed chain of regex replacements that subclasses apply to their input.
 */
package org.garlavio.ui.render;

import org.garlavio.core.nodes.Stage;

import unnamed.StringDecoder;

public class Element extends Stage { 
  protected int level;
  protected String text;

  /**
   * Runs five replaceAll calls in sequence, each on the previous result, so reordering them can
   * change the output. The patterns are regular expressions, not literals.
   */
  public static String sanitize(String str) { 
    String str0 = str;

    str0 = str.replaceAll(StringDecoder.xorDecode(""),StringDecoder.xorDecode(""));
    str0 = str0.replaceAll(StringDecoder.xorDecode(""),StringDecoder.xorDecode(""));
    str0 = str0.replaceAll(StringDecoder.xorDecode(""),StringDecoder.xorDecode(""));
    str0 = str0.replaceAll(StringDecoder.xorDecode(""),StringDecoder.xorDecode(""));
    str0 = str0.replaceAll(StringDecoder.xorDecode(""),StringDecoder.xorDecode(""));
    return str0;
  }

  /**
   * Defaults are level -1 and empty text; mode is not set here, unlike in the two-argument
   * constructor.
   */
  public Element() { 
    level = -1;
    text = "";
  }

  public int getLevel() { return level; } 

  public String getText() { 
    String text = new String(this.text);
    return text;
  }

  public void print() {
    System.out.println(StringDecoder.xorDecode("") + level + StringDecoder.xorDecode("") + text);
  }

  public String toString() {
    String text = new String(this.text);
    return text;
  }

  public Element(int indent, String text) { 
    level = indent;
    this.text = new String(text);
    // Sets the inherited Stage mode to 3 for elements built with a level and a text.
    mode = 3;    
  }

  public void setText(String newText) {
    text = new String(newText);
  }

  public void setLevel(int newLevel) { 
    level = newLevel;
  }

}
