/*
 * Abstract rule built from a token list: the constructor splits the tokens into prefix, ending and
 * suffix strings, and calls buildPrefix, buildEnding and finish after each section so subclasses
 * can act on the text gathered so far.
 */
package org.garlavio.morph;

import java.util.Vector;

import unnamed.StringDecoder;

public abstract class Rule {

  protected String ending = "";
  protected String prefix = "";
  protected String root;
  protected String suffix = "";
  protected boolean flagged;

  protected abstract void buildPrefix();

  protected abstract void buildEnding();

  protected abstract void finish();

  public String getEnding() {
    return ending;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getRoot() {
    return root;
  }

  public String getSuffix() {
    return suffix;
  }

  public boolean isFlagged() {
    return flagged;
  }

  protected abstract boolean accepts(int anUnknownLength);

  /**
   * Consumes someTokenized in place and leaves it empty. The prefix loop takes at least one token
   * and needs a later token that begins with the marker string, or elementAt throws. The ending
   * loop may also run to the end of the list.
   */
  public Rule(Vector someTokenized, String aRoot) {
    root = aRoot;
    Vector phrase = someTokenized;
    // each section takes tokens up to the next marker token
    do {
      prefix += (String)(phrase.firstElement())+StringDecoder.unscramble("");
      phrase.removeElementAt(0);
    } while(((String)(phrase.elementAt(0))).indexOf(StringDecoder.unscramble("")) != 0);
    buildPrefix();
    do {
      ending += (String)(phrase.firstElement())+StringDecoder.unscramble("");
      phrase.removeElementAt(0);
    } while((!phrase.isEmpty()) &&
	  (((String)(phrase.elementAt(0))).indexOf(StringDecoder.unscramble("")) != 0));
    buildEnding();
    while(!phrase.isEmpty()) {
      suffix += (String)(phrase.firstElement())+StringDecoder.unscramble("");
      phrase.removeElementAt(0);
    }
    finish();
  }

  public static void main(String[] args) {
  }
}
