/*
 * Reads a message resource and turns it into sections for the UI. loadMessages reads the lines,
 * and parseSections splits them at blank lines into blocks headed by a known type name. Each line
 * of a kept block goes through parseLine, which trims it, rewrites it with normalizeToken, and
 * then fills in placeholders from the exam model, the clock or Settings. The result is a Vector of
 * two-element Vectors: the header string as written, and a Vector of the processed lines.
 */
package org.garlavio.grid;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Vector;

import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.exam.ExamModel;
import org.garlavio.fields.QuestionWidget;

import unnamed.StringDecoder;

/**
 * MessageLoader
 * 
 */
public class MessageLoader
{
  public static final String IMAGE_TYPE = "Image";
  public static final String SUBTITLE_TYPE = "Subtitle";
  public static final String TEXT_TYPE = "Text";
  public static final String TEXT_AREA_TYPE = "TextArea";
  public static final String TITLE_TYPE = "Title";
  public static final String LABEL_TYPE = "Label";
  /**
   * Header names accepted by isKnownType, compared ignoring case; a block whose first line is not
   * one of these is dropped.
   */
  private static final String[] KNOWN_TYPES =
    {
      TEXT_TYPE, TITLE_TYPE, SUBTITLE_TYPE, TEXT_AREA_TYPE, LABEL_TYPE, IMAGE_TYPE,
      MessageLoader.PROGRESS_BAR_TYPE
    };
  public static final String PROGRESS_BAR_TYPE = "ProgressBar";

  /**
   * Expand Placeholders
   * 
   * @param line
   * @param gridModel
   * @return
   */
  private static String expandPlaceholders(String line, ExamModel gridModel)
  {
    // Each step replaces only the first occurrence of one placeholder, in this fixed order, so a
    // placeholder that appears twice in a line keeps its second copy.
    line =
      replacePlaceholder(line, StringDecoder.unscramble(""), gridModel);
    line =
      replacePlaceholder(line, StringDecoder.unscramble(""), gridModel);
    line =
      replacePlaceholder(line, StringDecoder.unscramble(""), gridModel);
    line =
      replacePlaceholder(line, StringDecoder.unscramble(""), gridModel);
    line =
      replacePlaceholder(line, StringDecoder.unscramble(""), gridModel);
    line =
      replacePlaceholder(line, StringDecoder.unscramble(""), gridModel);
    line =
      replacePlaceholder(line, StringDecoder.unscramble(""), gridModel);
    line =
      replacePlaceholder(
        line, StringDecoder.unscramble(""), gridModel);

    return line;
  }

  /**
   * Parse Sections
   * 
   * @param lines
   * @param gridModel
   * @return
   */
  public static Vector parseSections(Vector lines, ExamModel gridModel)
  {
    // Example: the lines Title, Hi, blank, Foo, x, blank, Text, a give two sections, Title with Hi
    // and Text with a; the Foo block is skipped.
    Vector vec = new Vector(2, 1);
    int i = 0;
    int size = lines.size();
    while (i < size)
    {
      Vector section = new Vector(2, 1);
      if (isKnownType((String) lines.elementAt(i)))
      {
        section.addElement(lines.elementAt(i++));
        // get the lines for this section
        Vector vecLines = new Vector(2, 1);
        // Collects lines up to the next blank line or the end. i is left on the blank line, which
        // the next pass then steps over through the else branch.
        for (int j = i; j < size && !((String) lines.elementAt(i)).equals(""); i++, j = i)
          vecLines.addElement(parseLine((String) lines.elementAt(i), gridModel));
        section.addElement(vecLines);
        vec.addElement(section);
      }
      else
      {
        while (i < size && !((String) lines.elementAt(i)).equals("")) i++;
        // Steps past the blank line that ended the unknown block.
        i++;
      }
    }
    return vec;
  }

  /**
   * Replace Placeholder
   * 
   * @param line
   * @param placeholder
   * @param gridModel
   * @return
   */
  private static String replacePlaceholder(
    String line, String placeholder, ExamModel gridModel)
  {
    String finalString;
    int where = line.indexOf(placeholder);
    if (-1 == where)
    {
      // no such marker in the string, so we simply return it
      return line;
    }
    // Example: a 5-character placeholder found at index 2 gives afterWhere 7, and the text from
    // index 7 on is kept after the replacement.
    int afterWhere = where + placeholder.length();

    // The key drops the placeholder's first and last characters and is lowercased, so it is
    // matched without those enclosing characters and ignoring their case.
    String key = placeholder.substring(1, placeholder.length() - 1);
    key = key.toLowerCase();

    String replacementText = "";
    // The model-based keys are used only with a non-null model; with a null model they fall
    // through to the Settings lookup in the last branch.
    if (key
      .equals(StringDecoder.unscramble("")) && gridModel != null)
    {
      replacementText = gridModel.buildSummary(true);
    }
    else if (key
      .equals(StringDecoder.unscramble("")) && gridModel != null)
    {
      replacementText = gridModel.describeEntries();
    }
    else if (key
      .equals(StringDecoder.unscramble("")) && gridModel != null)
    {
      BoardView codec = new BoardView(gridModel);
      replacementText =
        new StringBuffer(StringDecoder.unscramble("")).append(codec.buildLocator())
          .append("").toString();
    }
    else if (key.equals(StringDecoder.unscramble("")))
    {
      Date dt = new Date();
      replacementText = dt.toString();
    }
    else if (key.equals(StringDecoder.unscramble("")))
    {
      replacementText =
        TutorSettings
          .normalizeOption(
            Settings
              .getSettingValue(StringDecoder.unscramble("")), Settings
              .getSettingValue(StringDecoder.unscramble("")));
    }
    else
    {
      replacementText = Settings.getSettingValue(key);
    }
    // The unanswered marker from QuestionWidget is shown as nothing rather than as the marker
    // text.
    if (replacementText.equals(QuestionWidget.notAnswered))
    {
      replacementText = "";
    }
    finalString =
      new StringBuffer(String.valueOf(line.substring(0, where))).append(
        replacementText).append(line.substring(afterWhere)).toString();
    return finalString;
  }

  /**
   * normalizeToken
   * 
   * @param tokenString
   * @return
   */
  private static String normalizeToken(String tokenString)
  {
    String finalTokenString = "";
    // Both prefix cases drop the first four characters of the token and wrap the rest in decoded
    // text. The special token is replaced whole, and any other token just gets a decoded suffix.
    if (tokenString.startsWith(StringDecoder.unscramble("")))
    {
      finalTokenString =
        new StringBuffer(StringDecoder.unscramble("")).append(tokenString.substring(4))
          .append(StringDecoder.unscramble("")).toString();
    }
    else if (tokenString.startsWith(StringDecoder.unscramble("")))
    {
      finalTokenString =
        new StringBuffer(StringDecoder.unscramble("")).append(tokenString.substring(4))
          .append(StringDecoder.unscramble("")).toString();
    }
    else if (tokenString.equalsIgnoreCase(StringDecoder.unscramble("")))
    {
      finalTokenString = StringDecoder.unscramble("");
    }
    else
    {
      finalTokenString =
        new StringBuffer(String.valueOf(tokenString)).append(
          StringDecoder.unscramble("")).toString();
    }
    return finalTokenString;
  }

  /**
   * Main
   * 
   * @param args
   */
  public static void main(String[] args)
  {
    // Console check of placeholder replacement with no model: one lookup runs before, and one
    // after, Settings.typeName and Settings.sessionId are read from input.
    System.out.println(replacePlaceholder(
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""), null));
    Settings.typeName = ConsoleUtils.readInput(StringDecoder.unscramble(""));
    Settings.sessionId = ConsoleUtils.readInput(StringDecoder.unscramble(""));
    System.out.println(replacePlaceholder(
      StringDecoder.unscramble(""), StringDecoder.unscramble(""),
      null));
  }

  /**
   * Parse Line
   * 
   * @param line
   * @param gridModel
   * @return
   */
  private static String parseLine(String line, ExamModel gridModel)
  {
    // remove trailing or leading white spaces
    line = line.trim();
    // Placeholders are expanded in the already normalized text, and text substituted for a
    // placeholder is not normalized again.
    line = normalizeToken(line);
    // now expand all the placeholders
    line = expandPlaceholders(line, gridModel);
    return line;
  }

  /**
   * isKnownType
   * 
   * @param type
   * @return
   */
  private static boolean isKnownType(String type)
  {
    boolean known = false;
    int maxContent = Array.getLength(KNOWN_TYPES);
    int contentNo = 0;
    while (contentNo < maxContent)
    {
      if (type.equalsIgnoreCase(KNOWN_TYPES[contentNo]))
      {
        known = true;
        break;
      }
      contentNo++;
    }
    return known;
  }

  /**
   * Load Messages
   * 
   * @param fileName
   * @param gridModel
   * @return
   */
  public static Vector loadMessages(String fileName, ExamModel gridModel)
  {
    if (TutorSettings.debugMode)
      System.out.println(new StringBuffer(
        StringDecoder.unscramble("")).append(fileName.toLowerCase())
        .append(StringDecoder.unscramble("")).toString());

    // The file name is lowercased and given a decoded suffix before it is looked up under
    // data/messages.
    Vector vecLines =
      ConsoleUtils.readResourceLines("data/messages", new StringBuffer(String
        .valueOf(fileName.toLowerCase())).append(
        StringDecoder.unscramble("")).toString(), "");
    return parseSections(vecLines, gridModel);
  }
}
