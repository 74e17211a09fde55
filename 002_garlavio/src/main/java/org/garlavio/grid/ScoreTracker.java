/*
 * Pairs a name with an int score and keeps bounds on that score. The four-argument constructor and
 * setScore keep the score at or above minScore, and they raise maxScore past the score whenever
 * the score overtakes it.
 */
package org.garlavio.grid;

/**
 * A ScoreTracker is a simple combination of a name and a score.
 */
public class ScoreTracker  {
   private String name;
   private int score;
   private int minScore;
   private int maxScore;

   public static final int MIN_SCORE = 0;
   public static final int STEP_SIZE = 10;

   public String getName() {return this.name;}

   public static void main(String argv[]) {
   }

   public String toString() {
      return new StringBuffer(String.valueOf(this.name)).append("/").append(this.score).toString();
   }

   /**
    * Only raises the maximum and never lowers it.
    */
   public void updateMax(int item) {
      if (item > this.maxScore) {
         this.maxScore = item;
      }
   }

   public ScoreTracker(String name, int score, int min, int max) {
      this.name = name;
      // An empty or inverted range, where min is greater than or equal to max, falls back to the
      // range 0 to 10.
      if (min < max) {
         this.minScore = min;
         this.maxScore = max;
      } else {
         this.minScore = MIN_SCORE;
         this.maxScore = STEP_SIZE;
      }
      this.score = (score >= this.minScore) ? score : this.minScore;
      if (this.maxScore < this.score) {
         // Rounds up to the next multiple of STEP_SIZE strictly above the score. A score of 37
         // gives 40, and a score of 40 gives 50.
         this.maxScore = (this.score/STEP_SIZE + 1)*STEP_SIZE;
      }
   }

   /**
    * This constructor applies no clamping, so a negative score is kept as given.
    */
   public ScoreTracker(String name, int score) {
      this.name = name;
      this.score = score;
      this.minScore = MIN_SCORE;
      this.maxScore = STEP_SIZE;
   }

   public void setScore(int i) {
      // A value below minScore is ignored and the previous score is kept.
      this.score = (i >= this.minScore) ? i : this.score;
      if (this.maxScore < this.score) {
         this.maxScore = (this.score/STEP_SIZE + 1)*STEP_SIZE;
      }
   }

   public int getScore() {return this.score;}
}
