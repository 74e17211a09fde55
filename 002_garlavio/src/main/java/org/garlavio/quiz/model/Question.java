package org.garlavio.quiz.model;

import java.util.Random;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.ui.WordLists;

public class Question {
	// STATIC CONSTANTS
	// the number of distractor options
	public static final int OPTION_COUNT = 4;
	// fields
	private int index;
	private String text;
	// stored starting position of text in original full text of problem
	private int start;
	// true while the question is active
	private boolean active; 
	private Vector options;
	
	private Random random;
	
	// condition given with the marked expression, or null
	private String prefix;

	/**
	 * Private methods
	 */
	
	/**
	 * Returns the distractor options for the correct value,
	 * chosen according to the type of the value.
	 * 
	 * @param value
	 * @return choices
	 */
	private Vector buildOptions(String value) {
		Vector choices = new Vector(OPTION_COUNT, 1);
		if (value.equalsIgnoreCase(unnamed.b.l(""))) {
			choices.addElement(new Answer(unnamed.b.l(""), unnamed.b.l(""),
										  false));
		} else if (value.equalsIgnoreCase(unnamed.b.l(""))) {
			choices.addElement(new Answer(unnamed.b.l(""), unnamed.b.l(""), 
										   false));
		} else {
			try {
				// assume integer value
				int number = Integer.parseInt(value);
				int prev = number - random.nextInt(OPTION_COUNT);
				if (number >= 0) {
					if (prev < 0) prev = 0;	
				} else {
					if (prev + OPTION_COUNT + 1 >= 0) prev = -OPTION_COUNT-1;
				}
				for (int i = 0; i < OPTION_COUNT + 1; i++) {
					if (prev < number) {
						choices.addElement(new Answer(Integer.toString(prev), 
													  new StringBuffer(
														String.valueOf(prev)).
														append(
														unnamed.b.l("")).
														toString(), 
													   false));
					} else if (prev > number) {
						choices.addElement(new Answer(Integer.toString(prev), 
													  new StringBuffer(
														String.valueOf(prev)).
														append(
														unnamed.b.l("")).
														toString(), 
													   false));
					}
					prev++;
				}
			} catch (NumberFormatException e1) {
				try {
					// assume floating pt value
					double number = Double.parseDouble(value);
					double prev = number - random.nextInt(OPTION_COUNT);
					if (number >= 0) {
						if (prev < 0) prev = number - (int)number;
					} else {
						if (prev + OPTION_COUNT + 1 >= 0)
							prev = -OPTION_COUNT + number - (int)number;
					}
					for (int i = 0; i < OPTION_COUNT + 1; i++) {
						if (prev < number) {
							choices.addElement(new Answer(Double.toString(prev), 
														  new StringBuffer(
															String.valueOf(prev)).
															append(
															unnamed.b.l("")).
															toString(), 
														   false));
						} else if (prev > number) {
							choices.addElement(new Answer(Double.toString(prev), 
														  new StringBuffer(
															String.valueOf(prev)).
															append(
															unnamed.b.l("")).
															toString(), 
														   false));
						}
						prev++;
					}
				} catch (NumberFormatException e2) {
					// assume some word/symbol of the language
					choices = WordLists.pickWords(value, OPTION_COUNT);
				}
			}
		}
		return choices;
	}
	
	/********************************************************************
	 *
	 * The following methods are the "client" interface for this class.
	 *
	 *******************************************************************/

	public static void main(String[] args) {
		Question question = new Question(1,1,"",unnamed.b.l(""));
		ConsoleUtils.printBlock(unnamed.b.l(""), question.buildOptions(unnamed.b.l("")));
		ConsoleUtils.printBlock(unnamed.b.l(""), question.buildOptions(unnamed.b.l("")));
		ConsoleUtils.printBlock(unnamed.b.l(""), question.buildOptions(unnamed.b.l("")));
		ConsoleUtils.printBlock(unnamed.b.l(""), question.buildOptions(unnamed.b.l("")));
	}
	
	/**
	 * Construct a Question object for the specified text found at the
	 * specified offset in the item with the specified index.
	 *  
	 * @param index
	 * @param start
	 * @param prefix
	 * @param text
	 */
	public Question(int index, int start, String prefix, String text) {
		this.index = index;
		this.start = start;
		this.prefix = prefix;
		this.text = text;
		active = true;
		random = new Random();
		options = buildOptions(text);
	}
	
	/**
	 * 
	 * @return String	the option which is the correct answer
	 */
	public String getText() {
		return text;
	}
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Set the question's active flag to true.
	 */
	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}
	
	/**
	 * Arrange the set containing the correct answer and the distractors
	 * in random order and insert an empty option at the top of the set.
	 * @return the shuffled choices, preceded by the empty option.
	 */
	public Vector buildChoices() {
		Vector choices = (Vector)options.clone();
		// add correct answer
		choices.addElement(new Answer(text, unnamed.b.l(""), true));
		ConsoleUtils.shuffle(choices);
		// add empty option at the top of choices, as 0th option
		choices.insertElementAt(new Answer("", 
										   unnamed.b.l(""), 
										   false), 0);
		return choices;
	}
	
	public int getIndex() {
		return index;
	}
	
	public int getStart() {
		return start;
	}

}
