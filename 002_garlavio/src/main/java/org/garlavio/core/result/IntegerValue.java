/*
 * Integer-valued result that parses its text on demand for conversions, truthiness, bit renderings
 * and answer checking. toBinaryString builds the 36-character spaced form that toBitString and
 * toCompactBits slice by byte. createEntry runs an entered text through TextParser, stops on
 * self-reference, empty input or a parse error, then compares with equalsTrimmed before labelling
 * a match. Every conversion reparses text, so text that is not an integer raises
 * NumberFormatException at the point of use.
 */
package org.garlavio.core.result;

import org.garlavio.core.check.CheckResult;
import org.garlavio.layout.TextParser;
import org.garlavio.engine.runtime.context.Context;
import unnamed.Strings;

public class IntegerValue extends Value
{
   public int toInt()
   {
      return Integer.parseInt(text);
   }

   public boolean equalsTrimmed(String proposedAnswer)
   {
      // Exact trimmed text is tried first, then integer comparison, so " 007 " matches "7", while
      // "7.0" fails to parse and is rejected.
      String s1 = text.trim();
      String s2 = proposedAnswer.trim();
      if(s1.equals(s2))
         return true;
      try
      {
         int i1 = Integer.parseInt(s1);
         int i2 = Integer.parseInt(s2);
         if(i1 != i2)
            return false;
         else
            return true;
      }
      catch(NumberFormatException e)
      {
         return false;
      }
   }

   protected IntegerValue(String t, int tok)
   {
      super(t, tok);
      int index = text.indexOf("");
      if(index != -1)
      {
         text = text.substring(0, index);
         if(text.equals(""))
            text = "";
      }
   }

   public String toLiteral()
   {
      return Strings.lookup("");
   }

   public double toDouble()
   {
      return Integer.parseInt(text);
   }

   public boolean isBoolean()
   {
      int i = Integer.parseInt(text);
      // Any nonzero value, negative included, counts as true.
      if(i != 0)
         return true;
      return false;
   }

   public String toBitString(int size)
   {
      String bitString = toBinaryString();
      // Sizes 1, 2 and 3 keep the low one, two or three bytes without the trailing space; any
      // other size returns the whole string, trailing space included.
      switch(size)
      {
      default:
         break;

      case 1:
         bitString = bitString.substring(27, 35);
         break;

      case 2:
         bitString = bitString.substring(18, 35);
         break;

      case 3:
         bitString = bitString.substring(9, 35);
         break;
      }
      return bitString;
   }

   // Shortest byte-grouped form that still holds the magnitude of the value.
   public String toCompactBits(boolean signExtension)
   {
      // The thresholds leave room for a sign bit: -200 has magnitude 200, needs two bytes, and
      // yields "11111111 00111000".
      int i = Math.abs(Integer.parseInt(text));
      String bitString = toBinaryString();
      if(i < 128)
         bitString = bitString.substring(27, 35);
      else
      if(i < 32768)
         bitString = bitString.substring(18, 35);
      else
      if(i < 0x800000)
         bitString = bitString.substring(9, 35);
      return bitString;
   }

   public static String randomValue(int min, int max)
   {
      // Scaling by the width plus one and truncating makes both bounds reachable: for -100..100
      // there are 201 slots, mapping to -100 through 100.
      int val = (int)(Math.random() * (double)((max - min) + 1)) + min;
      return Integer.toString(val);
   }

   public String toBinaryString()
   {
      int value = Integer.parseInt(text);
      // The mask stays on the top bit while the value shifts left, so each pass reads the next bit
      // from most significant down; 5 gives "00000000 00000000 00000000 00000101 " with a space
      // after every byte, the last one too.
      int bitMask = 0x80000000;
      StringBuffer sb = new StringBuffer(36);
      for(int bitCount = 1; bitCount <= 32; bitCount++)
      {
         sb.append((value & bitMask) != 0 ? "1" : "0");
         value <<= 1;
         if(bitCount % 8 == 0)
            sb.append(' ');
      }

      return sb.toString();
   }

   // Checks an entered text against this value and describes the outcome.
   public CheckResult createEntry(String partName, String text, Context context)
   {
      CheckResult result = new CheckResult(partName, text);
      TextParser parser = new TextParser(partName, text, null);
      CheckResult check = parser.isSelfReferencing();
      // The parser's own failing check is returned as is, rather than copied into the result built
      // above.
      if(!check.isValid())
         return check;
      if(parser.isEmpty())
      {
         result.setMessage(Strings.lookup(""));
         return result;
      }
      Value value = parser.getValue();
      if(value instanceof ErrorValue)
      {
         // An unparsable entry reports the entered text, appending the parser's message only when
         // that message is non-empty.
         String message = ((ErrorValue) value).getMessage();
         if(message.equals(""))
            result.setMessage(text + Strings.lookup(""));
         else
            result.setMessage(text + Strings.lookup("") + message);
         return result;
      }
      if(!equalsTrimmed(value.getText()))
      {
         // The mismatch message depends on whether the entry is numeric with the same value as
         // this integer, or simply different.
         if(!(value instanceof NumericValue) || toDouble() != value.toDouble())
            if(parser.isEmpty())
               result.setMessage(Strings.lookup(""));
            else
               result.setMessage(Strings.lookup(""));
         else
         if(parser.isEmpty())
            result.setMessage(Strings.lookup(""));
         else
            result.setMessage(Strings.lookup(""));
         return result;
      }
      // On a match the entered text becomes the result label.
      result.setLabel(text);
      if(!parser.isEmpty() && !partName.startsWith(""))
         result.setDetail(Strings.lookup("") + text + Strings.lookup("") + this.text);
      return result;
   }
}
