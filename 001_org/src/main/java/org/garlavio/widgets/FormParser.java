/*
 * Reads a question form from a line-based resource and splits it into ItemRecord objects. loadForm
 * works out the resource location from the default author name and level, readItems takes an
 * explicit path, and both pass the lines to groupItems. groupItems cuts the lines into blocks at
 * lines that are exactly "#", and keeps a block only when its first line names a known question
 * type and it has at least two lines. printItems and main print the result to standard output for
 * checking.
 */
package org.garlavio.widgets;

import static unnamed.StringDecoder.xorDecode;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.format.SymbolFactory;

/*****************************************************************************************/
/*   a simple parser for question items                                                   */
/*   Items in this form are separated by #s, and start with                               */
/*   A Question type (RadioButton, CheckBox, Boolean...)                                  */
/*   followed by at least one more line                                                   */
/*****************************************************************************************/
public class FormParser {

    public static final String COMBO_BOX = "ComboBox";
    public static final String CHECK_BOX = "CheckBox";
    public static final String RADIO_BUTTON = "RadioButton";
    public static final String SLIDER = "Slider";
    public static final String PASSWORD = "Password";
    public static final String SUBTITLE = "Subtitle";
    public static final String LABEL = "Label";
    public static final String RANKED_CHOICE = "RankedChoice";
    public static final String TEXT = "Text";
    private static String[] SEPARATORS = {xorDecode(""), xorDecode("")};
    public static final String LIKERT = "Likert";
    public static final String DATE_INPUT = "DateInput";
    public static final String REQUIRED = "Required";
    public static final String BOOLEAN = "Boolean";
    public static final String TEXT_AREA = "TextArea";
    public static final String TITLE = "Title";
    public static final String TEXT_FIELD = "TextField";
    /**
     * Used only by isQuestionType, which matches these names ignoring case and as prefixes, so
     * their order does not change the result.
     */
    private static final String QUESTION_TYPES[] =
         {RADIO_BUTTON, LIKERT, BOOLEAN,TEXT_FIELD, TEXT_AREA, COMBO_BOX, CHECK_BOX, TITLE, SUBTITLE, TEXT, RANKED_CHOICE, DATE_INPUT, LABEL, PASSWORD, SLIDER};


/***************************************************************************/
/*                                                                         */
/*                              printItems                                 */
/*                                                                         */
/*     easier to test parser by looking at a print out                     */
/***************************************************************************/
    public static void printItems(Vector items) {
         // Numbers the items from 1 and prints each ItemRecord's dump between separator lines.
         int howMany = items.size();
         for (int i = 0; i < howMany; i++) {
              System.out.println(xorDecode("") + (i+1));
              ((ItemRecord) items.elementAt(i)).dump();
              System.out.println(xorDecode(""));
         } // of for
    }

/***************************************************************************/
/*                                                                         */
/*                              loadForm                                   */
/*                                                                         */
/*    read a form, selected by name                                        */
/***************************************************************************/
    public static Vector loadForm(String name) {
          Vector lines = null;
          // The form name is lowercased before the fixed ending is added, so "Registration" and
          // "registration" load the same file.
          String fileName = name.toLowerCase() + xorDecode("");
          String authorName = ProgramDefaults.authorName.toLowerCase();
          // topicName wraps the lowercased author name in fixed text; it is both the topic
          // argument and the start of subDirectoryName.
          String topicName = xorDecode("") + authorName + xorDecode("");
          // The subdirectory adds the name SymbolFactory gives the default level;
          // TextUtils.findResourceRoot takes both names and the file name to get the directory to
          // read.
          String subDirectoryName =  topicName + SymbolFactory.nameOf(ProgramDefaults.defaultLevel);
          String resourcePath = TextUtils.findResourceRoot(topicName, subDirectoryName,  fileName);
          if (SessionSettings.debugMode) {
              System.out.println(xorDecode("") + resourcePath + "/" + fileName);
          }
          lines = TextUtils.readResourceLines(resourcePath, fileName, "//");
          return groupItems(lines);
    }

/***************************************************************************/
/*                                                                         */
/*                                  main                                   */
/*                                                                         */
/*    test code                                                            */
/***************************************************************************/
    public static void main(String[] args){
          // With debug output on, the resolved path and, through groupItems, the parsed items are
          // printed as well.
          SessionSettings.debugMode = true;
          Vector items = loadForm("Registration");
          printItems(items);
     }
/***************************************************************************/
/*                                                                         */
/*                             groupItems                                  */
/*                                                                         */
/*    all we're doing here is chunking up the lines into ItemRecords.      */
/***************************************************************************/
    private static Vector groupItems(Vector lines) {
          // Walks the lines with offset as the read position and start as the index where the next
          // block begins; gettingStart switches between recording a start and reading a block.
          Vector result = new Vector(2,1);
          int offset = 0;
          int howMany = lines.size();
          boolean gettingStart = true;
          int start =0;
          // A leading "#" line is skipped, so the first block starts at index 1 instead of at the
          // marker.
          if (howMany >=  1) {
              String startMarker = (String) lines.firstElement();
              if (startMarker.equals("#")) {
                  gettingStart = false;
                  offset++;
                  start = offset;
              }
          }
          while (true) {
              if (gettingStart) {
                  start = offset;
                  gettingStart = false;
              } else {
                  // Stops once a block would start at or past the end of the lines; an empty line
                  // vector returns an empty result straight away.
                  if (start >= howMany) {
                     if (SessionSettings.debugMode) {
                         printItems(result);
                     }
                     return result;
		  } else {
                      Vector aries = new Vector(2,1);
                      // Collects lines up to, but not including, the next "#" line or the end of
                      // input; i and offset advance together.
                      for  (int i = offset; (i < howMany) && !(((String) lines.elementAt(offset)).equals("#")); i++) {
                           aries.addElement(lines.elementAt(offset));
                           offset++;
                      }
                      String marker = (String) aries.firstElement();
                      // A block is dropped without notice if its first line is not a known type or
                      // it has only that one line.
                      if (isQuestionType(marker) && (aries.size() >= 2)) {
                         ItemRecord ir = new ItemRecord(aries);
                         result.addElement(ir);
                     }
                  }
                  // Steps over the "#" that ended the block. For example, [#, Text, Hello, #,
                  // Label, Hi] gives the blocks [Text, Hello] and [Label, Hi]; after the second,
                  // offset is 7, past the six lines, so the loop returns two records.
                  offset++;
                  gettingStart = true;
              }
         }
    }
    /***************************************************************************/
    /*                                                                         */
    /*                              readItems                                  */
    /*                                                                         */
    /*    read a generic set of questions from a file, selected by name        */
    /***************************************************************************/
    public static Vector readItems(String path, String fileName) {
        // Only the file name is lowercased; the path is used as given.
        Vector lines = TextUtils.readResourceLines(path, fileName.toLowerCase() + xorDecode(""), "//");
        return groupItems(lines);
    }

/***************************************************************************/
/*                                                                         */
/*                               isQuestionType                            */
/*                                                                         */
/*    true if string represents some known question type, else false.      */
/***************************************************************************/
    private static boolean isQuestionType(String marker) {
         boolean result = false;
         int howMany = Array.getLength(QUESTION_TYPES);
         for (int i = 0; i < howMany; i++) {
             // A marker matches a type when it equals it ignoring case or starts with it once both
             // are lowercased, so "likert5" matches Likert and "Texture" matches Text.
             if ((marker.equalsIgnoreCase(QUESTION_TYPES[i])) || (marker.toLowerCase().startsWith(QUESTION_TYPES[i].toLowerCase()))) {
                 result = true;
                 break;
             }
         }
         return result;
    }

} // of class FormParser
