/*
 * Turns template field identifiers into values for the current match context. configure stores the
 * if and else Symbol vectors, the source text and the line numbers, and setLevel stores the
 * nesting level. convert must come after both calls, because every branch reads those fields.
 * convert maps each identifier to a string or vector, and hands indexed references to
 * resolveIndexed. applyRanges chains sliceVector calls to pick subsets of a vector.
 */
package org.garlavio.blockdiff;

import java.util.Vector;

import org.garlavio.morph.PhraseUtils;
import org.garlavio.morph.Transformer;
import org.garlavio.checker.symbol.Symbol;

import unnamed.StringDecoder;

/**
 * TemplateEvaluator converts templates into visible results.
 */
public class TemplateEvaluator extends Transformer {

  private Vector elseItems;
  private String sourceText;
  private int startLine;
  private int endLine;
  private int lastLine;
  private int level;
  private int totalLines;
  private Vector ifItems;

  /**
   * Returns the object matching the requested field.
   * @param idValue Field identifier.
   * @return Evaluated value.
   */
  public Object convert(String idValue) {
    Object response = null;

    // Compute field values by token.  Resolve indexed references afterwards.
    if (idValue.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      // These two branches return the stored vectors themselves. All other branches return
      // strings.
      response = ifItems;
    }
    else if (idValue.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      response = elseItems;
    }
    else if (idValue.equals(StringDecoder.unscramble(""))) { // return source code.
      response = sourceText;
    }
    else if (PhraseUtils.isInteger(idValue)) {
      // A numeric identifier is returned unchanged as the same string.
      response = idValue;
    }
    else if (idValue.equals(StringDecoder.unscramble(""))) {
      // Falls back to the first else symbol when the if vector is empty. If both are empty,
      // elementAt(0) throws.
      if (ifItems.size() == 0) {
        response = Integer.toString( ( (Symbol)elseItems.elementAt(0)).getText().length());
      }
      else {
        response = Integer.toString( ( (Symbol)ifItems.elementAt(0)).getText().length());
      }
    }
    else if (idValue.equals(StringDecoder.unscramble(""))) {
      response = Integer.toString(ifItems.size());
    }
    else if (idValue.equals(StringDecoder.unscramble(""))) {
      if (ifItems.isEmpty()) {
        response = PhraseUtils.labelFor(PhraseUtils.classify(( (Symbol)elseItems.elementAt(0)).getText()));
      }
      else {
        response = PhraseUtils.labelFor(PhraseUtils.classify( ( (Symbol)ifItems.elementAt(0)).getText()));
      }
    }
    else if (idValue.equals(StringDecoder.unscramble(""))) {
      response = Integer.toString(level);
    }
    else if (idValue.indexOf(StringDecoder.unscramble("")) != -1) {
      // The inner tests run in order and the first substring found wins. An identifier that
      // contains several of them takes the earliest branch.
      if (idValue.indexOf(StringDecoder.unscramble("")) != -1) {
        response = Integer.toString(totalLines);
      }
      else if (idValue.indexOf(StringDecoder.unscramble("")) != -1) {
        response = Integer.toString(lastLine);
      }
      else if (idValue.indexOf(StringDecoder.unscramble("")) != -1) {
        // Example: lastLine 7 and totalLines 10 give 3.
        response = Integer.toString(Math.abs(lastLine - totalLines));
      }
      else {
        // Adds one to the stored endLine. For example, eNum 2 gives 3, which is then formatted by
        // ordinalSuffix or as plain digits.
        int ending = endLine + 1;

        if (idValue.equals(StringDecoder.unscramble(""))) {
          // Example: eNum 4 and eMax 5 make ending 5 equal to lastLine, so the fixed decoded text
          // is returned instead of an ordinal. When lastLine is 1, the ordinal is always used.
          if (ending == lastLine && lastLine > 1) {
            response = StringDecoder.unscramble("");
          }
          else {
            response = PhraseUtils.ordinalSuffix(ending);
          }
        }
        else {
          response = Integer.toString(ending);
        }
      }

    }
    else if (idValue.equals(StringDecoder.unscramble(""))) {
      response = Integer.toString(startLine);
    }
    else if (idValue.indexOf("") != -1) {
      response = resolveIndexed(idValue);
    }
    else {
      // An unrecognized identifier comes back unchanged.
      response = idValue;
    }
    return response;
  }

  /**
   * Processes indexed fields in the input string and returns
   * their corresponding values.
   *
   * @param input String containing indexed expressions.
   * @return Evaluation of the indexed expression.
   */
  private Object resolveIndexed(String input) {
    String selector;
    Vector block;
    int position;

    if (input.indexOf("") != -1) {
      // The text before the marker picks the vector: one decoded name selects ifItems, and
      // anything else selects elseItems.
      if (input.substring(0, input.indexOf("")).equals(StringDecoder.unscramble(""))) {
        block = ifItems;
      }
      else {
        block = elseItems;
      }
      // The selector is the text between the two markers. input keeps the rest, from the second
      // marker on, which later tests scan for a suffix.
      selector = input.substring(input.indexOf("") + 1, input.indexOf(""));
      input = input.substring(input.indexOf(""));
    }
    else {
      if (input.substring(0, input.indexOf("")).equals(StringDecoder.unscramble(""))) {
        block = ifItems;
      }
      else {
        block = elseItems;
      }
      input = input.substring(input.indexOf(""));
      selector = "";
    }
    // Without a selector the result covers the whole vector: either the label of
    // PhraseUtils.maxClass, or the element count as a string.
    if (selector.equals("")) {
      if (input.indexOf(StringDecoder.unscramble("")) != -1) {
        return PhraseUtils.labelFor(PhraseUtils.maxClass(block));
      }
      return Integer.toString(block.size());
    }
    else {
      if (selector.equals(StringDecoder.unscramble(""))) {
        // On an empty vector this gives -1, which then takes the negative-position message.
        position = block.size() - 1;
      }
      else {
        // A selector that is neither the decoded word nor a number makes parseInt throw
        // NumberFormatException.
        position = Integer.parseInt(selector);
      }
      if (position < 0) {
        return new StringBuffer(StringDecoder.unscramble("")).append(position).toString();
      }
      else if (position >= block.size()) {
        return new StringBuffer(StringDecoder.unscramble("")).append(position).toString();
      }
      else if (input.indexOf(StringDecoder.unscramble("")) != -1) {
        return Integer.toString( ( (Symbol)block.elementAt(position)).getText().length());
      }
      else if (input.indexOf(StringDecoder.unscramble("")) != -1) {
        return ( (Symbol)block.elementAt(position)).getText();
      }
      else {
        return ( (Symbol)block.elementAt(position)).toString();
      }
    }

  }

  private Vector sliceVector(Vector sourceSet, String rangeExpr) {
    Vector current = new Vector();

    // An empty source is returned as the same object, not as a new vector.
    if (sourceSet.isEmpty()) {
      return sourceSet;
    }
    if (rangeExpr.indexOf("") != -1) {
      // Before the separator is the start index, and after it is the number of elements left off
      // the end. Example: size 10 with start 2 and 3 left off gives stopIndex 7, so elements 2 to
      // 6 are kept.
      int stopIndex = sourceSet.size() -
          Integer.parseInt(rangeExpr.substring(rangeExpr.indexOf("") + 1));
      int currentIndex = 0;

      currentIndex = Integer.parseInt(rangeExpr.substring(0, rangeExpr.indexOf("")));
      while (currentIndex < stopIndex) {
        current.addElement(sourceSet.elementAt(currentIndex));
        currentIndex++;
      }
      return current;
    }
    else if (rangeExpr.indexOf("") != -1) {
      int blockSize = Integer.parseInt(rangeExpr.substring(0, rangeExpr.indexOf("")));
      int skipInterval = Integer.parseInt(rangeExpr.substring(rangeExpr.indexOf("") + 1));

      // Takes blockSize elements, then skips skipInterval elements, and repeats. Example: size 10,
      // take 2, skip 3 keeps indexes 0, 1, 5 and 6. blockSize plus skipInterval must be positive
      // for blockStart to advance.
      for (int blockStart = 0; blockStart < sourceSet.size(); blockStart += blockSize + skipInterval) {
        for (int itemIndex = 0; itemIndex < blockSize && blockStart + itemIndex < sourceSet.size(); itemIndex++) {
          current.addElement(sourceSet.elementAt(blockStart + itemIndex));
        }
      }
      return current;
    }
    else if (rangeExpr.trim().equalsIgnoreCase("")) {
      // Selecting the whole set returns the source vector itself.
      return sourceSet;
    }
    else {
      // operator not supported to select multiple elements in the set.
      System.out.println(StringDecoder.unscramble(""));
    }
    // An unsupported expression gives an empty vector after the console message.
    return current;
  }

  /**
   * Configures the object for the current context.
   * @param elseValues Vector of results from the 'else' branch.
   * @param ifValues   Vector of results from the 'if' branch.
   */
  public void configure(int eOffset, Vector elseValues, Vector ifValues, String mode,
                        int eNum, int eMax, int eExpected) {
    // Parameters are stored under different names: eOffset is startLine, mode is sourceText, eNum
    // is endLine, eMax is lastLine and eExpected is totalLines. level is not set here, only by
    // setLevel.
    startLine = eOffset;
    sourceText = mode;
    elseItems = elseValues;
    ifItems = ifValues;
    endLine = eNum;
    lastLine = eMax;
    totalLines = eExpected;
  }

  /**
   * Slices and dices the vector according to instructions specified
   * in the argument.
   *
   * @param sourceSet Vector of values to be sliced.
   * @param rangeExprs Order of items being applied.
   * @return Vector of applied ranges.
   */
  public Vector applyRanges(Vector sourceSet, String rangeExprs) {
    Vector current;

    // The first expression is cut from between the first pair of delimiters and applied to
    // sourceSet.
    current = sliceVector(sourceSet,
                          rangeExprs.substring(rangeExprs.indexOf("") + 1
        , rangeExprs.indexOf(""))
        );
    rangeExprs = rangeExprs.substring(rangeExprs.indexOf("") + 1);
    // Each further delimited expression is applied to the previous result, so the slices are
    // combined from left to right. For example, a take-and-skip slice followed by a start-and-trim
    // slice trims the already thinned vector.
    while (rangeExprs.indexOf("") != -1) {
      current = sliceVector(current,
                            rangeExprs.substring(rangeExprs.indexOf("") +
                                                 1, rangeExprs.indexOf("")));
      rangeExprs = rangeExprs.substring(rangeExprs.indexOf("") + 1);
    }

    return current;
  }

  /**
   * Sets the nesting level for the matches.
   * @param lvl Nesting level.
   */
  public void setLevel(int lvl) {
    level = lvl;
  }

  public TemplateEvaluator() {
  }

  public static void main(String [] args){}
}
