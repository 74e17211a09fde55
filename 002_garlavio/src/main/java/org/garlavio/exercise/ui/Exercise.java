package org.garlavio.exercise.ui;

import java.util.Vector;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * An exercise consists of a set of choices and these have associated actions.
 * Each choice is associated with an exercise number so it can be examined or
 * used further. The idea here is that an exercise can be thought of as a unit
 * of instruction and these exercises can be associated with items in a menu in
 * sequence.
 * 
 * <p>
 * The set of choices is represented by a Vector.
 * 
 */
public class Exercise {
	private String body;
	private int number = -1;

	/**
	 * Value indicated for the number field before an exercise has been parsed.
	 */
	public static final int UNSET = -1;

	private String label;

	/**
	 * The number of the first exercise.
	 */
	public static final int START = 0;

	private String answer;
	private String prompt;
	private Vector choices;

	/**
	 * Create an Exercise using the input data: its number, prompt, body,
	 * answer, label and the choices that follow.
	 * 
	 * @param linesArg
	 *            package definition lines
	 */
	public Exercise(Vector   linesArg) {
		body = "";
		answer = "";
		label = "";
		choices = new Vector(2, 1);
		int i = 0;
		int n = linesArg.size();
		for (;
				i < n
						&& ((String) linesArg.elementAt(i)).startsWith("") == false;
				i++) { // skip to number
			;
		}
		if (i >= n) {
			return;
		}
		try {
			number = Integer.parseInt(((String) linesArg.elementAt(i))
					.substring(1).trim());
		} catch (NumberFormatException e) {
			number = UNSET;
		}
		i++;
		while (i < n
				&& ((String) linesArg.elementAt(i)).startsWith(StringDecoder.unscramble("")) == false) { // skip
			// to
			// prompt
			i++;
		}
		if (i >= n) {
			return;
		}
		prompt = ((String) linesArg.elementAt(i)).substring(5).trim();
		i++;
		while (i < n
				&& ((String) linesArg.elementAt(i)).startsWith(StringDecoder.unscramble("")) == false) { // skip
			// to
			// body
			i++;
		}
		if (i >= n) {
			return;
		}
		body += ((String) linesArg.elementAt(i)).substring(5).trim();
		i++;
		while (i < n
				&& ((String) linesArg.elementAt(i)).startsWith(StringDecoder.unscramble("")) == false) { // skip
			// to
			// answer
			body += ((String) linesArg.elementAt(i));
			i++;
		}
		if (i >= n) {
			return;
		}
		answer = ((String) linesArg.elementAt(i)).substring(6).trim();
		i++;
		while (i < n
				&& ((String) linesArg.elementAt(i)).startsWith(StringDecoder.unscramble("")) == false) { // skip
			// to
			// label
			i++;
		}
		if (i >= n) {
			return;
		}
		label = ((String) linesArg.elementAt(i)).substring(6).trim();
		i++;
		while (i < n && ((String) linesArg.elementAt(i))
				.startsWith(StringDecoder.unscramble("")) == false) { // skip to title
			// line for
			// first item
			i++;
		}
		i++;
		int start2 = 0;
		boolean exercising = false;
		while (i < n) {
			if (((String) linesArg.elementAt(i)).startsWith(StringDecoder.unscramble(""))) {
				start2 = i;
				exercising = true;
			}
			while (exercising) {
				if (start2 >= n) {
					return;
				}
				Vector thisChoice = new Vector(2, 2);
				thisChoice.addElement(linesArg.elementAt(i));
				i++;
				while (i < n
						&& ((String) linesArg.elementAt(i)).startsWith(StringDecoder.unscramble("")) == false) {
					// grab all the lines up to the next choice
					thisChoice.addElement(linesArg.elementAt(i));
					i++;
				}
				Choice c = new Choice(thisChoice);
				choices.addElement(c);
				if (TutorSettings.debugMode) {
					System.out.println(StringDecoder.unscramble("") + c.toString());
				}
				start2 = i; // the next choice starts where this one ended
			}
			i++;
		}
	}

	/**
	 * Tell whether this exercise has an answer.
	 * 
	 * @return true if the answer is not empty
	 */
	public boolean hasAnswer() {
		return !answer.equals("");
	}

	/**
	 * Get the prompt as provided on an input line
	 * 
	 * @return the prompt within the Exercise
	 */
	public String getPrompt() {
		return prompt;
	}

	/**
	 * Get the answer as provided on an input line
	 * 
	 * @return the answer within the Exercise
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * Unit test.
	 * 
	 * @param args
	 *            not used
	 */
	public static void main(String[] args) {

	}

	/**
	 * Get the main body of this exercise.
	 * 
	 * @return the body of the assignment
	 */
	public String getBody() {
		return body;
	}

	/**
	 * Get the number given to this exercise in the input data.
	 * 
	 * @return the user-defined number for this exercise. NOT an index.
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * Get the Vector of Choice objects that make up this Exercise
	 * 
	 * @return the Vector of choice objects that make up this exercise
	 */
	@SuppressWarnings("unchecked")
	public Vector getChoices() {
		return (Vector) choices.clone();
	}
}
