/*
 * Classifies source lines by keyword and splits a vector of CodeNode lines into Section groups.
 * The constructor fills the static keywordTable, which is shared by all instances. classifyLine
 * reads that table, so an instance must exist before any classification. splitBlocks finds the
 * keyword type of the first keyword line, copies the input, and hands the copy to groupBlock.
 * groupBlock drops the lines up to and including that keyword's header, then cuts the rest into
 * Sections, each tagged with a keyword type. countOccurrences supplies the opener and closer
 * counts that groupBlock uses to keep multi-line constructs together.
 */
package org.garlavio.blockdiff;

import java.util.Vector;

import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

/**
 * BlockSplitter processes a sequence of lines into labeled blocks of code.
 */
public class BlockSplitter {
  // Line classification
  public static final int plainType = 0;
  /**
   * These values index keywordTable and are the types returned by classifyLine. The nine constants
   * 0 to 8 match keywordCount.
   */
  public static final int mainType = 1;
  public static final int forType = 2;
  public static final int elseIfType = 3;
  public static final int whileType = 4;
  public static final int blankType = 5;
  public static final int elseType = 6;
  public static final int switchType = 7;
  public static final int classType = 8;

  private static String mainKeyword = "main(";
  private static String forKeyword = "for(";
  private static String emptyKeyword = "";
  private static String elseIfKeyword = "else if(";
  private static String whileKeyword = "while(";
  private static String blankKeyword = "";
  private static String elseKeyword = "else";
  private static String switchKeyword = "switch(";
  private static String classKeyword = "public class";

  /**
   * Every construction rewrites the same static entries with the same values.
   */
  public BlockSplitter() {

    keywordTable[plainType] = emptyKeyword;
    keywordTable[mainType] = mainKeyword;
    keywordTable[forType] = forKeyword;
    keywordTable[elseIfType] = elseIfKeyword;
    keywordTable[whileType] = whileKeyword;
    keywordTable[blankType] = blankKeyword;
    keywordTable[elseType] = elseKeyword;
    keywordTable[switchType] = switchKeyword;
    keywordTable[classType] = classKeyword;
  }
  public static void main(String [] args){
  }

  public static int keywordCount = 9;
  /**
   * The entries stay null until a BlockSplitter is constructed.
   */
  private static String[] keywordTable = new String[keywordCount];

  /**
   * Splits a flat vector of labels into blocks.
   */
  public Vector splitBlocks(Vector labels) {
    int keywordIndex;

    // The result is a keyword type, not a position in the vector. groupBlock uses it to find the
    // first line containing that keyword's text.
    if ((keywordIndex = findKeywordLine(labels)) == -1) {
      return null;
    }

    // groupBlock removes elements as it works. Working on this copy leaves the caller's vector
    // with all its elements.
    Vector tail = new Vector();

    tail.addAll(labels);
    return groupBlock(tail, keywordIndex);
  }

  /**
   * Returns the keyword type of the first line that has a known keyword.
   * @return Keyword type of the first keyword line, -1 if none found.
   */
  private int findKeywordLine(Vector labels) {
    for (int i = 0; i < labels.size(); i++) {
      int keywordType;

      // Returns as soon as a line classifies, so only the first keyword line decides the result.
      if ((keywordType = classifyLine(((CodeNode)labels.elementAt(i)).getLine())) != -1) {
        return keywordType;
      }
    }
    return -1;
  }

  private int classifyLine(String line) {
    int keywordIndex;

    // Remove commented portions of the line.
    String workingLine = "";

   {workingLine = line.trim();}
    // A line that starts with a comment never counts as a keyword line. A trailing comment is cut
    // off so that keywords inside it are ignored.
    keywordIndex = workingLine.indexOf("//");
    if (keywordIndex == 0) {
      return -1;
    }
    if (keywordIndex != -(1)) {
      workingLine = workingLine.substring(0, keywordIndex);
    }

    // Lower indexes are tried first and the first hit wins, so elseIfKeyword at 3 is tested before
    // elseKeyword at 6.
    for (int i = 0; i < keywordTable.length; i++) {
      int occurrenceIndex;

      // Keywords must start the trimmed line, except mainKeyword, which may appear anywhere. For
      // example, "public static void main(String[] a)" yields mainType.
      if ((occurrenceIndex = workingLine.indexOf(keywordTable[i])) == 0 ||
          occurrenceIndex != -1 && keywordTable[i].equals(mainKeyword)) {
        return i;
      }
    }
    return -1;
  }

  private int countOccurrences(String input, String target) {
    int count = 0;
    int index = 0;
    boolean nextMatch = false;

    // Each search resumes one character past the previous match, so overlapping matches are
    // counted. Trace for "a{b{c" with "{": the first match leaves "b{c", the loop counts 1 and
    // finds another, leaving "c", then counts 2 and finds none, and returns 2. When there is no
    // match it returns 0.
    if ((index = input.indexOf(target)) != -1) {
      input = input.substring(index + 1);
      nextMatch = true;
    }

    while (true) {
      if (nextMatch) {
        if (index == -(1)) {
          break;
        }
        else {
          nextMatch = false;
          count++;
          if ((index = input.indexOf(target)) != -1) {
            input = input.substring(index + 1);
          }
        }
      }
      else {
        nextMatch = true;
      }
    }

    return count;
  }

  /**
   * Converts a set of labels into one or more sections by group.
   */
  private Vector groupBlock(Vector labels, int keywordIndex) {
    Vector buildup = new Vector();
    Vector working = new Vector();
    Vector temporary;
    int keywordLevel;
    int keywordType = -1;

    // Each pass removes the head until a line contains the keyword text anywhere. findKeywordLine
    // already saw that text at the start of some line, so the loop ends before the vector runs
    // out.
    for (temporary = labels;
        ((CodeNode)temporary.firstElement()).getLine().indexOf(keywordTable[keywordIndex]) == -1;
        temporary = labels) {
      labels.removeElementAt(0);
    } // first element is the keyword at this time.

    // Skip the keyword line, or all lines until its level is balanced.
    if (((CodeNode)labels.firstElement()).getLine().indexOf(StringDecoder.unscramble("")) !=
        -1) {
      // The level is the count of one marker minus the count of the other. Lines are consumed
      // until it returns to zero, and if it never does, firstElement throws once the vector is
      // empty.
      keywordLevel = countOccurrences(((CodeNode)labels.firstElement()).getLine(),
                                      StringDecoder.unscramble("")) -
          countOccurrences(((CodeNode)labels.firstElement()).getLine(), StringDecoder.unscramble(""));
      labels.removeElementAt(0);
      while (keywordLevel != 0) {
        keywordLevel += countOccurrences(((CodeNode)labels.firstElement()).getLine(),
                                         StringDecoder.unscramble("")) -
            countOccurrences(((CodeNode)labels.firstElement()).getLine(), StringDecoder.unscramble(""));
        labels.removeElementAt(0);
      }
    }
    else {
      labels.removeElementAt(0);
    }
    // A single line starting with the marker right after the header is discarded, not grouped.
    if (!labels.isEmpty() &&
        ((CodeNode)labels.firstElement()).getLine().indexOf(StringDecoder.unscramble("")) == 0) {
      labels.removeElementAt(0);
    }

    while (!labels.isEmpty()) {
      keywordType = classifyLine(((CodeNode)labels.firstElement()).getLine());
      // A keyword line closes the pending run of plain lines. That run becomes a Section tagged
      // with the outer keywordIndex, not with this line's type.
      if (!labels.isEmpty() && keywordType != -(1)) {
        if (!working.isEmpty()) {
          buildup.addElement(new Section(working, keywordIndex));
          working = new Vector();
        }
        if (((CodeNode)labels.firstElement()).getLine().indexOf(StringDecoder.unscramble("")) != -1) {
          keywordLevel = countOccurrences(((CodeNode)labels.firstElement()).getLine(), StringDecoder.
                                          unscramble("")) -
              countOccurrences(((CodeNode)labels.firstElement()).getLine(), StringDecoder.unscramble(""));
          working.addElement(labels.firstElement());
          labels.removeElementAt(0);
          while (keywordLevel != 0) {
            keywordLevel += countOccurrences(((CodeNode)labels.firstElement()).getLine(),
                                             StringDecoder.unscramble("")) -
                countOccurrences(((CodeNode)labels.firstElement()).getLine(), StringDecoder.unscramble(""));
            working.addElement(labels.firstElement());
            labels.removeElementAt(0);
          }
        }
        else {
          working.addElement(labels.firstElement());
          labels.removeElementAt(0);
        }
        // Continue collecting lines in the group.
        if (!labels.isEmpty()) {
          int braceDepth = 0;

          // At least one line after the keyword line is always taken. Collection continues while
          // braces are unbalanced, or while the next line at depth zero is an else.
          do {
            // The else line is appended without brace counting. The line after it then goes
            // through the brace check in this same pass.
            if (braceDepth == 0 &&
                classifyLine(((CodeNode)labels.firstElement()).getLine()) == elseType) {
              working.addElement(labels.firstElement());
              labels.removeElementAt(0);
              // A group that absorbed an else is tagged elseIfType, whatever keyword opened it.
              keywordType = elseIfType;
            }
            // Only one marker is counted per line, and the opener is checked first, so a line with
            // both moves the depth by +1.
            if (!labels.isEmpty() &&
                ((CodeNode)labels.firstElement()).getLine().indexOf(StringDecoder.unscramble("")) != -1) {
              braceDepth++;
            }
            else if (!labels.isEmpty() &&
                     ((CodeNode)labels.firstElement()).getLine().indexOf(StringDecoder.unscramble("")) !=
                     -1) {
              braceDepth--;
            }
            working.addElement(labels.firstElement());
            labels.removeElementAt(0);
          } while (!labels.isEmpty() &&
                   (braceDepth != 0 ||
                    braceDepth == 0 &&
                    classifyLine(((CodeNode)labels.firstElement()).getLine()) == elseType));
        }
        if (!working.isEmpty()) {
          buildup.addElement(new Section(working, keywordType));
          working = new Vector();
        }
      } // end if

      else {
        working.addElement(labels.firstElement());
        labels.removeElementAt(0);
      } // continue building label sequences.
    } // repeat until done

    // Trailing plain lines become a Section only when at least one group was already built. If the
    // body had no keyword lines, the result is empty and those lines are dropped.
    if (!working.isEmpty() && !buildup.isEmpty()) {
      buildup.addElement(new Section(working, keywordIndex));
    }

    return buildup;
  }

}
