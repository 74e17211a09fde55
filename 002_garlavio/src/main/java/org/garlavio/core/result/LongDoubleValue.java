/*
 * Three-decimal floating value: the constructors round to three places, and randomValue samples
 * between minus and plus ten thousand; as in DoubleValue, literals rather than the constants drive
 * construction.
 */
package org.garlavio.core.result;

public class LongDoubleValue extends NumericValue
   implements Cloneable
{
   public static final double UPPER_LIMIT = 10000D;
   public static final int DEFAULT_DIGITS = 3;
   public static final int TYPE_CODE = 23;
   public static final double LOWER_LIMIT = -10000D;
   public static final String EPSILON_NAME = ("LDBL_EPSILON");

   public LongDoubleValue(double value)
   {
      super(Double.toString(value), 23);
      // For example 1.2345678 becomes "1.235": 12345.678 truncates to 12345, plus 5 is 12350, over
      // 10 is 1235, and over 1000 is 1.235.
      roundTo(3);
   }

   public LongDoubleValue(String textValue)
   {
      super(textValue, 23);
      roundTo(3);
   }

   public Object clone()
   {
      LongDoubleValue value = (LongDoubleValue)super.clone();
      return value;
   }

   public static String randomValue()
   {
      return NumericValue.randomRounded(-10000D, 10000D, 3);
   }
}
