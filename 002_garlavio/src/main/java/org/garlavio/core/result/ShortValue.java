/*
 * Short integer value under type code 17, the code createOfType maps to this class. randomShort
 * draws its text through IntegerValue.randomValue between -10000 and 10000.
 */
package org.garlavio.core.result;

public class ShortValue
    extends NumberValue
    implements Cloneable {
  public ShortValue(java.lang.String text) {
    super(text, TYPE_CODE);
  }


  public ShortValue(int value) {
    super(Integer.toString(value), TYPE_CODE);
  }

  public static java.lang.String randomShort() {
    return IntegerValue.randomValue(MIN_VALUE, MAX_VALUE);
  }


  /**
   * Clone any Value
   * @return cloned object
   */
  public java.lang.Object clone() {
    return (ShortValue) super.clone();
  }

  public static final int TYPE_CODE = 17;
  public static final int MIN_VALUE = -10 * 1000;
  public static final int MAX_VALUE = 10 * 1000;
}
