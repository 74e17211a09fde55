/*
 * Integer result with type code 16 whose random samples come from IntegerValue.randomValue over
 * minus to plus one thousand, both ends inclusive. main prints one sample from each listed type's
 * generator.
 */
package org.garlavio.core.result;

public class MediumIntValue extends NumberValue
   implements Cloneable
{
   public static final int LOWER_LIMIT = -1000;
   public static final int TYPE_CODE = 16;
   public static final int UPPER_LIMIT = 1000;

   public MediumIntValue(int intValue)
   {
      super(Integer.toString(intValue), 16);
   }

   public MediumIntValue(String textValue)
   {
      super(textValue, 16);
   }

   public static String randomValue()
   {
      // These literals match LOWER_LIMIT and UPPER_LIMIT but are not tied to them, so changing one
      // does not change the other.
      return IntegerValue.randomValue(-1000, 1000);
   }

   public Object clone()
   {
      MediumIntValue value = (MediumIntValue)super.clone();
      return value;
   }

   public static void main(String args[])
   {
      System.out.println(SmallIntValue.randomValue());
      System.out.println(MediumIntValue.randomValue());
      System.out.println(ShortValue.randomShort());
      System.out.println(CharValue.randomChar());
      System.out.println(BooleanValue.randomBoolean());
      System.out.println(RealValue.randomReal());
      System.out.println(DoubleValue.randomValue());
      System.out.println(LongDoubleValue.randomValue());
   }
}
