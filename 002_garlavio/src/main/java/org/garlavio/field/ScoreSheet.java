/*
 * Turns answer lines into summaries of two mark counts. extractValues keeps the text after
 * QuestionWidget.separator, countMarks scores each value as a left mark or a right mark by its
 * decoded prefix, and sumGroups adds those marks into four slots by position. Both addHeader and
 * summarize run these three steps in that order. addHeader then builds a vector of text lines
 * through formatPair, while summarize builds one string of the slot sums. An input of exactly
 * eleven values is treated as a single group, and only its third slot is reported.
 */
package org.garlavio.field;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.fields.QuestionWidget;
import org.garlavio.net.ProbletDispatcher;

import unnamed.StringDecoder;

public class ScoreSheet extends FieldPanel {

  private static final int TYPE_HOME=1;
  private static final int TYPE_AWAY=2;
  private static final int TYPE_NONE=0;
  private static final long VERSION=1;
  /**
   * Number of slots that sumGroups fills; the value at index i lands in slot i % GROUP_SIZE.
   */
  private static final int  GROUP_SIZE=4;
  /**
   * Largest gap that formatPair still gives its close ending, here 3.
   */
  private static final int  FULL_GROUP=GROUP_SIZE-1;

  /**
   * Returns GROUP_SIZE rows of [left, right] totals. With eleven rows every mark goes into slot 2
   * and the other slots stay zero. Otherwise rows cycle through the slots: with eight rows, rows 0
   * and 4 add to slot 0 and rows 3 and 7 add to slot 3. An empty input yields all zeros.
   */
  protected static int[][] sumGroups (int[][] marks) {
    int[][] sums=new int[GROUP_SIZE][2];

    // Java already zero-fills new int arrays, so this loop only restates the starting state.
    for (int i=0; i < GROUP_SIZE; i++) {
      sums[i][0]=0;
      sums[i][1]=0;
    }

    int len=marks.length;
    if (11 == len) { // eleven entries are all summed into the third slot
      for (int i=0; i < len; i++) {
        sums[2][0]+=marks[i][0];
        sums[2][1]+=marks[i][1];
      }
    } else {
      for (int i=0; i < len; i++) {
        sums[i%GROUP_SIZE][0]+=marks[i][0];
        sums[i%GROUP_SIZE][1]+=marks[i][1];
      }
    }
    return sums;
  }

  public static void main(String[] args) {
  }

  /**
   * Replaces the lines with a header only when the count of separator-bearing values is a multiple
   * of eleven. Any other count is printed to standard output, and the input vector is returned
   * unchanged.
   */
  protected Vector addHeader(Vector dataOut) {
    Vector data=extractValues(dataOut);
    int len=data.size();
    if (len % 11 != 0) {
      System.out.println(StringDecoder.unscramble("")+len+
                      StringDecoder.unscramble(""));
      return dataOut;
    }

    int[][]  marks=countMarks(data);
    int[][]  sums=sumGroups(marks);

    // The result starts with two fixed decoded lines, then has one formatPair line per reported
    // slot, and ends with one more fixed line. Eleven values give four lines; other multiples of
    // eleven give seven.
    Vector res=new Vector(2,1);
    res.addElement(StringDecoder.unscramble(""));
    res.addElement(StringDecoder.unscramble(""));

    if (11 == len) {
      res.addElement(StringDecoder.unscramble("")+formatPair(sums[2][0],sums[2][1],StringDecoder.unscramble(""),StringDecoder.unscramble(""),
                      StringDecoder.unscramble(""),StringDecoder.unscramble("")));
    } else {
      res.addElement(StringDecoder.unscramble("")+formatPair(sums[0][0],sums[0][1],StringDecoder.unscramble(""),StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),StringDecoder.unscramble("")));
      res.addElement(StringDecoder.unscramble("")+formatPair(sums[1][0],sums[1][1],StringDecoder.unscramble(""),StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),StringDecoder.unscramble("")));
      res.addElement(StringDecoder.unscramble("")+formatPair(sums[2][0],sums[2][1],StringDecoder.unscramble(""),StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),StringDecoder.unscramble("")));
      // Slot 3 passes empty literal flags to formatPair, unlike the other slots.
      res.addElement(StringDecoder.unscramble("")+formatPair(sums[3][0],sums[3][1],"","",StringDecoder.unscramble(""),StringDecoder.unscramble("")));
    }
    res.addElement(StringDecoder.unscramble(""));
    return res;
  }

  /**
   * Gives each value one row: [1,0] if it starts with the first decoded prefix, [0,1] if it starts
   * only with the second, and [0,0] otherwise. The first test wins when both prefixes match. Every
   * element must be a String, or the cast throws.
   */
  protected static int[][] countMarks(Vector data) {
    int len=data.size();
    int[][] marks=new int[len][2];
    String line;

    for (int i=0; i < len; i++) {
      marks[i][0]=0;
      marks[i][1]=0;
      line=(String) data.elementAt(i);
      if (line.startsWith(StringDecoder.unscramble(""))) {
        marks[i][0]++;
      } else if (line.startsWith(StringDecoder.unscramble(""))) {
        marks[i][1]++;
      }
    }
    return marks;
  }

  /**
   * For each line that contains QuestionWidget.separator, keeps the trimmed text after the
   * separator's first occurrence. Lines without it are skipped, so the result can be shorter than
   * the input, and index positions shift for countMarks and sumGroups.
   */
  protected static Vector extractValues(Vector dataOut) {
    int len=dataOut.size();
    Vector res=new Vector(len);
    String line;
    int    idx;

    for (int i=0; i < len; i++) {
      line=(String) dataOut.elementAt(i);
      idx=line.indexOf(QuestionWidget.separator);
      if (-1 != idx) {
        res.addElement(line.substring(idx+QuestionWidget.separator.length()).trim());
      }
    }
    return res;
  }

  public ScoreSheet(ActionListener act,
                     ProbletDispatcher         dc,
                     String caption,
                     int type) {
    // Passes null as the second FieldPanel argument.
    super(act, null,dc,caption,type);
  }

  /**
   * Unlike addHeader, this does not require a multiple of eleven. Any count other than eleven
   * appends all four slot sums, each as left, decoded separator, right and decoded terminator.
   * Exactly eleven appends only slot 2, with no terminator.
   */
  public static String summarize(Vector dataOut) {
    Vector data=extractValues(dataOut);
    int len=data.size();

    int[][]  marks=countMarks(data);
    int[][]  sums=sumGroups(marks);

    StringBuffer res = new StringBuffer();

    StringDecoder.unscramble("");
    res.append(StringDecoder.unscramble(""));

    if (11 != len) {
      for (int i=0; i < GROUP_SIZE; i++) {
        res.append(sums[i][0]+StringDecoder.unscramble("")+sums[i][1]+StringDecoder.unscramble(""));
      }
    } else {
      res.append(sums[2][0]+StringDecoder.unscramble("")+sums[2][1]);
    }
    return res.toString();
  }

  /**
   * Builds one comparison line for a left and a right total. The larger side's flag and mark text
   * become the leader, and a tie goes to the right side. A gap up to FULL_GROUP gets the close
   * ending; a larger gap appends the leader's flag and marks. For example, 7 and 2 give a gap of 5
   * with lFlag leading, while 4 and 4 give gap 0 with rFlag.
   */
  protected static String formatPair(int left,int right,
                                      String lFlag,String rFlag,String lMarks,String rMarks) {
    // Prints both totals to standard output on every call.
    System.out.println(StringDecoder.unscramble("")+left+
                    ""+right);
    int    bad;
    String goodMark;
    String best;

    if (left > right) {
      bad=left-right;
      best=lFlag;
      goodMark=lMarks;
    } else {
      bad=right-left;
      best=rFlag;
      goodMark=rMarks;
    }
    String badMark=StringDecoder.unscramble("");

    String res=StringDecoder.unscramble("")+lFlag+StringDecoder.unscramble("")+rFlag+StringDecoder.unscramble("")+
            badMark+StringDecoder.unscramble("")+left+""+right+StringDecoder.unscramble("")+badMark;

    if (bad <= FULL_GROUP) {
      res += StringDecoder.unscramble("");
    } else if (bad <= 5) {
      res += StringDecoder.unscramble("")+best+StringDecoder.unscramble("")+badMark+goodMark;
    } else {
      res += StringDecoder.unscramble("")+best+StringDecoder.unscramble("")+badMark+goodMark;
    }
    return res;
  }
}
