/*
 * Carries the counts of one scoring result, such as correct, wrong and total, with two time
 * values, and derives the fraction correct. Setters ignore negative counts and non-positive times,
 * so a stored value is replaced only by a valid one.
 */
package org.garlavio.exam;

import unnamed.StringDecoder;

public class ScoreRecord  {
	private long elapsed;
	private long time;
	private int generated;
	private int total;
	private int wrong;
	private int correct;
	private int partial;
	private int missed;
	private int notAttempted;
	/**
	 * Leaves partial and missed at Java's default of zero.
	 */
	public ScoreRecord() {
		generated = 0;
		correct = 0;
		wrong = 0;
		total = 0;
		elapsed = 0L;
		time = 0L;
		notAttempted = 0;
		}
	public long getTime() {
		return time;
		}
	/**
	 * Ignores zero and negative values and keeps the previous one.
	 */
	public void setElapsed(long value) {
		if (value > 0L) {
		    elapsed = value;
		    }
		}
	/**
	 * Assigns the arguments in order to generated, total, wrong, correct, partial, missed and
	 * notAttempted, and starts both times at zero.
	 */
	public ScoreRecord(int cand, int size, int num, 
	int count, int missing, int part, 
	int skip) {
		generated = cand;
		total = size;
		wrong = num;
		correct = count;
		partial = missing;
		missed = part;
		elapsed = 0L;
		time = 0L;
		notAttempted = skip;
		}
	public long getElapsed() {
		return elapsed;
		}
	public String toString() {
		return new StringBuffer(StringDecoder.unscramble("")).
		append(correct).append(StringDecoder.unscramble("")).
		append(total).append(StringDecoder.unscramble("")).toString(); 
		}
	/**
	 * Divides correct by total as a double, so 3 of 4 gives 0.75; a total of zero or less returns
	 * 0.0 instead of dividing.
	 */
	public double getRatio() {
		if (total > 0) {
		    return ((double) correct)/total;
		    }
		    return 0.0;
		}
	public static void main(String[] args) {
		}
	public void setWrong(int quantity) {
		if (quantity >= 0) {
		    this.wrong = quantity;
		    }
		}
	public void printSummary() {
		System.out.println(new StringBuffer(StringDecoder.unscramble("")).
		append(correct).append(StringDecoder.unscramble("")).
		append(total).append(StringDecoder.unscramble("")).
		append(time).append(StringDecoder.unscramble("")).
		append(elapsed).append(StringDecoder.unscramble("")).toString());
		}
	public int getCorrect() {
		return correct;
		}
	public int getWrong() {
		return wrong;
		}
	public void setTotal(int volume) {
		if (volume >= 0) {
		    this.total = volume;
		    }
		}
		public void setCorrect(int amount) {
		if (amount >= 0) {
			this.correct = amount;
			}
		}
	public int getNotAttempted() {
		return notAttempted;
		}
	public int getTotal() {
		return total;
	}
	public void setTime(long sum) {
		if (sum > 0L) {
			this.time = sum;
			}
		}
	}
