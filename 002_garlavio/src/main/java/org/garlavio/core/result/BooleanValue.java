/*
 * Represents a boolean value as text on top of IntegerValue. It supplies numeric conversions (1 or
 * 0), text forms that depend on TutorSettings.defaultProgrammingLanguage, and a random generator.
 * createEntry checks a user's entry by evaluating it with TextParser and then comparing the result
 * with equalsTrimmed. equalsTrimmed accepts a case-insensitive textual match or, in some
 * languages, an integer read as zero or non-zero.
 */
package org.garlavio.core.result;

import org.garlavio.core.check.CheckResult;
import org.garlavio.layout.TextParser;
import org.garlavio.config.TutorSettings;
import org.garlavio.engine.runtime.context.Context;
import unnamed.StringDecoder;

public class BooleanValue
    extends IntegerValue
    implements Cloneable {
  public BooleanValue(boolean value) {
    // Stores the text produced by Boolean.toString; unlike the String constructor, this one does
    // not pass through normalize.
    super(Boolean.toString(value), TYPE_CODE);
  }


  public BooleanValue(java.lang.String value) {
    super(value, TYPE_CODE);
    // normalize runs after super, so its canonical form replaces the raw text that the superclass
    // stored.
    text = normalize(value);
  }


  /**
   * Clone any Value
   * @return cloned object
   */
  public java.lang.Object clone() {
    return (BooleanValue) super.clone();
  }


  /**
   * Maps a raw entry to a canonical text. Two case-insensitive matches and an exact empty-string
   * match each select their own decoded result, and any other input falls through to a fourth.
   */
  private String normalize(java.lang.String answer) {
    java.lang.String result = StringDecoder.unscramble("");

    if (answer.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = StringDecoder.unscramble("");
    }
    else if (answer.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = StringDecoder.unscramble("");
    }
    else if (answer.equals("")) {
      result = StringDecoder.unscramble("");
    }
    else {
      result = StringDecoder.unscramble("");
    }
    return result;
  }


  /**
   * Generate a random boolean value
   */
  public static String randomBoolean() {
    boolean randomF;
    // Math.random()*2 lies in [0,2), and the cast truncates it to 0 or 1 with equal chance; for
    // example, 1.73 becomes 1, giving "true".
    short randomS = (short) (Math.random() * 2);
    if (randomS == 0) {
      randomF = false;
    }
    else {
      randomF = true;
    }
    return Boolean.toString(randomF);
  }


  /**
   * Tells itself it is a boolean value
   */
  public boolean isBoolean() {
    boolean result = false;
    // Only a case-insensitive match with the first decoded string gives true; any other text,
    // including a match with the second string, gives false.
    if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = true;
    }
    else if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = false;
    }
    return result;
  }


  /**
   * Compares itself with a string
   */
  public boolean equalsTrimmed(java.lang.String answer) {
    // Both sides are trimmed first, so an answer with leading or trailing blanks still matches.
    java.lang.String trimmedText = text.trim();
    java.lang.String trimmedAnswer = answer.trim();

    if (trimmedText.equalsIgnoreCase(trimmedAnswer)) {
      return true;
    }
    else {

      // For languages 3 and 2, only a textual match counts, and numbers are never read as
      // booleans.
      if (TutorSettings.defaultProgrammingLanguage == 3 ||
          TutorSettings.defaultProgrammingLanguage == 2) {
        return false;
      }

      try {
        // An answer such as "5" parses to a non-zero int and selects the second decoded text; "0"
        // selects the first.
        int intAnswer = Integer.parseInt(trimmedAnswer);
        java.lang.String equivalent;

        // 0 == FALSE; any non-zero value == TRUE
        if (intAnswer == 0) {
          equivalent = StringDecoder.unscramble("");
        }
        else {
          equivalent = StringDecoder.unscramble("");
        }
        if (trimmedText.equalsIgnoreCase(equivalent)) {
          return true;
        }
        else {
          return false;
        }

      }
      catch (NumberFormatException e) {
        // A non-integer answer that did not match textually is rejected rather than raising an
        // error.
        return false;
      }
    }
  }


  public
  java.lang.String toLiteral() {
    // Returns one fixed decoded string whatever the stored value.
    return StringDecoder.unscramble("");
  }

  /**
   * Converts the value into the text format that the current language uses
   *
   * @param decimalFlag unused
   */
  public java.lang.String toCompactBits(boolean decimalFlag) {
    java.lang.String result = null;
    // Only languages 0 and 1 produce text, choosing between two decoded forms by the stored text;
    // for any other language the result stays null.
    switch (TutorSettings.defaultProgrammingLanguage) {
      case 0:
      case 1:
        if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
          result = StringDecoder.unscramble("");
        }
        else {
          result = StringDecoder.unscramble("");
        }

    }
    return result;
  }


  /**
   * Returns the value in the text format that the current language uses
   */
  public java.lang.String toBinaryString() {
    java.lang.String result = null;
    // Same selection as toCompactBits: languages 0 and 1 map the stored text to one of two decoded
    // forms, and other languages return null.
    switch (TutorSettings.defaultProgrammingLanguage) {
      case 0:
      case 1:
        if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
          result = StringDecoder.unscramble("");
        }
        else {
          result = StringDecoder.unscramble("");
        }

    }
    return result;
  }


  public double toDouble() {
    double result = 0;
    // Gives 1 for the first decoded text and 0 otherwise, so unrecognised text also gives 0.
    if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = 1;
    }
    else if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = 0;
    }
    return result;

  }


  public int toInt() {
    int result = 0;
    if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = 1;
    }
    else if (text.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      result = 0;
    }
    return result;
  }


  /**
   * Takes user's entry for boolean values.
   *
   * @param variable java.lang.String type that represents variable name
   * @param expr a valid expression
   * @param context unused
   *
   * @return the result of checking the entry
   */
  public CheckResult createEntry(java.lang.String variable, java.lang.String expr,
                                 Context context) {
    CheckResult validateResult = new CheckResult(variable, expr);

    // check if self reference is resolved properly
    TextParser parser = new TextParser(variable, expr, null);
    // The self-reference check runs before anything is evaluated, and a failure ends the check
    // with the parser's own message.
    CheckResult selfResult = parser.isSelfReferencing();
    if (!selfResult.isValid()) {
      validateResult.reject(selfResult.getMessage());
      return validateResult;
    }

    // An empty expression is rejected before evaluate is reached.
    if (parser.isEmpty()) {
      validateResult.reject(StringDecoder.unscramble(""));
      return validateResult;
    }
    Value value = parser.evaluate();

    if (value instanceof ErrorValue) {

      // An empty error message is replaced by a fixed decoded text; otherwise a decoded prefix is
      // added. Either way, the rejection text starts with expr.
      java.lang.String errorMsg = ((ErrorValue) value).getMessage();
      if (errorMsg.equals("")) {
        errorMsg = StringDecoder.unscramble("");
        validateResult.reject(expr+ errorMsg);
      }
      else {
        errorMsg = StringDecoder.unscramble("") + errorMsg ;
        validateResult.reject(expr+ errorMsg);
      }
      return validateResult;
    }

    // The evaluated result is compared through this class's equalsTrimmed, so an integer result
    // can match by its zero or non-zero value.
    if (equalsTrimmed(value.getText())) {
      validateResult.accept(expr);

      // A note is added when the entry has no spaces; it combines expr with this value's text.
      if (!parser.hasSpaces()) {
        validateResult.addNote(StringDecoder.unscramble("") + expr + StringDecoder.unscramble("") +
                               text);
      }

      // Only a plain integer result, not a BooleanValue, gets a note, and its wording depends on
      // whether that number counts as boolean.
      if ( value instanceof IntegerValue &&
    	       !(value instanceof BooleanValue)) {
        validateResult.addNote(StringDecoder.unscramble("") + value +
                               StringDecoder.unscramble("") +
                               (value.isBoolean() ? StringDecoder.unscramble("") : StringDecoder.unscramble("")));
      }
    }
    else {
      // Wrong answers get one of two decoded messages, chosen by whether the entry contains
      // spaces.
      if (parser.hasSpaces()) {
        validateResult.reject(StringDecoder.unscramble(""));
      }
      else {
        validateResult.reject(StringDecoder.unscramble(""));
      }
    }

    return validateResult;

  } // createEntry


  public static final int MIN_VALUE = -10000;
  /**
   * Type code 1 is the key that Value.createOfType uses to build a BooleanValue.
   */
  public static final int TYPE_CODE = 1;
  public static final int MAX_VALUE = 10000;


}
