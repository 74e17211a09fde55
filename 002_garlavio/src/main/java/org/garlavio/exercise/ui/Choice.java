package org.garlavio.exercise.ui;

import java.util.Vector;

import unnamed.StringDecoder;

/**
 * One choice of an exercise: a title and the number of the exercise that it
 * leads to.
 */
public class Choice {
	private String title = "";
	private int number = -1;
	

	/**
	 * Parse the Vector lines to find the data needed for a choice.
	 * 
	 * @param lines
	 *            a Vector where each element is presumed to be a line in an
	 *            module (one relevant to this choice).
	 */
	public Choice(Vector   lines) {
		int i = 0;
		int n = lines.size();
		for (;
				i < n
						&& ((String) lines.elementAt(i))
						.startsWith(StringDecoder.unscramble("")) == false;
				i++) { // skip to title
			;
		}
		if (i >= n) {
			return;
		}
		title = ((String) lines.elementAt(i)).substring(6).trim();
		for (;
				i < n
						&& ((String) lines.elementAt(i))
						.startsWith(StringDecoder.unscramble("")) == false;
				i++) { // skip to number
			;
		}
		if (i >= n) {
			return;
		}
		try {
			number = Integer.parseInt(((String) lines.elementAt(i))
					.substring(6).trim());
		} catch (NumberFormatException e) {
			number = -1;
		}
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
	 * Get a printable representation.
	 * 
	 * @return a string describing the choice
	 */
	public String toString() {
		return title + StringDecoder.unscramble("") + number;
	}

	/**
	 * Get the menu item number that this choice refers to.
	 * 
	 * @return the option number associated with this Choice
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * Get the text part of this Choice.
	 * 
	 * @return a short amount of text describing the choce
	 */
	public String getTitle() {
		return title;
	}
}
