/*
 * Formats one annotated line from a sanitized main string, an extra-info text held in the
 * inherited Element text, and an editable prefix and suffix. formatLine, also used by toString,
 * chooses the layout by that text. Empty text joins prefix, main string and suffix. Skip and Short
 * Circuit keep only the stripped main string and a marker. Any other text is placed after indents,
 * between prefix and suffix. The append, prepend and replaceIn methods edit the prefix and suffix
 * before formatting.
 */
package org.garlavio.ui.render;

import unnamed.StringDecoder;

public class Note extends Element { 
  /**
   * Holds the main content, sanitized on construction; it is empty when the Note is built from a
   * suffix only.
   */
  protected String text6;
  protected String suffix;
  protected String prefix;

  public static final String INDENT="  ";
  public static final String EMPTY="";

  public void appendSuffix(String newSuffixText) {
    String currentSuffix = suffix;
    suffix = currentSuffix + newSuffixText;
  }

  /**
   * Replaces the first literal occurrence of oldText in the part chosen by pos. The edit is stored
   * only if pos names one of the two parts, and a missing oldText changes nothing.
   */
  public void replaceIn(String oldText, String newText,String pos) {
    String targetPart = suffix;
    if (pos.equals(StringDecoder.xorDecode(""))) { 
      targetPart = prefix;
    } 
    int ind = targetPart.indexOf(oldText);
    if (ind != -1) { 
      targetPart = targetPart.substring(0,ind) + newText +
        targetPart.substring(ind+oldText.length());
      if (pos.equals(StringDecoder.xorDecode(""))) { 
        prefix = targetPart;
      } else if (pos.equals(StringDecoder.xorDecode(""))) { 
        suffix = targetPart;
      } 
    } 
  }

  public String toString() {
    return formatLine();
  }

  /**
   * Leaves s0 unchanged when field is absent. A field at the start is replaced by a marker and the
   * text is cut at any later occurrence; a field elsewhere cuts the text there. Either cut appends
   * a marker, so for field Skip, "a Skip b" keeps only "a " plus the marker.
   */
  protected  String stripFirst(String s0,String field) { 
    String returnValue = "";
    int ind = s0.indexOf(field);
    if (ind != -1) {
      if (ind == 0) {
        returnValue = StringDecoder.xorDecode("") + s0.substring(field.length());
        ind = returnValue.indexOf(field);
        if (ind != -1) {
          returnValue = returnValue.substring(0,ind) + 
            StringDecoder.xorDecode("");
        } 
      } else {
        returnValue = s0.substring(0,ind) + 
            StringDecoder.xorDecode("");
      } 
    } else {
      returnValue = s0;
    } 
    return returnValue;
  }

  /**
   * c becomes text6 after sanitize, and extraInfo becomes the Element text that formatLine
   * branches on.
   */
  public Note(String c, int indent, String extraInfo) { 
    super(indent, extraInfo);
    text6 = sanitize(c);
    prefix = "";
    suffix = "";
  }

  public void prependSuffix(String newSuffix) {
    suffix = newSuffix + suffix;
  }

  public void appendPrefix(String newPrefix) {
    String currentPrefix = prefix;
    prefix = currentPrefix + newPrefix;
  }

  /**
   * Only the suffix is set and the text is empty, so formatLine returns just the suffix until a
   * prefix is added.
   */
  public  Note(String suffixStr, int indentation) { 
    super(indentation,"");
    text6 = "";
    prefix = "";
    suffix = suffixStr;
  }

  public String formatLine() { 
    String returnValue;
    if (text.equals(EMPTY)) {
      returnValue = prefix + text6 + suffix;
      return returnValue;
    } 
    // Skip and Short Circuit are stripped in that order, each seeing the previous result.
    String c1 = stripFirst(text6,"Skip");
    c1 = stripFirst(c1,"Short Circuit");
    // These two texts drop the prefix and suffix entirely.
    if (text.equals("Skip")) {
      returnValue = c1 + INDENT + StringDecoder.xorDecode("");
    } else if (text.equals("Short Circuit")) {
      returnValue = c1 + INDENT + StringDecoder.xorDecode("");
    } else {
      returnValue = prefix + c1 + INDENT + StringDecoder.xorDecode("") + INDENT + text + suffix;
    } 
    return returnValue;
  }

  /**
   * text6 is compared, ignoring case, only once the inherited equals has accepted other.
   */
  public boolean isSameText(Note other) { 
    boolean result = super.equals(other);
    if (result == false) { 
      return result;
    } else { 
      result = result && text6.equalsIgnoreCase(other.text6);
      return result;
    } 
  }

  public String getSuffix() { 
    return(this.suffix);
  }

  /**
   * Compares text, main string, prefix and suffix ignoring case; the level is not compared.
   */
  public boolean matches(Note entry) { 
    if (!this.text.equalsIgnoreCase(entry.text)) { 
      return false;
    } 
    if (!this.text6.equalsIgnoreCase(entry.text6)) { 
      return false;
    }
    if (!this.prefix.equalsIgnoreCase(entry.prefix)) { 
      return false;
    }
    if (!this.suffix.equalsIgnoreCase(entry.suffix)) { 
      return false;
    }
    return true;
  }

  public void print() {
    System.out.println(text6 + "  " + text + StringDecoder.xorDecode("") + 
      super.level);
  }
}
