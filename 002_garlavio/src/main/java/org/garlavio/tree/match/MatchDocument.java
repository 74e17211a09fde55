/*
 * Document whose root is a MatchSection through the createRoot override. markMatches casts the
 * root and starts the recursive matching pass there with the caller's arrays and vectors.
 */
package org.garlavio.tree.match;

import java.util.Vector;

import org.garlavio.tree.Document;
import org.garlavio.tree.Section;

/**
 * Holds MatchSections inside.
 *
 */
public class MatchDocument extends Document {
	public MatchDocument(Vector lines) {
		super(lines);
	}

	public static void main(String[] args) {
	}

	public void markMatches(boolean[][] permit, boolean[][] active, Vector pairs, Vector values){

		((MatchSection)root).markMatches(
			permit,
			active,
			pairs,
			values
		);
	}


	protected Section createRoot(Vector lines) {
		return new MatchSection(null, lines);
	}
}
