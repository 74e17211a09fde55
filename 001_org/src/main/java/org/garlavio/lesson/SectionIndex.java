/*
 * Loads a stage's index.txt from the stage folder and splits its lines into Section objects. The
 * lines are read through TextUtils with "//" passed in. Each group starts at a line beginning with
 * '#' and runs until the next such line, and Section parses each group. LessonView reads the
 * entries, the folder name and the first section's number.
 */
package org.garlavio.lesson;

import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
Represents the available sections listed in the index.txt file.
*/

public class SectionIndex{
   private static final String INDEX_FILE = "index.txt";
   private String folder;
   private Vector entries; // stores the sections

   public SectionIndex(String basePath,String name){
      // The lowercased name is both the folder in the path and what getFolder returns for building
      // panel resource paths.
      folder = name.toLowerCase();
      Vector lines = TextUtils.readResourceLines(basePath+"/"+folder,INDEX_FILE,"//");
      entries = parseSections(lines);
   }
   public static void main(String[] args){
   }

   public Vector getEntries(){ return (Vector)entries.clone();}

   private Vector parseSections(Vector v){
      Vector output = new Vector(5,2);

      int size = v.size();
      String line;
      int start = 0;
      boolean processing = false;
      int i;
      for(i=0; i < size; ++i){
         line = (String)v.elementAt(i);
         // Lines before the first '#' are ignored. If there is no such line, processing stays
         // false and no sections are produced.
         if(!line.startsWith("#")) continue;
            start = i;
            processing = true;
            break;
      }
      while(true){
         if(!processing){
            break; // done reading from file
         }
         // The loop ends once the scan index has reached the end of the lines.
         if(start >= size){
            processing = false;
            break;
         }
         Vector section = new Vector(10,2);
         // i still points at the '#' header here, so the header becomes the group's first line.
         line = (String)v.elementAt(i);
         section.addElement(line);
         ++i;
         while(i < size){
            line = (String)v.elementAt(i);
            if(line.startsWith("#")) break; // at next section, done with current
            else{
               section.addElement(line);
               ++i;
            }
         }
         Section newSection = new Section(section);
         output.addElement(newSection);
         if(SessionSettings.debugMode)
            System.out.println(StringDecoder.xorDecode("")+newSection.getNumber());
         start = i;
         processing=true;
      }
      return output;
   }

   public String getFolder(){return folder;}

   /**
    * Returns -1 for an empty index, which showSection treats as the end of the stage.
    */
   public int firstSectionId(){
      if(entries.size() > 0){
         Section s = (Section)entries.firstElement();
         return s.getNumber();
      }
      else{
         return -1;
      }
   }
}
