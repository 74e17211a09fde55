/*
 * Holds a real number as text under type code 21, rounding with roundTo(1) when constructed from
 * either a float or a String. randomReal delegates to NumericValue.randomRounded with bounds
 * -100.0 and 100.0 and flag 1.
 */
package org.garlavio.core.result;

public class RealValue extends NumericValue
    implements Cloneable {
  public RealValue(float value) {
    super(Float.toString(value), TYPE_CODE);
    // Rounding runs right after construction, so every RealValue starts rounded the same way.
    roundTo(1);
  }


  public RealValue(String value) {
    super(value, TYPE_CODE);
    roundTo(1);
  }


  /**
   * Clone any Value
   * @return cloned object
   */
  public java.lang.Object clone() {
    return (RealValue) super.clone();
  }


  /**
   * Generate a random real number
   */
  public static String randomReal() {
    return NumericValue.randomRounded(LOWER_BOUND, UPPER_BOUND, DEFAULT_FLAG);
  }


  // Constants
  public static final double LOWER_BOUND = -100.0;
  public static final double UPPER_BOUND = 100.0;
  public static final int DEFAULT_FLAG = 1;

  /**
   * Name of the epsilon constant that goes with this type.
   */
  public static final String EPSILON_NAME = "FLT_EPSILON";
  public static final int TYPE_CODE = 21;

}
