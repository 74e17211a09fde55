/*
 * Abstract base for applying lexicon rules: subclasses supply tryApply and the collectStart and
 * collectEnd hooks, while applyIndexes feeds tryApply every rule the lexicon lists for a given
 * length.
 */
package org.garlavio.morph;

import java.util.Vector;

public abstract class Applier {

  protected Matcher matcher;
  protected Lexicon lexicon;
  protected Transformer processor;

  public abstract void collectStart(Vector toCollect);

  public abstract void collectEnd(Vector toCollect);

  public abstract boolean tryApply(Rule aRule, Vector start, Vector end, Vector toCollect);

  public void applyIndexes(Vector start, Vector end, Vector toCollect, int length) {
    int[] references = lexicon.indexesAt(length);
    // A null array means the lexicon holds no entries for this length, so nothing is tried.
    if(references == null) return;
    for(int i=0; i<references.length; i++) {
      // Negative references act as empty slots and are skipped rather than passed to unitAt.
      if(references[i] < 0) continue;
      tryApply(lexicon.unitAt(references[i]),
	       start,
	       end,
	       toCollect);
    }
  }

  public static void main(String[] args) {
  }

}
