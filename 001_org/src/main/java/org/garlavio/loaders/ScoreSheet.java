/*
 * Turns answer lines into a summary of how many answers start with each of two prefixes.
 * extractValues pulls the trimmed text after AnswerPanel.SEPARATOR, countMarks gives each answer a
 * one-hot pair of counts, and sumGroups adds these pairs either into one group (exactly eleven
 * answers) or round-robin into four groups. prependHeader and summarize both run that chain, then
 * render the group sums as sheet lines or as a single string, with formatPair making each sheet
 * line.
 */
package org.garlavio.loaders;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.model.ProbletDispatcher;
import org.garlavio.widgets.AnswerPanel;

import unnamed.StringDecoder;

public class ScoreSheet extends FieldView {
    private static final long serialVersionUID = 1L;
    private static final int FIRST_INDEX = 0;
    private static final int SECOND_INDEX = 1;

    /**
     * Largest gap between the two counts that formatPair still renders with its plain ending and
     * no named winner.
     */
    private static final int THRESHOLD = 3;
    /**
     * Number of groups that sumGroups fills and summarize walks, not the size of each group.
     */
    private static final int GROUP_SIZE = 4;
    private static final int THIRD_INDEX = 2;

    /** 
     * Count the answers that start with either of two prefixes.
     */
    protected static int[][] countMarks(Vector answers) {
	// Each row is one answer, column FIRST_INDEX or SECOND_INDEX; a row is 1 in at most one column
	// and 0 0 when neither prefix matches.
	int[][] marks = new int[answers.size()][2];
	int i = 0;
	for (i = 0; i < marks.length; i++) {
	    marks[i][FIRST_INDEX] = 0;
	    marks[i][SECOND_INDEX] = 0;
	    // A non-String element ends the loop with a ClassCastException.
	    String answer = (String) answers.elementAt(i);
	    // The first prefix is tested first, so an answer matching both counts only in FIRST_INDEX.
	    if (answer.startsWith(StringDecoder.decode(""))) {
		marks[i][FIRST_INDEX]++;
	    } else if (answer.startsWith(StringDecoder.decode(""))) {
		marks[i][SECOND_INDEX]++;
	    }
	}
	return marks;
    }

    /** 
     * Sum up the counted answers: eleven answers all go into the third
     * group, otherwise the answers are spread over four groups in turn.
     */
    protected static int[][] sumGroups(int[][] marks) {
	int[][] sums = new int[GROUP_SIZE][2];
	int i;
	for (i = 0; i < GROUP_SIZE; i++) {
	    sums[i][FIRST_INDEX] = 0;
	    sums[i][SECOND_INDEX] = 0;
	}
	// With exactly eleven answers all counts go to group THIRD_INDEX and groups 0, 1 and 3 stay
	// zero.
	if (11 == marks.length) {
	    for (i = 0; i < marks.length; i++) {
		sums[THIRD_INDEX][FIRST_INDEX] += marks[i][FIRST_INDEX];
		sums[THIRD_INDEX][SECOND_INDEX] += marks[i][SECOND_INDEX];
	    }
	    return sums;
	}
	for (i = 0; i < marks.length; i++) {
	    // Answers are dealt out in turn, so answer 5 lands in group 1 (5 % 4) and answer 8 in
	    // group 0.
	    sums[i % GROUP_SIZE][FIRST_INDEX] += marks[i][FIRST_INDEX];
	    sums[i % GROUP_SIZE][SECOND_INDEX] += marks[i][SECOND_INDEX];
	}
	return sums;
    }

    public static void main(String[] args) {
    }

    public ScoreSheet(ActionListener listener, 
			ProbletDispatcher controller, String suffix, int state) {
	super(listener, null, controller, suffix, state);
    }

    /**
     * Collect the trimmed text following the answer prefix from every line
     * that contains it.
     */
    protected static Vector extractValues(Vector text) {
	int entries = text.size();
	Vector answers = new Vector(entries);
	int i = 0;
	for (i = 0; i < entries; i++) {
	    String line = (String) text.elementAt(i);
	    // Only lines containing the separator give an answer; the text after its first occurrence
	    // is kept, so answers can be fewer than lines.
	    int index = line.indexOf(AnswerPanel.SEPARATOR);
	    if (-1 != index) {
		line = line.substring(index + AnswerPanel.SEPARATOR.length())
			.trim();
		answers.addElement(line);
	    }
	}
	return answers;
    }

    protected Vector prependHeader(Vector text) {
	Vector answers = extractValues(text);
	int entries = answers.size();
	// Counts that are not a multiple of eleven are reported on standard output and the input is
	// returned unchanged, with no summary lines.
	if (entries % 11 != 0) {
	    System.out.println(StringDecoder.decode("") + entries
		    + StringDecoder.decode(""));
	    return text;
	}
	// A new vector is built from two header lines, one summary line for eleven answers or four
	// otherwise, and a closing line; the input lines are not part of it.
	int[][] marks = sumGroups(countMarks(answers));
	Vector result = new Vector(2, 1);
	result.addElement(StringDecoder.decode(""));
	result.addElement(StringDecoder.decode(""));
	if (11 == entries) {
	    result.addElement(StringDecoder.decode("")
		    + formatPair(marks[2][FIRST_INDEX], 
			    marks[2][SECOND_INDEX],
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""),
		    StringDecoder.decode("")));
	} else {
	    result.addElement(StringDecoder.decode("")
		    + formatPair(marks[0][FIRST_INDEX], marks[0][SECOND_INDEX],
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""),
		    StringDecoder.decode("")));
	    result.addElement(StringDecoder.decode("")
		    + formatPair(marks[1][FIRST_INDEX], marks[1][SECOND_INDEX],
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""),
		    StringDecoder.decode("")));
	    result.addElement(StringDecoder.decode("")
		    + formatPair(marks[2][FIRST_INDEX], marks[2][SECOND_INDEX],
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""), 
		    StringDecoder.decode(""),
		    StringDecoder.decode("")));
	    result.addElement(StringDecoder.decode("")
		    + formatPair(marks[3][FIRST_INDEX], marks[3][SECOND_INDEX],
			    "", "", 
			    StringDecoder.decode(""), StringDecoder.decode("")));
	}
	result.addElement(StringDecoder.decode(""));
	return result;
    }

    /**
     * Summarize the counted answers as pairs of counts, either for the third
     * group only (eleven answers) or for all four groups.
     */
    public static String summarize(Vector text) {
	Vector answers = extractValues(text);
	int entries = answers.size();
	int[][] marks = sumGroups(countMarks(answers));
	StringBuffer result = new StringBuffer();
	StringDecoder.decode("");
	result.append(StringDecoder.decode(""));
	if (11 == entries) {
	    result.append(marks[THIRD_INDEX][FIRST_INDEX] + StringDecoder.decode("")
		    + marks[THIRD_INDEX][SECOND_INDEX]);
	} else {
	    for (int i = 0; i < GROUP_SIZE; i++) {
		result.append(marks[i][FIRST_INDEX] + StringDecoder.decode("")
			+ marks[i][SECOND_INDEX] + StringDecoder.decode(""));
	    }
	}
	return result.toString();
    }

    /*
     * Create one line of the sheet assessment for a pair of counts.
     */
    protected static String formatPair(int first, int second, String left,
	    String right, String lead, String trail) {

	System.out.println(StringDecoder.decode("") + first
		+ "" + second);
	// Ties fall to the else branch, so equal counts name the right label and the trail text.
	int difference = 0;
	String winner = left;
	String lead2 = lead;
	if (first > second) {
	    difference = first - second;
	    winner = left;
	    lead2 = lead;
	} else {
	    difference = second - first;
	    winner = right;
	    lead2 = trail;
	}
	String graphics = StringDecoder.decode("");

	// left and right labels for values of first and second
	String decoration = StringDecoder.decode("") + left
		+ StringDecoder.decode("") + right
		+ StringDecoder.decode("") + graphics + StringDecoder.decode("")
		+ first + "" + second + StringDecoder.decode("") + graphics;

	// For first 7 and second 2 the difference is 5, which skips the first case and falls into the
	// second, naming left with lead.
	if (difference <= THRESHOLD) {
	    return decoration + StringDecoder.decode("");
	} else if (difference <= THRESHOLD + 2) {
	    return decoration + StringDecoder.decode("") + winner
		    + StringDecoder.decode("") + graphics + lead2;
	} else {
	    return decoration + StringDecoder.decode("") + winner
		    + StringDecoder.decode("") + graphics + lead2;
	}

    }
}
