/*
 * Parses one section block from the index file into a number, text, title, type, key and a list of
 * options. The constructor walks the lines once in a fixed order, skipping forward to each
 * expected prefix. If a prefix is missing it returns early, leaving the remaining fields at their
 * defaults. LessonView uses the text and type to choose a panel, and SectionPanel turns the
 * options into buttons.
 */
package org.garlavio.lesson;

import java.util.Vector;

import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
   Class representing each of the different 
   'lesson' sections available in the menu
   of a given lesson.
*/

public class Section{
   // the following constants are used to 'signal' unused/unavailble fields
   public static final int DEFAULT_ID = 0;
   /**
    * number also holds NO_ID when the header is absent or not an integer, and LessonView treats
    * both constants as no section.
    */
   public static final int NO_ID = -1;

   private String title;
   private String text;
   private Vector options; // choices to see next section
   private String key;
   private String type;
   private int number = NO_ID;
   /**
    * Vector.clone makes a shallow copy, so callers get their own list but share the Option
    * objects.
    */
   public Vector getOptions(){ return (Vector)options.clone();}
   public String getTitle(){ return title;}
   public int getNumber(){return number;}
   public static void main(String[] args){
   }
   public String getText(){ return text;}

   public Section(Vector v){
      title = "";
      type = "";
      key = "";
      options = new Vector(2,1);
      int i = 0;
      int size = v.size();
      String line;
      while(i < size && !((String)v.elementAt(i)).startsWith("")){
         i++;
      }
      if(i >= size) return;
      try{
         line = (String)v.elementAt(i);
         // The first character is dropped before parsing, so a header such as "#12" gives 12.
         String num = line.substring(1).trim();
         number = Integer.parseInt(num);
      }
      catch(NumberFormatException nfe){
         number = NO_ID;
      }
      i++;
      while(i < size && !((String)v.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
         i++;
      }
      if(i >= size) return;
      line = (String)v.elementAt(i);
      // The first five characters are dropped as the prefix. text has no initializer, so it stays
      // unset if the block ends before this line.
      text = line.substring(5).trim();
      i++;
      while(i < size && !((String)v.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
         i++;
      }
      if(i >= size) return;
      line = (String)v.elementAt(i);
      title += line.substring(5).trim();
      i++;
      // Every line up to the type line is appended to title with no separator, so a title can run
      // over several lines.
      while(i < size && !((String)v.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
         line = (String)v.elementAt(i);
         title += line;
         i++;
      }
      if(i >= size) return;
      line = (String)v.elementAt(i);
      type = line.substring(6).trim();
      i++;
      while(i < size && !((String)v.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
         i++;
      }
      if(i >= size) return;
      line = (String)v.elementAt(i);
      key = line.substring(6).trim();
      i++;
			// These two skips move past two more marker lines, and the extra increment steps off
			// the first one.
			while(i < size && !((String)v.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
				i++;
			}
         i++;
      while(i < size && !((String)v.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
         i++;
      }
      // The rest of the block is options: each one starts at a marker line and takes all following
      // lines up to the next marker.
      while(i < size){
         Vector option = new Vector(2,2);
         line = (String)v.elementAt(i);
         option.addElement(line);
         i++;
         while(i < size && !((String)v.elementAt(i)).startsWith(StringDecoder.xorDecode(""))){
            line = (String)v.elementAt(i);
            option.addElement(line);
            i++;
         }
        Option x = new Option(option);
        options.addElement(x);
		  if(SessionSettings.debugMode)
			  System.out.println(StringDecoder.xorDecode("")+x.toString());
      }
   }

   public String getType(){return type;}
   public boolean hasType(){return !type.equals("");}
}
