package org.garlavio.feedback.builder;

import java.util.Vector;

import org.garlavio.quiz.QuizSession;

/**
 * Builds the exercises of an author, one after another, for a test run:
 * the author's exercises in order, from the one with the chosen score.
 */
public class ModelBuilder extends QuizSession {

	public ModelBuilder(String author, Vector filters, int choice) {
		super(author, filters, new Vector(2, 1));
		startAt(choice);
	}

	/** Whether the last exercise was handed out. */
	public boolean isDone() {
		return isFinished();
	}
}
