/*
 * Removes a fixed list of regular-expression patterns from a string. It goes through the list
 * first as written and then in upper case, checking a start marker and an end marker before each
 * removal.
 */
package org.garlavio.util;

import java.lang.reflect.Array;

import unnamed.StringDecoder;

public class TextSanitizer {

  /**
   * Removes each of the PATTERNS, first as given and then in upper case,
   * from the given String and returns the result.
   */
  public static String strip(String s) {
    int len = Array.getLength(PATTERNS);
    int startPos = s.indexOf(""); 
    int endPos  = s.indexOf("");
    int pos = 0;
    // Each pass stops early if either marker is missing or the end marker comes before the start
    // marker.
    while ((startPos != -1) && (endPos != -1) && (endPos > startPos) &&
           (pos < len)) {
      s = s.replaceAll(PATTERNS[pos], ""); 
      startPos = s.indexOf(""); 
      endPos  = s.indexOf("");
      pos++;
    }
     // The second pass restarts the pattern index but keeps the marker positions found at the end
     // of the first pass.
     pos = 0;
    while ((startPos != -1) && (endPos != -1) && (endPos > startPos) &&
           (pos < len)) {
      s = s.replaceAll(PATTERNS[pos].toUpperCase(), ""); 
      startPos = s.indexOf(""); 
      endPos  = s.indexOf("");
      pos++;
    }
    return s;
  }

  /**
   * Each entry is passed to replaceAll, so it is read as a regular expression rather than as
   * literal text.
   */
  public static final String[] PATTERNS = {
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),    
    StringDecoder.unscramble("")
  };

  public static void main(String[] args) {
    String s = 
      StringDecoder.unscramble("");

    System.out.println(strip(s));
    
  }

}
