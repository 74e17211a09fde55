package org.garlavio.core.result;

/**
 * Keeps integer value
 *
 */

public
class WordValue
    extends ByteValue
    implements Cloneable {

  public WordValue(String value) {
    super(value, TYPE_CODE);
  }

  public static String randomWord() {
    return (IntegerValue.randomValue(MIN_VALUE, MAX_VALUE));
  }


  /**
   * Clone any Value
   * @return cloned object
   */
  public java.lang.Object clone() {
    return (WordValue) super.clone();
  }

  public static final int MAX_VALUE = 10000;
  public static final int MIN_VALUE = 0;
  public static final int TYPE_CODE = 13;

  /**
   * Converts int into a string and then create a new object from the string
   *
   * @param value an integer value
   */

  public
  WordValue(int value) {
    super(Integer.toString(value), TYPE_CODE);
  }

}
