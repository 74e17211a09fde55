/*
 * Parses one answer choice from a block of lines. The first line with one decoded prefix gives the
 * displayed text, and a later line with another prefix gives the target section number.
 */
package org.garlavio.lesson;

import java.util.Vector;

import unnamed.StringDecoder;

/**
   Represents each possible choice/answer
   to questions in the lesson.
*/

public class Option{
   private int value = -1;
   private String text = "";
   public int getValue(){ return value;}
   public Option(Vector option){
      int i = 0;
      int size = option.size();
      String line;
      while(i < size && !((String)option.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
         i++;
      }
      // If either line is missing, text stays empty and value stays -1, which LessonView treats as
      // the end of the stage.
      if(i >= size) return;
      line = (String)option.elementAt(i);
      // The first six characters are dropped as the prefix before the rest is trimmed.
      text = line.substring(6).trim();
      while(i < size && !((String)option.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
         i++;
      }
      if(i >= size) return;
      line = (String)option.elementAt(i);
      try{
         value = Integer.parseInt(line.substring(6).trim());
      }
      catch(NumberFormatException nfe){
         // A non-numeric target also becomes -1, so choosing this option ends the stage.
         value = -1; // nonsense choice
      }
   }

   public String toString(){
      return text+StringDecoder.xorDecode("")+value;
   }
   public static void main(String[] args){
   }

   public String getText(){ return text;}
}
