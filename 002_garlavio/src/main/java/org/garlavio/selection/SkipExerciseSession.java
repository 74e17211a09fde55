package org.garlavio.selection;

import java.util.Vector;

import unnamed.StringDecoder;

/**
 * An ExerciseSession whose concept labels are the concepts themselves.
 */
public class SkipExerciseSession extends ExerciseSession {
	public SkipExerciseSession(String major, Vector concepts) {
		super(major, concepts, (Vector) concepts.clone());
	}

	public String getStatus() {
		return StringDecoder.unscramble("");
	}
}
