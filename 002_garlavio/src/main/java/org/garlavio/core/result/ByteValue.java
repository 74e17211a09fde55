/*
 * Integer value whose compact bit form sizes itself by the unsigned size of the parsed number,
 * slicing the spaced binary string it inherits.
 */
package org.garlavio.core.result;

public class ByteValue extends IntegerValue
{
   public String toCompactBits(boolean signExtension)
   {
      int i = Integer.parseInt(text);
      String bitString = super.toBinaryString();
      // The thresholds test the raw value, not its magnitude, so -1 passes the first test and
      // yields its low byte "11111111", while 300 yields "00000001 00101100".
      if(i < 256)
         bitString = bitString.substring(27, 35);
      else
      if(i < 65536)
         bitString = bitString.substring(18, 35);
      else
      if(i < 0x1000000)
         bitString = bitString.substring(9, 35);
      return bitString;
   }

   protected ByteValue(String t, int tok)
   {
      super(t, tok);
   }
}
