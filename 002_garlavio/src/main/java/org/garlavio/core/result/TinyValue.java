/*
 * Byte-backed result with type code 11 whose random samples lie between 0 and 100 inclusive; both
 * constructors pass the literal code 11 rather than TYPE_CODE.
 */
package org.garlavio.core.result;

public class TinyValue extends ByteValue
   implements Cloneable
{
   public static final int LOWER_LIMIT = 0;
   public static final int TYPE_CODE = 11;
   public static final int UPPER_LIMIT = 100;

   public Object clone()
   {
      TinyValue value = (TinyValue)super.clone();
      return value;
   }

   public TinyValue(String textValue)
   {
      super(textValue, 11);
   }

   public static String randomValue()
   {
      return IntegerValue.randomValue(0, 100);
   }

   public TinyValue(int intValue)
   {
      super(Integer.toString(intValue), 11);
   }
}
