/*
 * Two-decimal floating value: both constructors round the text to two places on creation, and
 * randomValue draws from minus to plus one thousand at that precision.
 */
package org.garlavio.core.result;

public class DoubleValue extends NumericValue
   implements Cloneable
{
   public static final double LOWER_LIMIT = -1000D;
   public static final int DEFAULT_DIGITS = 2;
   public static final int TYPE_CODE = 22;
   public static final String EPSILON_NAME = ("DBL_EPSILON");
   public static final double UPPER_LIMIT = 1000D;

   public DoubleValue(String textValue)
   {
      // The literals 22 and 2 are used here, not TYPE_CODE and DEFAULT_DIGITS, so editing those
      // constants does not change construction; 1.23567 becomes "1.24".
      super(textValue, 22);
      roundTo(2);
   }

   public DoubleValue(double value)
   {
      super(Double.toString(value), 22);
      roundTo(2);
   }

   public static String randomValue()
   {
      return NumericValue.randomRounded(-1000D, 1000D, 2);
   }

   public Object clone()
   {
      DoubleValue value = (DoubleValue)super.clone();
      return value;
   }
}
