/*
 * Checks an actual value against an expected one under an operator string. accept sends Vector
 * operands to matchesVector, which scores them through compare, and sends String operands to
 * matchesString. compare picks a strategy from TextUtil.classify of the first message text. Each
 * strategy scores the same lines under several normalisations: exact, spaces stripped, uppercased,
 * rounded or joined. It keeps the best score and appends the note for the winning normalisation to
 * the Candidate. It deselects the Candidate whenever a normalisation other than the exact one
 * wins.
 */
package org.garlavio.parsing;

import java.util.Vector;
import org.garlavio.report.message.Message;
import org.garlavio.parse.Filter;
import org.garlavio.parse.Item;
import org.garlavio.parse.TextUtil;

public class ExpectationChecker extends Filter {

	/**
	 * Returns the highest score from the resulting matches
	 * 
	 * @return the score value
	 */
	private int compareLines(Vector lines1, Vector lines2, Candidate mark) {
		// descriptions is indexed in step with scores. Index 0 is the exact comparison, which gets
		// an empty note, so the Candidate stays selected only when that one wins.
		Vector descriptions = new Vector();
		descriptions.addElement("");

		descriptions.addElement(NOTE_SPACES);

		descriptions.addElement(NOTE_LINES);

		int[] scores = new int[3];
		// lines1 is the user output and lines2 the expected output, so the expected lines are
		// passed first. The count is bounded by the user line count.
		scores[0] = TextUtil.matchPrefixCount(lines2, lines1, FIRST_INDEX,
				lines1.size(), new Vector());

		scores[1] = TextUtil.matchPrefixCount(TextUtil.stripAll(lines2),
				TextUtil.stripAll(lines1), FIRST_INDEX, lines1.size(),
				new Vector());

		scores[2] = 0;
		// Joined-token equality is all or nothing: with 3 user lines it scores 3 or 0.
		if ((TextUtil.joinTokens(lines2)).equals(TextUtil
				.joinTokens(lines1))) {

			scores[2] = lines1.size();
		}
		// indexOfMax keeps the first maximum. If the exact and stripped scores tie, the exact
		// result wins and no note is added.
		int maxIndex = indexOfMax(scores, 3);

		mark.appendText((String) descriptions.elementAt(maxIndex));
		if (maxIndex > 0) {
			mark.setSelected(false);
		}
		return scores[maxIndex];
	}

	public static void main(String[] args) {
	}

	private boolean matchesVector(Vector input, String operator,
			Vector expectedValue, Candidate marker) {
		// A score equal to input.size() means every user line matched. For "=", a further check
		// rejects a full match that is shorter than the expected output, such as 2 matching lines
		// against 3 expected. Any operator other than "=" or "!=" passes.
		int score = compare(input, expectedValue, marker);

		if ((operator.equals("=")) && (score != input.size())) {
			return false;
		}
		if ((operator.equals("!=")) && (score == input.size())) {
			return false;
		}
		if ((operator.equals("=")) && (score == input.size())
				&& (score < expectedValue.size())) {
			return false;
		}
		return true;
	}

	/**
	 * @return the highest score for the best match
	 */
	public int compare(Vector userOutput, Vector expectedOutput, Candidate mark) {
		int type;
		// The kind comes from the first user message, or from the first expected message when the
		// user produced nothing. A kind outside 0 to 2 returns -1.
		if (userOutput.isEmpty()) {
			type = TextUtil.classify(((Message) expectedOutput.elementAt(0))
					.getText());
		} else {
			type = TextUtil.classify(((Message) userOutput.elementAt(0))
					.getText());
		}
		switch (type) {
		case 0:
			return compareLines(userOutput, expectedOutput, mark);
		case 1:
			return compareWithPrecision(userOutput, expectedOutput, mark);
		case 2:
			return compareLinesIgnoringCase(userOutput, expectedOutput, mark);
		}
		return -1;
	}

	private int compareLinesIgnoringCase(Vector lines1, Vector lines2,
			Candidate mark) {
		Vector descriptions = new Vector();
		descriptions.addElement("");

		descriptions.addElement(NOTE_SPACES);

		descriptions.addElement(NOTE_CASE);

		descriptions.addElement(NOTE_SPACES_CASE);

		int[] scores = new int[3];
		scores[0] = TextUtil.matchPrefixCount(lines2, lines1, FIRST_INDEX,
				lines1.size(), new Vector());

		scores[1] = TextUtil.matchPrefixCount(TextUtil.stripAll(lines2),
				TextUtil.stripAll(lines1), FIRST_INDEX, lines1.size(),
				new Vector());

		scores[2] = TextUtil.matchPrefixCount(TextUtil.upperCaseAll(lines2),
				TextUtil.upperCaseAll(lines1), FIRST_INDEX, lines1.size(),
				new Vector());

		int maxIndex = indexOfMax(scores, 3);

		// The combined stripped-and-uppercased score is computed apart from the other three. It
		// wins only when it is strictly greater than the best of them, and then it reports the
		// fourth note.
		int alternate = TextUtil.matchPrefixCount(TextUtil.upperCaseAll(TextUtil
				.stripAll(lines2)), TextUtil.upperCaseAll(TextUtil
				.stripAll(lines1)), FIRST_INDEX, lines1.size(), new Vector());

		if (alternate > scores[maxIndex]) {
			maxIndex = 3;
			mark.appendText((String) descriptions.elementAt(maxIndex));
			mark.setSelected(false);
			return alternate;
		}
		mark.appendText((String) descriptions.elementAt(maxIndex));
		if (maxIndex > 0) {
			mark.setSelected(false);
		}
		return scores[maxIndex];
	}

	private boolean matchesString(String userInput, String operator,
			String expectedInput, Candidate mark) {
		// "=" and "!=" compare the text. The ordering operators parse both sides with
		// Integer.parseInt, so non-numeric text throws NumberFormatException. An unrecognised
		// operator returns true.
		if ((operator.equals("=")) && (!userInput.equals(expectedInput))) {
			return false;
		}
		if ((operator.equals("!=")) && (userInput.equals(expectedInput))) {
			return false;
		}
		if ((operator.equals("<"))
				&& (Integer.parseInt(userInput) >= Integer
						.parseInt(expectedInput))) {
			return false;
		}
		if ((operator.equals(">"))
				&& (Integer.parseInt(userInput) <= Integer
						.parseInt(expectedInput))) {
			return false;
		}
		if ((operator.equals("<="))
				&& (Integer.parseInt(userInput) > Integer
						.parseInt(expectedInput))) {
			return false;
		}
		if ((operator.equals(">="))
				&& (Integer.parseInt(userInput) < Integer
						.parseInt(expectedInput))) {
			return false;
		}
		return true;
	}
	public boolean accept(Object object1, String operator, Object object2,
			Item item) {
		if (object1 instanceof Vector) {
			return matchesVector((Vector) object1, operator, (Vector) object2,
					(Candidate) item);
		}
		if (object1 instanceof String) {
			return matchesString((String) object1, operator, (String) object2,
					(Candidate) item);
		}

		return false;
	}

	protected final String NOTE_SPACES = " when all spaces were removed";

	protected final String NOTE_PRECISION = " when precision was removed";

	protected final String NOTE_SPACES_CASE = " when all spaces were removed and case was ignored";

	protected final String NOTE_CASE = " when case was ignored";

	protected final String NOTE_LINES = " when the output was compared as a string and line number was ignored";

	/**
	 * FIRST_INDEX 0 is the start position passed to every matchPrefixCount call in this class.
	 */
	public ExpectationChecker() {
		MATCH_LINES = 1;

		MATCH_WORDS = 2;

		MATCH_FIELDS = 3;

		MATCH_RANGE = 4;

		FIRST_INDEX = 0;

		DEFAULT_LIMIT = 2;
	}

	protected final int MATCH_LINES;

	protected final int MATCH_WORDS;

	protected final int MATCH_FIELDS;

	protected final int MATCH_RANGE;

	protected final int FIRST_INDEX;

	protected final int DEFAULT_LIMIT;

	private int compareWithPrecision(Vector lines1, Vector lines2,
			Candidate mark) {
		int[] scores = new int[2];
		// The exact, stripped and joined comparison is first scored against a throwaway Candidate,
		// so its note and deselection do not touch mark. If rounding does not beat it,
		// compareLines runs again on mark so that its note is recorded there.
		scores[0] = compareLines(lines1, lines2, new Candidate(0, 0, 0.0, 0, ""));
		scores[1] = TextUtil.matchPrefixCount(TextUtil.roundAll(lines2),
				TextUtil.roundAll(lines1), FIRST_INDEX, lines1.size(),
				new Vector());

		if (scores[1] > scores[0]) {
			mark.appendText(NOTE_PRECISION);
			mark.setSelected(false);
			return scores[1];
		}
		return compareLines(lines1, lines2, mark);
	}

	/**
	 * Scans only the first size entries and returns the index of the first largest one. For
	 * example, {2,3,3} gives 1.
	 */
	private int indexOfMax(int[] arr, int size) {
		int max = arr[0];
		int res = 0;
		for (int i = 1; i < size; i++) {
			if (arr[i] > max) {
				max = arr[i];
				res = i;
			}
		}
		return res;
	}
}
