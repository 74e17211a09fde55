/*
 * A card panel holding a rating kept between 0 and 5. It starts at 0, and setRating ignores any
 * value outside that range.
 */
package org.garlavio.quiz.ui2;

import java.util.Vector;

import org.garlavio.ui2.CardPanel2;

public class Rating extends CardPanel2 {
	private int rating;

	public void setRating(int r) {
		if (r >= 0 && r < 6)
			rating = r;
	}
	/**
	 * Constructor for Rating.
	 */
	public Rating(int digitWidth, int separation) {
		super();
		Vector names = new Vector(2, 1);
		initPanels(names);
		rating = 0;
	}

	public static void main(String[] args) {
	}

}
