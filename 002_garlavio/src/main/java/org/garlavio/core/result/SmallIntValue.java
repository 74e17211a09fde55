/*
 * Integer result with type code 15 whose random samples lie between -100 and 100 inclusive, drawn
 * through IntegerValue.randomValue; the int constructor stores the decimal text of its argument.
 */
package org.garlavio.core.result;

public class SmallIntValue extends NumberValue
   implements Cloneable
{
   public static final int LOWER_LIMIT = -100;
   public static final int TYPE_CODE = 15;
   public static final int UPPER_LIMIT = 100;

   public Object clone()
   {
      SmallIntValue value = (SmallIntValue)super.clone();
      return value;
   }

   public SmallIntValue(String textValue)
   {
      super(textValue, 15);
   }

   public static String randomValue()
   {
      return IntegerValue.randomValue(-100, 100);
   }

   public SmallIntValue(int intValue)
   {
      super(Integer.toString(intValue), 15);
   }
}
