/*
 * Base type for typed values held as text together with an integer type code. Two factories build
 * values: createOfType maps a numeric type code to a subclass and falls back to ErrorValue, and
 * parseTyped first classifies a type name through the default tokenizer model. parseValue instead
 * infers the subclass from the text's own form. Subclasses override the conversions, comparison
 * and entry checking, whose defaults here return UNDEFINED_VALUE, exact trimmed equality or false.
 */
package org.garlavio.core.result;

import org.garlavio.model.AbstractCodedItem;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import unnamed.StringDecoder;

/*
 *
 * A class that deals with values of all primitive data types of C/C++, and their computations.
 */
public class Value extends AbstractCodedItem {

  /**
   * Parse and construct a simple or complex typed Value
   *
   * @param value value in String format
   * @param code type name of the value
   *
   * @return a particular Value type
   */
  public static Value parseTyped(java.lang.String value, java.lang.String code) {
    TokenizerBase tb = ModelFactory.defaultModel();
    // The type name is first turned into a type code by the default model's classify, then handled
    // by createOfType.
    return createOfType(value, tb.classify(code));
  }


  public static Value createOfType(java.lang.String value, int typeCode) {
    Value valuObj = null;
    // Codes match the TYPE_CODE constants of the subclasses; for example, 1 gives BooleanValue, 5
    // CharValue and 21 RealValue.
    switch (typeCode) {
      case 1:
        valuObj = new BooleanValue(value);
        break;
      case 5:
        valuObj = new CharValue(value);
        break;
      case 7:
        valuObj = new NullValue(value);
        break;
      case 11:
        valuObj = new TinyValue(value);
        break;
      case 12:
        valuObj = new IntValue(value);
        break;
      case 13:
        valuObj = new WordValue(value);
        break;
      case 15:
        valuObj = new SmallIntValue(value);
        break;
      case 16:
        valuObj = new MediumIntValue(value);
        break;
      case 17:
        valuObj = new ShortValue(value);
        break;

      case 21:
        valuObj = new RealValue(value);
        break;

      case 22:
        valuObj = new DoubleValue(value);
        break;

      case 23:
        valuObj = new LongDoubleValue(value);
        break;

      default:
        // Any unlisted code, including -1, yields an ErrorValue carrying INVALID_TYPE_MSG rather
        // than null.
        valuObj = new ErrorValue(value, INVALID_TYPE_MSG);
    } // end switch()
    return valuObj;
  } // createOfType()


  public final String getKind() {
    return StringDecoder.unscramble("");
  }


  // --------------------------------- Accessors ------------------------------

  protected Value(String value) {
    text = value;
    // -1 marks an untyped value; createOfType treats that code as invalid.
    typeId = -1;
    limit = DEFAULT_LIMIT;
  }


  public void setText(java.lang.String value) {
    // Replaces only the text; the type code stays unchanged.
    text = new String(value);
  }


  public void setIntValue(int value) {
    // Stores the decimal form, so 42 becomes "42".
    text = new String("" + value);
  }


  public void setBooleanValue(boolean value) {
    if (value) {
      // Stores one of two decoded texts, chosen by the flag.
      text = new String(StringDecoder.unscramble(""));
    } else {
      text = new String(StringDecoder.unscramble(""));
    }
  }


  public void setDoubleValue(double value) {
    text = new String("" + value);
  }


  public void setCharValue(char value) {
    text = new String("" + value);
  }


  public java.lang.String getText() {
    return text;
  }


  protected Value(String value, int type) {
    text = value;
    typeId = type;
    limit = DEFAULT_LIMIT;
  }


  public int getTypeId() {
    return typeId;
  }


  public static Value parse(String value) {
    return parseValue(value);
  }

  public static Value parseValue(String value) {
    try {
      // The order of checks decides the type: text such as "42" becomes a MediumIntValue before
      // any textual test is tried.
      Integer.parseInt(value);
      return new MediumIntValue(value);
    }
    catch (NumberFormatException nef) {
      try {

        // Only text that fails the int parse reaches this point, so "4.5" or "1e3" becomes a
        // DoubleValue.
        Double.parseDouble(value);
        return new DoubleValue(value);
      }
      catch (NumberFormatException nef2) {
        // Textual checks follow in a fixed order: boolean words, the word "error", a character
        // prefix, a null-value prefix and special keywords, with a plain Value last.
        if (value.equalsIgnoreCase(StringDecoder.unscramble("")) ||
            value.equalsIgnoreCase(StringDecoder.unscramble(""))) {
          return new BooleanValue(value);
        }
        else if (value.equalsIgnoreCase("error")) {
          return new ErrorValue(value, Value.INVALID_TYPE_MSG);
        }
        else if (value.trim().startsWith(StringDecoder.unscramble(""))) {
          return new CharValue(value);
        }
        else if (value.trim().startsWith("")) {
          return new NullValue(value);
        }
        else if (KeywordValue.isSpecialValue(value)) {
          return new KeywordValue(value);
        }
        else {
          return new Value(value);
        }
      }
    }

  } // parseValue()


  public static boolean isEqual(java.lang.String word1, java.lang.String word2) {
    // Case-sensitive, with no trimming, unlike equalsTrimmed.
    if (word1.equals(word2)) {
      return true;
    }
    else {
      return false;
    }
  }


  public java.lang.String toString() {
    return text;
  }


  public double toDouble() {
    // The base class has no numeric form, so it returns the sentinel -99999.
    return UNDEFINED_VALUE;
  }


  public int toInt() {
    return UNDEFINED_VALUE;
  }


  public java.lang.String[] getValues() {
    return null;
  }


  public void print() {
    System.out.println(text);
  }


  public boolean equalsValue(Value valueObj) {
    // Compares only the text, so two values with different type codes but equal trimmed text are
    // equal.
    return equalsTrimmed(valueObj.text);
  }


  public boolean equalsTrimmed(java.lang.String answer) {
    java.lang.String trimmedText = text.trim();
    java.lang.String trimmedAnswer = answer.trim();

    // Exact, case-sensitive match after trimming; for example, " 7 " equals "7". Subclasses such
    // as BooleanValue relax this.
    if (trimmedText.equals(trimmedAnswer)) {
      return true;
    }
    else {
      return false;
    }

  } // equalsTrimmed()


  public boolean isBoolean() {
    return false;
  }


  public java.lang.String toLiteral() {
    return "";
  }


  private int typeId;
  protected java.lang.String text;
  public static final int DEFAULT_LIMIT = 100;
  public static final int UNDEFINED_VALUE = -99999;

  // Error messages
  public static final String INVALID_TYPE_MSG =
      "Invalid data type specified";

} // class Value
