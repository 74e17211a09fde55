package org.garlavio.core.result;

import java.lang.reflect.Array;

import org.garlavio.core.check.CheckResult;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.AnalysisFactory;
import org.garlavio.engine.analysis.CharAnalysis;
import org.garlavio.engine.runtime.context.Context;
import unnamed.StringDecoder;

public
class CharValue
    extends IntegerValue
    implements Cloneable {
  public CharValue(char value) {
    // The character is placed between two decoded strings; toInt reads index 1 of this text, so
    // the constructor and toInt must agree on that layout.
    super(StringDecoder.unscramble("") + value + StringDecoder.unscramble(""),
          TYPE_CODE);
  }


  public CharValue(java.lang.String text) {
    // The text is stored unchanged, so callers must supply it in the layout toInt expects.
    super(text, TYPE_CODE);
  }


  /**
   * Clone any Value
   * @return cloned object
   */
  public java.lang.Object clone() {
    return (CharValue) super.clone();
  }


  public double toDouble() {
    // Returns the character code as a double; for example, 'A' gives 65.0.
    return toInt();
  }


  public int toInt() {
    // Reads the character at index 1, so a stored text shorter than two characters throws
    // StringIndexOutOfBoundsException.
    char inn = text.charAt(1);

    int result = 0; // unknown character

    // For letters and digits, the arithmetic cancels out to the character's own value: 'g' gives
    // 103 and '7' gives 55. Non-ASCII letters such as 'é' also count as letters and give their
    // Unicode value, here 233.
    switch (Character.getType(inn)) {
      case Character.UPPERCASE_LETTER:
        result = 'A' + (inn - 'A');
        break;
      case Character.LOWERCASE_LETTER:
        result = 'a' + (inn - 'a');
        break;
      case Character.DECIMAL_DIGIT_NUMBER:

        result = '0' + (inn - '0');
        break;
      default:
        // The space falls here because its type is SPACE_SEPARATOR, and it gets 32. Listed ASCII
        // punctuation gets its ASCII code; any other character, such as a control or non-ASCII
        // symbol, gives 0.
        switch (inn) {
          case ' ':
            result = 32;
            break;
          case '!':
            result = 33;
            break;
          case '"':
            result = 34;
            break;
          case '#':
            result = 35;
            break;
          case '$':
            result = 36;
            break;
          case '%':
            result = 37;
            break;
          case '&':
            result = 38;
            break;
          case '\'':
            result = 39;
            break;
          case '(':
            result = 40;
            break;
          case ')':
            result = 41;
            break;
          case '*':
            result = 42;
            break;
          case '+':
            result = 43;
            break;
          case ',':
            result = 44;
            break;
          case '-':
            result = 45;
            break;
          case '.':
            result = 46;
            break;
          case '/':
            result = 47;
            break;
          case ':':
            result = 58;
            break;
          case ';':
            result = 59;
            break;
          case '<':
            result = 60;
            break;
          case '=':
            result = 61;
            break;
          case '>':
            result = 62;
            break;
          case '?':
            result = 63;
            break;
          case '@':
            result = 64;
            break;
          case '[':
            result = 91;
            break;
          case '\\':
            result = 92;
            break;
          case ']':
            result = 93;
            break;
          case '^':
            result = 94;
            break;
          case '_':
            result = 95;
            break;
          case '`':
            result = 96;
            break;
          case '{':
            result = 123;
            break;
          case '|':
            result = 124;
            break;
          case '}':
            result = 125;
            break;
          case '~':
            result = 126;
            break;
          default:
            result = 0;
        }
    }
    return result;

  }


  public java.lang.String toLiteral() {
    return StringDecoder.unscramble("");
  }


  public boolean isBoolean() {
    // True for any character with a non-zero code, so only characters that toInt does not
    // recognise count as false.
    if (toInt() != 0) {
      return true;
    }
    else {
      return false;
    }
  }


  /**
   * Generate a random char value
   */
  public static String randomChar() {
    int generate;
    int excludedCharsLen = Array.getLength(EXCLUDED_CHARS);
    char randomC;
    boolean retry;

    do {
      // The factor is 126 - 32 + 1 = 95, so the product lies in [0,95); truncated and shifted, it
      // gives an integer from 32 to 126 inclusive, for example 0.5 * 95 = 47.5, giving 47 + 32 =
      // 79, which is 'O'.
      generate = (int) (Math.random() * (MAX_CHAR - MIN_CHAR + 1)) + MIN_CHAR;
      System.out.println(StringDecoder.unscramble("") + generate);

      retry = false;
      // Every entry is checked, and a draw equal to any excluded code makes the outer loop draw
      // again.
      for (int i = 0; i < excludedCharsLen; i++) {
        if (generate == EXCLUDED_CHARS[i]) {
          retry = true;
        }
      }

    }
    while (retry);

    randomC = (char) generate;
    // Wraps the character in the same decoded strings as the char constructor, so new
    // CharValue(randomChar()) reads back correctly through toInt.
    return StringDecoder.unscramble("") + randomC + StringDecoder.unscramble("");
  }


  public static void main(String[] args) {
    // Prints the text and code of a space, of one decoded literal, and of eight random characters.
    CharValue aValue = new CharValue(' ');
    System.out.println(aValue.getText() + StringDecoder.unscramble("") + aValue.toInt());

    aValue = new CharValue(StringDecoder.unscramble(""));
    System.out.println(aValue.getText() + StringDecoder.unscramble("") + aValue.toInt());

    for (int i = 0; i < 8; i++) {
      aValue = new CharValue(randomChar());
      System.out.println(aValue.getText() + StringDecoder.unscramble("") + aValue.toInt());
    }

  }

  /**
   * Takes user's entry for characters.
   **/
  public CheckResult createEntry(java.lang.String variable, java.lang.String data,
                                 Context context) {
    CheckResult validateResult = new CheckResult(variable, data);
    // The entry must classify as a CharAnalysis and be valid before its token is used.
    Analysis analysis = AnalysisFactory.create(data);

    if (!(analysis instanceof CharAnalysis)) {
      // entry is not a character literal; invalid argument
      validateResult.reject(StringDecoder.unscramble(""));
      return validateResult;
    }
    if (!analysis.isValid()) {
      validateResult.reject(analysis.getMessage());
      return validateResult;
    }
    java.lang.String value = analysis.getToken();

    // Whatever follows the token, after trimming, must be empty; leftover text is reported after a
    // decoded prefix.
    java.lang.String remain = data.substring(value.length()).trim();
    if (remain.length() > 0) {
      validateResult.reject(StringDecoder.unscramble("") + remain);
      return validateResult;
    }

    // Only an exact match is accepted. A match that differs only in case gets its own rejection
    // message, and anything else gets a general one.
    if (value.equals(text)) {
      // valid argument
      validateResult.accept(data);
    }
    else if (value.equalsIgnoreCase(text)) {
      validateResult.reject(StringDecoder.unscramble(""));
    }
    else {
      validateResult.reject(StringDecoder.unscramble(""));
    }

    return validateResult;
  } // createEntry()


  private final static int[] EXCLUDED_CHARS = {};

  public final static int TYPE_CODE = 5;
  public final static int MAX_CHAR = 126; // printable ASCII, DEL excluded
  /**
   * Together with MAX_CHAR, this bounds randomChar to the codes 32 through 126.
   */
  public final static int MIN_CHAR = 32;


}
