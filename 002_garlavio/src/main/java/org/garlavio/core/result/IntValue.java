package org.garlavio.core.result;

public class IntValue
    extends ByteValue
    implements Cloneable {
  public IntValue(java.lang.String text) {
    super(text, TYPE_CODE);
  }

  /**
   * Generate a random unsigned int value
   */
  public static String randomUnsignedInt() {
    return (IntegerValue.randomValue(MIN_VALUE, MAX_VALUE));
  }


  public static void main(java.lang.String[] args) {

  }


  /**
   * Clone any Value
   * @return cloned object
   */
  public java.lang.Object clone() {
    return (IntValue) super.clone();
  }


  public static final int TYPE_CODE = 12;
  public static final int MAX_VALUE = 1000;
  public static final int MIN_VALUE = 0;

  /**
   * Converts int into a string and then create a new object from the string
   *
   * @param value an integer value
   */

  public
  IntValue(int value) {
    super(Integer.toString(value), TYPE_CODE);
  }

}
