/*
 * Represents a document item holding a text, returned as its right edge, and one string, returned
 * as the sole entry of getBoundX.
 */
package org.garlavio.document;

import unnamed.StringDecoder;

public class Segment extends Symbols {

  private int level;
  private String text;
  private String[] items;
  public String getRightEdge() {
    return (text);
  }

  public String title() {return defaultName();}
  
   public static final String defaultName() {
     return StringDecoder.xorDecode("");
   }//end method defaultName

  public String[] getBoundX() {return items;}

  /**
   * getBoundX returns this array itself, not a copy.
   */
  public Segment(String s, String segs, int level) {
    text = s;
    items = new String[1];
    items[0] = segs;
    this.level = level;
  }//end constructor


  public static void main(String[] args) {
  }

}//end class Segment
