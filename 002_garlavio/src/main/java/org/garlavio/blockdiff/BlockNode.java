/*
 * Parses one template rule into block settings, reading and rewriting the prefix, ending, suffix,
 * root and flagged fields inherited from Rule. buildEnding reads field/value pairs from the ending
 * into baseValue and mode, and keeps the last token as the name. buildPrefix sets flagged and
 * picks the kind from the prefix. finish trims the suffix. The getters only return meaningful
 * values after the matching build method has run. accepts maps BlockSplitter line types to a test
 * on root, and computeScore turns the gap between baseValue and kind into a score.
 */
package org.garlavio.blockdiff;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.morph.Rule;

import unnamed.StringDecoder;

/**
 * BlockNode maintains information from a rule specified in the template file.
 */
public class BlockNode extends Rule {

  private String name;
  private int mode;
  private int baseValue;
  private int kind;
  public static final int kindDefault = 1;
  /**
   * Takes the value of BlockSplitter.mainType, which is 1.
   */
  public static final int maxDepth=BlockSplitter.mainType;
  public static final int kindNested=7;
  public static final int kindLoop=3;
  public static final int kindSwitch=2;

  public static final int modeNone=0;
  public static final int kindCase=6;
  public static final int kindSimple=10;
  public static final int kindNone=0;

  /**
   * Returns whether the rule is applicable to the provided
   * language construct.
   * @param language Language construct label.
   * @return true if the rule can be applied, false otherwise.
   */
  public boolean accepts(int language) {
    boolean match;
    String root = super.root;

    // Each of the six listed BlockSplitter types compares root with its own literal. Every other
    // label, including elseType, switchType and classType, falls to default and yields false.
    switch(language) {
      case BlockSplitter.plainType:
        match = root.equals("");
        break;
      case BlockSplitter.mainType:
        match = root.equals("");
        break;
      case BlockSplitter.forType:
        match = root.equals("");
        break;
      case BlockSplitter.elseIfType:
        match = root.equals("");
        break;
      case BlockSplitter.whileType:
        match = root.equals("");
        break;
      case BlockSplitter.blankType:
        match = root.equals("");
        break;
        default:
          match=false;
    }

    return match;
  }

  public int getKind(){
   return kind;
  }
  private int parseKind(String input ) {
    // Stays -1 when no literal matches, so callers can get a kind outside the declared constants.
    int kindValue = -1;
    if(input.equalsIgnoreCase("")){
      kindValue=kindDefault;
    }
    else  if(input.equalsIgnoreCase(StringDecoder.unscramble(""))){
      kindValue = kindSwitch;
    }
    else if(input.equalsIgnoreCase(StringDecoder.unscramble(""))){
      kindValue= kindLoop;
    }
    return kindValue;
  }
  private int parseMode(String input ) {
    // Only two results are possible: modeNone (0) on a match, and 1 for any other input.
    int modeValue = 0;
    if (input.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      modeValue= modeNone;
    }
    else {
      modeValue= 1;
    }
   return modeValue;
  }

  public void buildEnding() {
   // These defaults hold whenever the ending has no matching field, because the loop below only
   // overwrites them on a match.
   mode= 1;
   baseValue=0;
   // Drops everything before the decoded marker, plus four characters past its position, so only
   // the settings text is tokenized.
   super.ending=super.ending
                 .substring(super.ending.indexOf(StringDecoder.unscramble("")) + 4);
   StringTokenizer tokenizer = new StringTokenizer(super.ending, "");

      // every token but the last is a field/value pair
      while (tokenizer.countTokens() > 1) {
        StringTokenizer pairing;

        pairing = new StringTokenizer(tokenizer.nextToken(), "");
        String field =  pairing.nextToken().trim();
        // A pair token with only one part makes this second nextToken throw
        // NoSuchElementException.
        String value =  pairing.nextToken().trim();

        // A field that matches neither name is ignored, and its value is discarded.
        if (field.equalsIgnoreCase(StringDecoder.unscramble(""))) {
          baseValue = parseSymbol(value.trim());
        }
        else if (field.equalsIgnoreCase(StringDecoder.unscramble(""))) {
          mode = parseMode(value.trim());
        }
      }

    // Throws NoSuchElementException if the trimmed ending holds no tokens at all.
    name = tokenizer.nextToken();
  }

  public int getMode() {
    return mode;
  }

  public void buildPrefix() {
   // flagged is only ever set to true here and is never cleared.
   if(super.prefix.indexOf(StringDecoder.unscramble("")) != -1){
    super.flagged=true;
   }
   super.prefix=super.prefix.substring(super.prefix.indexOf(StringDecoder.unscramble("")) +
                  2).trim();

   // When the prefix does not start with the marker, kind keeps its earlier value, which is 0
   // before any assignment.
   if (super.prefix.startsWith(StringDecoder.unscramble(""))) {
      String contender = super.prefix.substring(0, super.prefix.indexOf(""));
      StringTokenizer attempt=new StringTokenizer(contender, "");

      if (attempt.nextToken().trim().equals(StringDecoder.unscramble(""))) {
        // parseKind can return -1, so kind may end up outside the kind constants.
        kind = parseKind(attempt.nextToken().trim());
      }
      else {
        kind = kindDefault;
      }

   }
  }

  public BlockNode(Vector root,String ending) {
    super(root,ending);
  }

  private int parseSymbol(String input) {
   // Stays -1 for any unrecognized selector, and that value is then stored in baseValue.
   int value = -1;
   String selector= input.trim();
   if ( selector.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      value = kindNone;
    }
    else if ( selector.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      value = kindNested;
    }
    else if ( selector.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      value = kindCase;
    }
    return value;
 }
 public int getBaseValue() {
   return baseValue;
 }
 public String getName() {
    return name;
  }
  public void finish(){
   // A null suffix is left untouched.
   if (super.suffix != null) {
      super.suffix = super.suffix.substring(super.suffix.indexOf(StringDecoder.unscramble("")) + 4);
    }
  }

  public int computeScore(boolean iterationDone){
    // Example: baseValue 7 and kind 2 give |7-2|*100 = 500. With iterationDone this becomes 50,
    // and integer division drops any remainder.
    int step=Math.abs(baseValue-kind)*100;
    if( iterationDone){
      step/=10;
    }
    return step;
  }

  public static void main(String [] args){
  }
}
