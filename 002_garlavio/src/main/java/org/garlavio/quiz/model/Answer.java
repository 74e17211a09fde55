/*
 * Holds one quiz option as a fixed triple: the text shown, an associated value string, and whether
 * this option is the correct one.
 */
package org.garlavio.quiz.model;

public class Answer {
	
	private String text;
	private String value;
	private boolean correct;

	public String getText() {
		return text;
	}

	public static void main(String[] args) {
	}

	public Answer(String text, String value, boolean correct) {
		this.text = text;
		this.value = value;
		this.correct = correct;
	}

	public String getValue() {
		return value;
	}
	
	public boolean isCorrect() {
		return correct;
	}
}
