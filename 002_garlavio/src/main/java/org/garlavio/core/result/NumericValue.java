/*
 * Base for decimal results: it parses its text as a double for conversions and truthiness, rounds
 * it in place to a fixed number of decimal places, and checks entered answers. The DoubleValue and
 * LongDoubleValue constructors call roundTo, and randomRounded builds its samples through a
 * LongDoubleValue so that the same rounding produces the returned text. createEntry follows the
 * integer version: parse the entry, stop on self-reference, empty input or an error value,
 * otherwise compare with equalsTrimmed and label a match. Text that is not a number makes every
 * conversion throw NumberFormatException.
 */
package org.garlavio.core.result;

import org.garlavio.core.check.CheckResult;
import org.garlavio.layout.TextParser;
import org.garlavio.engine.runtime.context.Context;
import unnamed.Strings;

public class NumericValue extends Value
{
   protected static double LOW_BOUND;
   protected static int MAX_DIGITS;
   protected static double HIGH_BOUND;

   public static String randomRounded(double low, double high, int digits)
   {
      // Math.random is below 1, so the sample lies in [low, high); the LongDoubleValue constructor
      // first rounds it to three places, then roundTo applies the requested digits.
      double value = (Math.random() * (high - low)) + low;
      LongDoubleValue val = new LongDoubleValue(value);
      val.roundTo(digits);
      return val.getText();
   }

   public static String combine(Value v1, Value v2)
   {
      if(!(v1 instanceof LongDoubleValue) && !(v2 instanceof LongDoubleValue))
      {
         if(!(v1 instanceof DoubleValue) && !(v2 instanceof DoubleValue))
            return "";
         else
            return "";
      } else
      {
         return "";
      }
   }

   public String toLiteral()
   {
      return Strings.lookup("");
   }

   public boolean equalsTrimmed(String proposedAnswer)
   {
      String s1 = text.trim();
      String s2 = proposedAnswer.trim();
      if(s1.equals(s2))
         return true;
      try
      {
         // Trimmed text equality returns early; otherwise both sides are parsed as doubles, and a
         // non-number on either side gives false.
         double d1 = Double.parseDouble(s1);
         double d2 = Double.parseDouble(s2);
         if(d1 != d2)
            return false;
         // Java treats -0.0 as equal to 0.0, so "0", "0.0" and "-0.0" all match a zero value.
         if(d1 == 0.0D)
            return true;
         if(s2.indexOf("") == -1)
            return false;
         else
            return true;
      }
      catch(NumberFormatException e)
      {
         return false;
      }
   }

   /**
    * Prints rounded sample values for each decimal type at its default precision; for instance new
    * DoubleValue(123D) prints "123.0".
    */
   public static void main(String args[])
   {
      RealValue rval = new RealValue(1.234F);
      rval.roundTo(1);
      System.out.println(rval.getText());
      rval = new RealValue(1.256F);
      rval.roundTo(1);
      System.out.println(rval.getText());
      rval = new RealValue(1.278F);
      rval.roundTo(1);
      System.out.println(rval.getText());
      rval = new RealValue(1.0F);
      rval.roundTo(1);
      System.out.println(rval.getText());
      rval = new RealValue(123F);
      rval.roundTo(1);
      System.out.println(rval.getText());
      DoubleValue dval = new DoubleValue(1.23456D);
      dval.roundTo(2);
      System.out.println(dval.getText());
      dval = new DoubleValue(1.23567D);
      dval.roundTo(2);
      System.out.println(dval.getText());
      dval = new DoubleValue(1.23678D);
      dval.roundTo(2);
      System.out.println(dval.getText());
      dval = new DoubleValue(1.2D);
      dval.roundTo(2);
      System.out.println(dval.getText());
      dval = new DoubleValue(123D);
      dval.roundTo(2);
      System.out.println(dval.getText());
      LongDoubleValue ldval = new LongDoubleValue(1.234345D);
      ldval.roundTo(3);
      System.out.println(ldval.getText());
      ldval = new LongDoubleValue(1.2345678D);
      ldval.roundTo(3);
      System.out.println(ldval.getText());
      ldval = new LongDoubleValue(1.2346789D);
      ldval.roundTo(3);
      System.out.println(ldval.getText());
      ldval = new LongDoubleValue(1.23D);
      ldval.roundTo(3);
      System.out.println(ldval.getText());
      ldval = new LongDoubleValue(123D);
      ldval.roundTo(3);
      System.out.println(ldval.getText());
   }

   public int toInt()
   {
      // The cast truncates toward zero, so "-2.7" gives -2.
      return (int)Double.parseDouble(text);
   }

   public double toDouble()
   {
      return Double.parseDouble(text);
   }

   protected void roundTo(int decimalPlace)
   {
      double d = Double.parseDouble(text);
      // Zero returns untouched, so "0" stays "0" instead of becoming "0.0".
      if(0.0D == d)
         return;
      int multiplier = 1;
      // one extra digit is kept so that it can be rounded away below
      for(int count = 0; count <= decimalPlace; count++)
         multiplier *= 10;

      // Trace for 1.256 at one place: the multiplier is 100, the cast truncates 125.6 to 125,
      // adding 5 gives 130, dividing by 10 gives 13, and 13 over 10 sets the text to "1.3".
      long tmp = (long)(d * (double)multiplier);
      // Adding 5 away from zero before dropping the extra digit rounds halves outward: -1.256
      // becomes -125, then -130, then -13, giving "-1.3".
      tmp += tmp < 0L ? -5L : 5L;
      tmp /= 10L;
      multiplier /= 10;
      double ret = (double)tmp / (double)multiplier;
      // Double.toString gives whole numbers a trailing ".0", so 123 at two places becomes "123.0".
      text = Double.toString(ret);
   }

   public boolean isBoolean()
   {
      double d = Double.parseDouble(text);
      // Any nonzero value counts as true.
      if(d != 0.0D)
         return true;
      return false;
   }

   protected NumericValue(String t, int tok)
   {
      super(t, tok);
   }

   // Checks an entered text against this value and describes the outcome.
   public CheckResult createEntry(String partName, String text, Context context)
   {
      CheckResult result = new CheckResult(partName, text);
      TextParser parser = new TextParser(partName, text, null);
      CheckResult check = parser.isSelfReferencing();
      if(!check.isValid())
      {
         // A failed self-reference check is copied into a result bound to this part and entry
         // instead of being returned directly.
         String oldMessage = check.getMessage();
         result.setMessage(oldMessage);
         return result;
      }
      if(parser.isEmpty())
      {
         result.setMessage(Strings.lookup(""));
         return result;
      }
      Value value = parser.getValue();
      if(value instanceof ErrorValue)
      {
         String message = ((ErrorValue) value).getMessage();
         if(message.equals(""))
            result.setMessage(text + Strings.lookup(""));
         else
            result.setMessage(text + Strings.lookup("") + message);
         return result;
      }
      if(!equalsTrimmed(value.getText()))
      {
         // The message differs when the entry is an IntegerValue whose numeric value equals this
         // one.
         if(!(value instanceof IntegerValue) || toDouble() != value.toDouble())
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
      // A match labels the result with the entered text.
      result.setLabel(text);
      if(!parser.isEmpty() && !partName.startsWith(""))
         result.setDetail(Strings.lookup("") + text + Strings.lookup("") + this.text);
      return result;
   }
}
