/*
 * Keyword result, such as the Short Circuit or Skip tokens, whose text is trimmed on construction
 * and matched against answers either directly or through per-keyword lists of accepted words.
 * isSpecialValue and equalsTrimmed both rely on containsIgnoreCase over those static lists.
 */
package org.garlavio.core.result;

import java.lang.reflect.Array;
import unnamed.Strings;

public class KeywordValue extends Value
   implements Cloneable
{
   public static final String SHORT_CIRCUIT_TOKEN = ("Short Circuit");
   private static String skipWords[] = {
      Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
   };
   private static String shortCircuitWords[] = {
      Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
   };
   public static final int TYPE_CODE = 26;
   public static final String SKIP_TOKEN = "Skip";

   public static boolean isSpecialValue(String proposedAnswer)
   {
      // This first test does not trim, so " Skip " only counts if its lowercase trimmed form
      // appears in one of the lists below.
      if(proposedAnswer.equalsIgnoreCase(("Short Circuit")) || proposedAnswer.equalsIgnoreCase(("Skip")))
         return true;
      proposedAnswer = proposedAnswer.toLowerCase().trim();
      if(containsIgnoreCase(proposedAnswer, shortCircuitWords))
         return true;
      if(containsIgnoreCase(proposedAnswer, skipWords))
         return true;
      else
         return false;
   }

   public Object clone()
   {
      KeywordValue value = (KeywordValue)super.clone();
      return value;
   }

   public boolean isBoolean()
   {
      // Only the Short Circuit keyword is truthy, in any letter case.
      if(text.equalsIgnoreCase(("Short Circuit")))
         return true;
      else
         return false;
   }

   public KeywordValue(String keyword)
   {
      super(keyword, 26);
      text = text.trim();
   }

   private static boolean containsIgnoreCase(String proposedAnswer, String wordSet[])
   {
      // Only the answer is lowered and trimmed; list entries are compared exactly, so an entry
      // matches only when it is stored in lowercase without surrounding spaces.
      proposedAnswer = proposedAnswer.toLowerCase().trim();
      String s;
      for(int i = 0; i < Array.getLength(wordSet); i++)
      {
         s = wordSet[i];
         if(proposedAnswer.equals(s))
            return true;
      }

      return false;
   }

   public boolean equalsTrimmed(String proposedAnswer)
   {
      String s1 = text;
      String s2 = proposedAnswer.trim();
      if(s1.equalsIgnoreCase(s2))
         return true;
      // The word lists apply only when the stored text is exactly "Short Circuit" or "Skip"; a
      // keyword built as "skip" matches by direct comparison alone.
      if(s1.equals(("Short Circuit")))
         return containsIgnoreCase(s2, shortCircuitWords);
      if(s1.equals(("Skip")))
         return containsIgnoreCase(s2, skipWords);
      else
         return false;
   }

}
