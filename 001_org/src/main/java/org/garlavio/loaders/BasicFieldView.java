/*
 * Builds the summary shown after a twelve-answer questionnaire. prependHeader splits each answer
 * string, keeps all but its first piece, and expects 48 pieces in total. tally sums those pieces
 * into four scores plus a count of unanswered items, and classify maps two score differences to
 * one of four labels. prependHeader then returns decoded label lines, the scores and a block of
 * lines chosen by that label. formatResult runs the same tally and classify on a flat list and
 * returns the result as a single line.
 */
package org.garlavio.loaders;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.data.ResultsModel;
import org.garlavio.widgets.AnswerPanel;

import unnamed.StringDecoder;

public class BasicFieldView extends FieldView {

    private static final int LAST_SLOT  = 3;
    private static final int MODE_TYPE  = 2;
    private static final int STEP       = 1;
    private static final int ORIGIN     = 0;
    /**
     * Five slots: the four scores plus the unanswered count at index 4. The same width is the row
     * length that formatResult strips from its input.
     */
    private static final int ROW_LENGTH = 5; 

    /**
     * The parent gets no results model, a decoded mode string, and MODE_TYPE as its sort setting.
     */
    public BasicFieldView(ActionListener listener, ProbletDispatcher dispatcher) {
        super(listener, (ResultsModel) null, dispatcher, StringDecoder.xorDecode(""),
              MODE_TYPE);
    }

    public static void main(String[] args) {
    }

    private static final long VERSION_ID = 1;

    protected Vector prependHeader(Vector results) {
        
        int size = results.size();
        // Only exactly twelve answers are processed. Any other count is printed and the input is
        // returned unchanged, with no header.
        if (size != 12) {
            System.out.println(new StringBuffer(StringDecoder
                                                .xorDecode("")).append(size)
                               .append(StringDecoder.xorDecode("")).toString());
            return results;
        }
        // The initial capacity of 48 matches the expected total of twelve answers times four
        // pieces.
        Vector agg = new Vector(48, 4);

        // n pass through answers, collating them...
        for (int i = ORIGIN; i < size; i += STEP) {
            String ans = (String) results.elementAt(i);
            System.out.println(ans);
            // Splitting yields a leading piece that is not a value, so it is removed. An answer
            // that splits into five pieces adds four values to agg.
            Vector vect = TextUtils.splitOn(ans, StringDecoder.xorDecode(""));
            vect.removeElementAt(ORIGIN);
            agg.addAll(vect);
        }
        // extract the relevant information...
        size = agg.size();
        // If the pieces do not total 48, the collected pieces are returned instead of the original
        // answers.
        if (size != 48) {
            System.out.println(new StringBuffer(StringDecoder
                                                .xorDecode("")).append(size)
                               .append(StringDecoder.xorDecode("")).toString());

            return agg;
        }
        // tally assigns pieces by their index in agg modulo 4. Pieces 0, 4, 8 and so on add to
        // scores[0], and pieces 3, 7, 11 and so on add to scores[3].
        int[] scores = tally(agg); 
        Vector v = new Vector(2, STEP);
        v.addElement(StringDecoder.xorDecode(""));
        v.addElement(StringDecoder.xorDecode(""));
        
        // add the intermediate scores to the results presentation...
        v.addElement(new StringBuffer(StringDecoder.xorDecode(""))
                     .append(scores[0]).toString());
        v.addElement(new StringBuffer(StringDecoder.xorDecode(""))
                     .append(scores[1]).toString());
        v.addElement(new StringBuffer(StringDecoder.xorDecode(""))
                     .append(scores[2]).toString());
        v.addElement(new StringBuffer(StringDecoder.xorDecode(""))
                     .append(scores[3]).toString());
        // The unanswered line is added only when at least one item was marked as not answered.
        if (scores[4] > 0)
            v.addElement(new StringBuffer(StringDecoder
                                          .xorDecode("")).append(scores[4])
                                                           .append(StringDecoder.xorDecode("")).toString());
        // work out the tendency...
        String sc = classify(scores);
        v.addElement(StringDecoder.xorDecode(""));
        v.addElement(new StringBuffer(StringDecoder.xorDecode(""))
                     .append(sc).toString());
        v.addElement(StringDecoder.xorDecode(""));
        // The label from classify selects which block of explanatory lines is appended. If it
        // matches none of the compared strings, the header ends after the label lines.
        if (sc.equals(StringDecoder.xorDecode(""))) {
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
        } else if (sc.equals(StringDecoder.xorDecode(""))) {
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
        } else if (sc.equals(StringDecoder.xorDecode(""))) {
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
        } else if (sc.equals(StringDecoder.xorDecode(""))){
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
            v.addElement(StringDecoder.xorDecode(""));
        } 
        
        return v;
    }

    /**
     * Calculate the Felder tendency from the results vector passed in.
     *
     * @param list a <code>Vector</code> value which describes the test
     *             taker's style.
     * @return a <code>String</code> listing the scores followed by the
     *         tendency.
     */
    public static String formatResult(Vector list) {
        int i = list.size();
        // Removal starts at size minus five and steps back by five, so later removals never shift
        // indices still to be visited. For a list of 25 entries, indices 20, 15, 10, 5 and 0 are
        // removed, leaving 20 entries. The caller's list is modified in place.
        int j = i - ROW_LENGTH;
        final int LAST_VALUE = ORIGIN;

        // drop every fifth entry, counting back from the end
        while (j >= LAST_VALUE) {
            list.removeElementAt(j);
            j -= ROW_LENGTH;
        }
        int[] scores = tally(list);
        // analyze the result...
        String sc = classify(scores);
        StringBuffer sb = new StringBuffer();
        StringDecoder.xorDecode("");
        sb.append(StringDecoder.xorDecode(""));
        // All five slots are written, including the unanswered count, each followed by decoded
        // separator text, and the label comes last.
        for (int k = ORIGIN; k < ROW_LENGTH; k += STEP) {
            sb.append(scores[k]);
            sb.append(StringDecoder.xorDecode(""));
        }
        sb.append(sc);
        return sb.toString();
    }

    /**
     * Sum the labelled answers into four scores.
     *
     * @param list a <code>Vector</code> value containing the labelled results.
     * @return an <code>int[]</code> containing the four scores and the
     *         count of marked answers.
     */
    protected static int[] tally(Vector list) {
        // get the results for the test taker
        int[] sums = new int[ROW_LENGTH];
        for (int j = ORIGIN; j < ROW_LENGTH; j+= STEP) {
            sums[j] = ORIGIN;
        }
        
        // plen lets the substring start just past the last separator, so only the trailing value
        // of each entry is read.
        int plen = AnswerPanel.SEPARATOR.length();
        // The slot is taken from the entry's position in the whole list, not from its position
        // within one answer, so the list must keep a strict four-way rotation.
        int step = 4;
        int size = list.size();
        // sum the answers for each of the extreme responses
        for (int i = ORIGIN; i < size; i += STEP) {
            String ans = (String) list.elementAt(i);
            int pos = ans.lastIndexOf(AnswerPanel.SEPARATOR);
            ans = ans.substring(pos + plen).trim();
            // Entries equal to NOT_ANSWERED only count toward sums[4]. Any other text must parse
            // as an integer, or Integer.parseInt throws NumberFormatException.
            if (ans.equals(AnswerPanel.NOT_ANSWERED)) {
                sums[4]++;
            } else { 
                int slot = (i % step);
                sums[slot] += Integer.parseInt(ans);
            }
        }
        return sums;
    }
    
    protected static String classify(int[] scores) {
        // analyze the result...
        int yDiff = scores[3]
            - scores[1];
        int xDiff = scores[2]
            - scores[0];
        String sc = "";
        if (yDiff > 5) {
            if (xDiff > 3) {   
                sc = StringDecoder.xorDecode("");
            } else {
                sc = StringDecoder.xorDecode("");
            }
        } else {
            if (xDiff > 3) {
                sc = StringDecoder.xorDecode("");
            } else {
                sc = StringDecoder.xorDecode("");
            }
        }
        return sc;
    }
}
