package org.garlavio.markup;

/**
 * Enables display of a score within a scale
 */
public class ScoreRecord {
	public static final int STEP = 10;           // multiples to define score ranges

	private 		String name;         // label of this score
	private 		int floor;           // minimum possible score
	private 		int ceiling;         // maximum possible score

	public static final int ORIGIN = 0;

	private 		int score;           // score so far

	/**
	 * Constructor
	 * 
	 * @param name  the label of this score
	 * @param score the score to display
	 */
	public ScoreRecord(String name, int score) {
		this.name   = name;
		this.score  = score;
		this.floor  = ORIGIN;
		this.ceiling = STEP;
	}

	/**
	 * Test entry point
	 * 
	 * @param args array of command line inputs
	 */
	public static void main(String[] args) {
	}

	/**
	 * Constructor
	 * 
	 * @param name  the label of this score
	 * @param score the score to display
	 * @param floor minimum score on this scale
	 * @param ceiling highest score on this scale
	 */
	public ScoreRecord(String name, int score, int floor, int ceiling) {
		this.name = name;

		// ensure sensible ceiling and floor
		if (floor < ceiling) {
			this.floor  = floor;
			this.ceiling = ceiling;
		} else {
			this.floor  = ORIGIN;
			this.ceiling = STEP;
		}

		// ensure sensible score
		this.score  = (score >= this.floor) ? score : this.floor;
		if (this.ceiling < this.score) {
			this.ceiling = ((this.score / STEP) + 1) * STEP;
		}
	}

	/**
	 * Raise the top of the score range
	 * 
	 * @param newTop the new upper score bound
	 */
	public void raiseCeiling(int newTop) {
		if (newTop > this.ceiling) {
			this.ceiling = newTop;
		}
	}

	/**
	 * Display scores as text
	 * 
	 * @return the score name and value
	 */
	public String toString() {
		return new StringBuffer(String.valueOf(name)).append("/").append(score).toString();
	}

	/**
	 * Setter for the score
	 * 
	 * @param newScore the new score value
	 */
	public void setScore(int newScore) {

		// ensure sensible score
		score  = (newScore >= floor) ? newScore : score;
		if (ceiling < score) {
			ceiling = ((score / STEP) + 1) * STEP;
		}
	}

	/**
	 * Getter for the latest score
	 * 
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * Getter for the score's name
	 * 
	 * @return the name of the score
	 */
	public String getName() {
		return name;
	}
}
