package org.garlavio.quiz;

import java.util.Vector;

import org.garlavio.config.Labels;
import org.garlavio.config.SessionSettings;
import org.garlavio.data.ResultsModel;
import org.garlavio.frames.Tree;
import org.garlavio.parser.Exercise;
import org.garlavio.selection.ArithmeticQuiz;
import org.garlavio.selection.Quiz;
import org.garlavio.summary.ObjectiveSummary;

import unnamed.StringDecoder;

/**
 * The sequence of exercises a session walks through. The exercises of a
 * subject are read from its exercise file; this class hands them out in
 * order, starting at a given exercise score, and subclasses choose
 * otherwise.
 */
public class QuizSession {
	public static final String PREFIX_QUIZ = StringDecoder.xorDecode("");
	public static final String PREFIX_SKIP = StringDecoder.xorDecode("");
	public static final String PREFIX_ORDER = StringDecoder.xorDecode("");
	public static final String PREFIX_PLAIN = StringDecoder.xorDecode("");
	public static final String PREFIX_DIR = StringDecoder.xorDecode("");

	/** The subject, lower case. */
	protected String path;
	/** The concepts studied; one starting with the skip mark is done. */
	protected Vector labels;
	/** The exercises read for the subject. */
	protected Vector exercises;
	/** Index of the exercise handed out next (or last, in subclasses). */
	protected int current;

	/**
	 * Reads the exercises of the subject.
	 *
	 * @param author the subject
	 * @param filters the names an exercise must match one of; none: all
	 * @param labels the concepts studied
	 */
	public QuizSession(String author, Vector filters, Vector labels) {
		path = author.toLowerCase();
		this.labels = labels;
		exercises = loadExercises(ObjectiveSummary.readLines(PREFIX_DIR,
				path + StringDecoder.xorDecode("") + PREFIX_DIR, StringDecoder.xorDecode("")), filters);
		current = 0;
	}

	/**
	 * Splits the lines of an exercise file into exercises: each starts at a
	 * line with the item mark. Exercises not matching the filters or not
	 * allowed for the programming language are left out.
	 */
	public static Vector loadExercises(Vector lines, Vector filters) {
		Vector all = new Vector(10, 2);
		boolean filtered = filters != null && filters.size() > 0;
		int n = lines.size();
		int i = 0;
		while (i < n && !((String) lines.elementAt(i)).startsWith(PREFIX_PLAIN))
			i++;
		while (i < n) {
			Vector item = new Vector(10, 2);
			item.addElement(lines.elementAt(i));
			for (i++; i < n && !((String) lines.elementAt(i)).startsWith(PREFIX_PLAIN); i++)
				item.addElement(lines.elementAt(i));
			Exercise e = new Exercise(item);
			if (filtered && !sharesElement(Exercise.expandList(e.getPath()), filters))
				continue;
			if (!e.isAllowedFor(Labels.PROGRAMMING_LANGUAGES[SessionSettings.defaultLanguage]))
				continue;
			all.addElement(e);
			if (SessionSettings.debugMode)
				e.printAll();
		}
		System.out.println(StringDecoder.xorDecode("") + all.size());
		return all;
	}

	private static boolean sharesElement(Vector a, Vector b) {
		for (int i = 0; i < a.size(); i++)
			for (int j = 0; j < b.size(); j++)
				if (((String) a.elementAt(i)).equalsIgnoreCase(b.elementAt(j).toString()))
					return true;
		return false;
	}

	/**
	 * Picks the sequence the spec names: a quiz over the concepts, the
	 * concepts in turn, or the exercises in order from the exercise whose
	 * score follows the last separator of the spec.
	 */
	public static QuizSession create(String author, String spec, Tree tree, ResultsModel model) {
		Vector filters = model.getEntries();
		Vector records = model.getRecords();
		String sfx = spec.toLowerCase().trim();
		if (sfx.startsWith(PREFIX_QUIZ))
			return new Quiz(author, records, filters);
		if (sfx.startsWith(PREFIX_SKIP))
			return new ArithmeticQuiz(author, records);
		QuizSession session = new QuizSession(author, null, filters);
		if (sfx.startsWith(PREFIX_ORDER)) {
			int k = sfx.length();
			while (k > 0 && Character.isDigit(sfx.charAt(k - 1)))
				k--;
			if (k < sfx.length())
				session.startAt(Integer.parseInt(sfx.substring(k)));
		}
		return session;
	}

	/**
	 * Starts at the exercise with the given score, if there is one.
	 */
	public void startAt(int score) {
		for (int i = 0; i < exercises.size(); i++) {
			if (((Exercise) exercises.elementAt(i)).getScore() == score) {
				current = i;
				return;
			}
		}
	}

	/** A copy of the exercise, so that the session keeps its own. */
	public Exercise present(Exercise e) {
		return (Exercise) e.clone();
	}

	/**
	 * The next exercise; after the last one, the first again.
	 */
	public Exercise nextChoice() {
		if (current >= exercises.size())
			current = 0;
		return present((Exercise) exercises.elementAt(current++));
	}

	public Exercise nextExercise() {
		return nextChoice();
	}

	public Exercise getExercise() {
		return nextChoice();
	}

	/** The exercise to work on now: the next one, as the session is walked with isFinished(). */
	public Exercise getCurrent() {
		return nextChoice();
	}

	public boolean isFinished() {
		return current >= exercises.size();
	}

	/** How many exercises are left. */
	public String next() {
		return new StringBuffer(StringDecoder.xorDecode("")).append(exercises.size() - current)
				.append(StringDecoder.xorDecode("")).toString();
	}
}
