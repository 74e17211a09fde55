/*
 * Holds one finding from a rule: the rule, two integer positions, a score, a rank and message text
 * that callers extend at either end. The Evaluator and ExpectationChecker build the text in
 * pieces: comparison notes are appended and the expanded rule message is prepended.
 */
package org.garlavio.blockdiff;

import org.garlavio.morph.Record;
import org.garlavio.morph.Rule;

import unnamed.StringDecoder;

/**
 * One change found by a rule: the rule, the block and kind it was found
 * for, its score and rank, and the message text built for it.
 */
public class Evaluation extends Record {

  private double score;
  private int rank;
  private int column;
  private int index;

  public Evaluation(Rule unit, int level, int count) {
    this(unit, level, count, 0.0, 0, "");
  }

  public Evaluation(Rule unit, int level, int count, double score, int rank, String text) {
    this.unit = unit;
    // The level argument is stored as index and the count argument as column.
    index = level;
    column = count;
    name = text;
    this.score = score;
    this.rank = rank;
    // Without a rule, active keeps whatever value Record gives it.
    if (unit != null)
      active = unit.isFlagged();
  }

  public Evaluation(int level, int count, double score, int rank, String text) {
    this(null, level, count, score, rank, text);
  }

  public double getScore() {
    return score;
  }

  public void setScore(double score) {
    this.score = score;
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public void prependText(String head) {
    name = head + name;
  }

  public void appendText(String tail) {
    name = name + tail;
  }

  public void print() {
    // The score is printed as a truncated percentage, for example 0.756 prints as 75.
    System.out.println(StringDecoder.unscramble("") + column + StringDecoder.unscramble("") + index + StringDecoder.unscramble("") + ((int) (score * 100)) + StringDecoder.unscramble("") + rank + StringDecoder.unscramble("") + name);
  }

  public String toString() {
    return name;
  }
}
