/*
 * Abstract holder of Rule units and of int arrays, kept in indexes, whose entries point into
 * units; subclasses fill both through parse, and Applier reads them back through indexesAt and
 * unitAt.
 */
package org.garlavio.morph;

import java.util.Vector;

public abstract class Lexicon {

  protected Vector stems;
  protected Vector units;
  protected Vector indexes;

  public Rule unitAt(int i) {
    return (Rule)(units.elementAt(i));
  }

  public int unitCount() {
    return units.size();
  }

  protected boolean containsString(Vector aVector, String aString)
  {
    if(aVector==null) return false;
    for(int i=0; i<aVector.size(); i++) {
      if(aVector.elementAt(i).equals(aString)) return true;
    }
    return false;
  }

  public abstract Vector parse(String someText, String suffixOperator);

  public static void main(String[] args) {
  }

  /**
   * Builds an array of count copies of value; for example count 3 and value -1 gives [-1, -1, -1],
   * which applyIndexes would skip entirely.
   */
  protected int[] filledIndexes(int count, int value) {
    int[] idxs = new int[count];
    for(int i=0; i<count; i++) idxs[i]=value;
    return idxs;
  }

  public int[] indexesAt(int i) {
    return (int[])(indexes.elementAt(i));
  }

  public Vector unitsMatching(int unknownLength) {
    Vector returnal = new Vector();
    for(int i=0; i<units.size(); i++) {
      if(((Rule)(units.elementAt(i))).accepts(unknownLength)) returnal.add(units.elementAt(i));
    }
    return returnal;
  }
  
}
