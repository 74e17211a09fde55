/*
 * Builds a Field summary from a student's answer lines. addHeader flattens twelve lines into
 * forty-eight scored entries, and sumColumns totals them into four position-based columns plus a
 * count of unanswered entries. classify maps two differences of those totals onto one of four
 * category strings, and addHeader turns the totals and category into a vector of display lines.
 * summarize runs the same sums and classification on an already flattened vector and joins them
 * into one string. Input of an unexpected size is printed to standard output and returned without
 * a summary.
 */
package org.garlavio.field;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.fields.QuestionWidget;
import org.garlavio.console.ConsoleUtils;

/**
 * Produces a summary report of a student's
 * answers to a set of Field questions.
 */
public class FieldReport extends FieldPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Four score columns plus a fifth slot, at index 4, that counts unanswered entries; summarize
     * also uses this value as the stride between the elements it removes.
     */
    private static final int COLUMNS = 5;
    private static final int INDEX_ZERO = 0;
    private static final int INDEX_TWO = 2;
    private static final int INDEX_THREE = 3;
    private static final int INDEX_ONE = 1;

    /**
     *  Creates a FieldReport without an exam model.
     */
    public FieldReport(ActionListener al, ProbletDispatcher pd) {
        // No exam model is passed to the base panel, and the output font size is fixed at 2.
        super(al, null, pd, unnamed.Strings.decode(""), 2);
    }

    /**
     * Turns the twelve result lines into a Field summary.
     * Input of any other size is returned as it is.
     * 
     * @param v the result lines
     * @return a vector containing the components of a Field summary
     */
    protected Vector addHeader(Vector v) {
        int size = 0;

        // The report needs exactly twelve lines; any other count is printed and the input comes
        // back unchanged.
        if ((size = v.size()) != 12) {
            System.out.println(new StringBuffer(unnamed.Strings.decode("")).append(size).append(unnamed.Strings.decode("")).toString());
            return v;
        }

        Vector newVector = new Vector(48, 4);
        int i = 0;
        Vector vtemp;
        String lineStr;

        // each line is split and its first part dropped
        for (i = 0; i < size; i++) {
            lineStr = (String) v.elementAt(i);
            System.out.println(lineStr);
            // Each line is expected to split into five parts: the dropped first part plus four
            // scored entries, giving the forty-eight checked below.
            vtemp = ConsoleUtils.splitString(lineStr, unnamed.Strings.decode(""));
            vtemp.removeElementAt(0);
            newVector.addAll(vtemp);
        }

        // When the count is wrong, the flattened entries are returned, not the original lines.
        if ((size = newVector.size()) != 48) {
            System.out.println(new StringBuffer(unnamed.Strings.decode("")).append(size).append(unnamed.Strings.decode("")).toString());
            return newVector;
        }

        int[] sums = sumColumns(newVector);

        Vector headerInfo = new Vector(2, 1);

        headerInfo.addElement(unnamed.Strings.decode(""));
        headerInfo.addElement(unnamed.Strings.decode(""));
        headerInfo.addElement(new StringBuffer(unnamed.Strings.decode("")).append(sums[INDEX_ZERO]).toString());
        headerInfo.addElement(new StringBuffer(unnamed.Strings.decode("")).append(sums[INDEX_ONE]).toString());
        headerInfo.addElement(new StringBuffer(unnamed.Strings.decode("")).append(sums[INDEX_TWO]).toString());
        headerInfo.addElement(new StringBuffer(unnamed.Strings.decode("")).append(sums[INDEX_THREE]).toString());
        // The unanswered count is shown only when at least one entry was left unanswered.
        if (sums[COLUMNS - 1] > 0) {
            headerInfo.addElement(new StringBuffer(unnamed.Strings.decode("")).append(sums[4]).append(unnamed.Strings.decode("")).toString());
        }

        String classification = classify(sums);

        headerInfo.addElement(unnamed.Strings.decode(""));
        headerInfo.addElement(new StringBuffer(unnamed.Strings.decode("")).append(classification).toString());
        headerInfo.addElement(unnamed.Strings.decode(""));

        // Each branch adds a fixed block of lines for one classification (eight, ten, eleven or
        // eight lines); a classification that matches none of them adds nothing after the category
        // line.
        if (classification.equals(unnamed.Strings.decode(""))) {
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
        }
        else if (classification.equals(unnamed.Strings.decode(""))) {
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
        }
        else if (classification.equals(unnamed.Strings.decode(""))) {
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
        }
        else if (classification.equals(unnamed.Strings.decode(""))) {
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
            headerInfo.addElement(unnamed.Strings.decode(""));
        }

        return headerInfo;
    }

    /**
     * Sums the Field scores per column
     * 
     * @param vectorColumns a vector of column entries
     * @return the sums of the four columns, followed by the number of unanswered entries
     */
    protected static int[] sumColumns(Vector vectorColumns) {
        int[] countColumns = new int[COLUMNS];

        for (int i = countColumns.length, j = 0; j < i; j++) {
            countColumns[j] = 0;
        }

        // offset skips the separator itself, so only the text after the last separator is kept and
        // then trimmed.
        int offset = QuestionWidget.separator.length();
        int i = 0;
        int j = 0;
        String clmntStr;
        int limit = vectorColumns.size();
        

        for (i = 0, j = 0; i < limit; i++) {
            clmntStr = (String) vectorColumns.elementAt(i);
            clmntStr = clmntStr.substring(clmntStr.lastIndexOf(QuestionWidget.separator) + offset).trim();
            // Unanswered entries are counted before any parsing, so they never reach parseInt; any
            // other text that is not an integer makes parseInt throw NumberFormatException.
            if (clmntStr.equals(QuestionWidget.notAnswered)) {
                countColumns[4]++;
            }
            else {
                // The column comes from the entry's position, not its content: with four entries
                // per line, entry 6 goes to column 2. An unanswered entry still takes up its
                // position, which keeps later entries in their columns.
                j = i % 4;
                countColumns[j] += Integer.parseInt(clmntStr);
            }
        }

        return countColumns;
    }
    
    /**
     * Does nothing.
     * @param args command line arguments
     */
    public static void main(String[] args) {
    }

    /**
     * Classifies the Field results categorically
     * @param countColumns an array containing the sum of each column's separate count
     * @return a string portraying the category
     */
    protected static String classify(int[] countColumns) {
        String classif = "";

        // Both scores are differences of column totals. For sums {10, 4, 15, 12, 0}, info is 8 and
        // sethood is 5, both above their thresholds, so the first category is chosen. The
        // comparisons are strict, so an info of exactly 5 falls to the else branch.
        int info = (countColumns[3] - countColumns[1]);
        int sethood = (countColumns[2] - countColumns[0]);

        if (info > 5) {
            if (sethood > 3) {
                classif = unnamed.Strings.decode("");
            }
            else {
                classif = unnamed.Strings.decode("");
            }
        }
        else {
            if (sethood > 3) {
                classif = unnamed.Strings.decode("");
            }
            else {
                classif = unnamed.Strings.decode("");
            }
        }

        return classif;
    }

    /**
     * Summarizes the contents of Field question output vector.
     * Every fifth element, counted from the end, is removed from the vector first.
     * @param v contents of a collection of Field question outputs
     * @return the String summary
     */
    public static String summarize(Vector v) {
        String summaryInfo = unnamed.Strings.decode("");

        // Removal walks from the end toward the front, so a removal never shifts the positions
        // still to be visited. With ten elements, index 5 and then index 0 are removed, leaving
        // eight. A vector with fewer than five elements is left as it is.
        int index = v.size() - COLUMNS;
        while (index >= 0) {
            v.removeElementAt(index);
            index -= COLUMNS;
        }

        int[] sums = sumColumns(v);

        String classification = classify(sums);

        StringBuffer sb = new StringBuffer();
        sb.append(unnamed.Strings.decode(""));
        // All five totals, the unanswered count included, are appended in order, each followed by
        // the same separator string, and the category comes last.
        for (int i = 0, imit = sums.length; i < imit; i++) {
            sb.append(sums[i]);
            sb.append(unnamed.Strings.decode(""));
        }
        sb.append(classification);

        summaryInfo = sb.toString();

        return summaryInfo;
    }
}
