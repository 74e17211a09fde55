/*
 * Loads rule lines from a resource, trims each to its first three fields, and uses them to file
 * values from parsed key/value lines under rule groups. groupByKey parses input lines into pairs
 * and matches each key against the first field of every rule line. It files the value under the
 * second field, keyed by the third. The rules map lives on the instance and is never cleared, so
 * repeated groupByKey calls accumulate, and printLines renders what has been gathered.
 */
package org.garlavio.net.store;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;

import unnamed.StringDecoder;

public class RuleLoader
{
   /**
    * Rule lines, each reduced by the constructor to three trimmed fields.
    */
   protected Vector lines;

   final String delimiter = "";

   protected DbConnection database;
   /**
    * Maps the second rule field to a PairList of (third field, value) pairs.
    */
   protected HashMap rules;

   /**
    * parseLine returns null for lines without the delimiter, and those lines are skipped, so the
    * result can be shorter than the input.
    */
   public PairList parseLines(Vector lines)
   {
      PairList pairs = new PairList();
      KeyValue kv;
      for (int i = 0; i < lines.size(); i++)
      {
         kv = parseLine((String)lines.elementAt(i));
         if(kv != null)
         {
            pairs.add(kv);
         }
      }
      return pairs;
   }

   public static void main(String[] args)
   {
      Vector lines = RuleLoader.readFileLines(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
      RuleLoader rl = new RuleLoader("");
      rl.groupByKey(lines).toString();
      rl.printLines();
   }

   /**
    * Each line is trimmed, skipped if it starts with the marker checked below, and kept only if it
    * is not empty. A missing file prints the name and directory and returns an empty Vector. A
    * read error prints the file name and returns the lines read so far.
    */
   public static Vector readFileLines(String dir, String filename)
   {
      BufferedReader is;
      Vector result = new Vector(2);
      try
      {
         // Open the file.
         FileInputStream fIn = new FileInputStream(dir + "" + filename);

         is = new BufferedReader(new InputStreamReader(fIn));
         String line;
         // Read File Line By Line
         while ((line = is.readLine()) != null)
         {
            line = line.trim();
            if (line.startsWith(""))
               continue;
            if (!line.equals(""))
               result.addElement(line);
         }
      }
      catch (FileNotFoundException e)
      {
         System.out.println(filename + StringDecoder.unscramble("") + dir);
      }
      catch (IOException e)
      {
         System.out.println(StringDecoder.unscramble("") + filename);
      }
      return result;
   }

   /**
    * Each line must split into at least three parts, or indexing splitted throws. Parts after the
    * third are dropped, and the first three are trimmed and joined back in place.
    */
   public void normalizeLines()
   {
      String cur = null;
      for (int i = 0; i < lines.size(); i++)
      {
         cur = (String) lines.elementAt(i);
         String[] splitted = cur.split("");
         for (int j = 0; j < 3; j++)
         {
            splitted[j] = splitted[j].trim();
         }
         cur = new String(splitted[0] + "" + splitted[1] + "" 
                            + splitted[2]);
         lines.setElementAt(cur, i);
      }
   }

   public void printLines()
   {
      Vector vect = toEntryStrings();
      for (int i = 0; i < vect.size(); i++)
      {
         System.out.println((vect.elementAt(i)));
      }
   }

   /**
    * For a parsed pair (k, v) and a rule line with fields [k, g, t], the pair (t, v) goes under g.
    * It starts a new list if g is absent and is appended through append2 otherwise. Every rule
    * line is checked, so one input pair can land in several groups; the method returns the shared
    * map itself.
    */
   public HashMap groupByKey(Vector proteins)
   {
      PairList proteinList = parseLines(proteins);
      String cur = null;
      String[] splitted;
      for (int i = 0; i < proteinList.size(); i++)
      {
         PairList l = null;
         for (int j = 0; j < lines.size(); j++)
         {
            // A fresh list for each rule line means l holds at most the one pair just matched, and
            // that pair is the only one append2 takes.
            l = new PairList();
            cur = (String) lines.elementAt(j);
            splitted = cur.split(delimiter);
            if (proteinList.get(i).getKey().trim().equals(splitted[0]))
            {// match
               KeyValue kv = new KeyValue(splitted[2], proteinList.get(i).getValue());
               l.add(kv);
               if (rules.containsKey(splitted[1]))
               { // key already present: append to its list
                  rules.put(splitted[1], ((PairList) rules.get(splitted[1])).append2(l));
               }
               else
               {
                  rules.put(splitted[1], l); // new entry
               }
              
            }
         }
      }
      return rules;
   }

   public Vector getLines()
   {
      return lines;
   }

   /**
    * Splits at the first delimiter and trims both parts. The key stops one character before the
    * delimiter, so that character is dropped, and a delimiter at index 0 makes substring throw.
    */
   public KeyValue parseLine(String line)
   {
      int pos = line.indexOf(delimiter);
      if (pos == -1)
      {
         return null;
      }
      String key = line.substring(0, pos - 1).trim();
      String value = line.substring(pos + 1).trim();
      KeyValue kv = new KeyValue(key, value);
      return kv;
   }

   /**
    * normalizeLines needs lines to be read first. rules starts empty here and is filled only by
    * groupByKey.
    */
   public RuleLoader(String extedsDir)
   {
      lines = ConsoleUtils.readResourceLines(StringDecoder.unscramble(""), extedsDir, "");
      normalizeLines();
      rules = new HashMap();
   }

   /**
    * Gives one string per group: the group name with a decoded suffix, followed by describeAll of
    * its pairs, in HashMap iteration order.
    */
   public Vector toEntryStrings()
   {
      String values = "", key = "", item = "";
      Vector result = new Vector();
      for (Iterator it = rules.entrySet().iterator(); it.hasNext();)
      {
         Map.Entry entry = (Map.Entry) it.next();
         PairList item1 = (PairList) entry.getValue();
         values = item1.describeAll();
         key = (String) entry.getKey() + StringDecoder.unscramble("");
         item = key + values;
         result.addElement(item);
      }
      return result;
   }

}
