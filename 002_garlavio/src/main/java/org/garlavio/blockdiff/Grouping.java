package org.garlavio.blockdiff;

import java.util.Vector;

import org.garlavio.checker.symbol.Symbol;
import org.garlavio.morph.Pair;
import org.garlavio.morph.PhraseUtils;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

/**
 * The output lines of the reference and of the student's program (as
 * symbols whose type is the order code of the line that printed them), with
 * the source labels they belong to, grouped the ways the rules compare them.
 */
public class Grouping extends Pair {

  private Vector labels = new Vector();
  private int level;

  public Grouping(int level, Vector labels, Vector left, Vector right) {
    super(left, right);
    this.level = level;
    this.labels = labels;
  }

  public int getLevel() {
    return level;
  }

  public Vector getLabels() {
    return labels;
  }

  /** the symbols printed by the lines of the block, from each side */
  public void collectMatching(Section block, Vector lefts, Vector rights) {
    Vector lines = block.getEntries();
    for (int i = 0; i < left.size(); i++) {
      for (int j = 0; j < lines.size(); j++) {
        if (((Symbol) left.elementAt(i)).getType() == ((CodeNode) lines.elementAt(j)).getKey()) {
          lefts.addElement(left.elementAt(i));
          break;
        }
      }
    }
    for (int i = 0; i < right.size(); i++) {
      for (int j = 0; j < lines.size(); j++) {
        if (((Symbol) right.elementAt(i)).getType() == ((CodeNode) lines.elementAt(j)).getKey()) {
          rights.addElement(right.elementAt(i));
          break;
        }
      }
    }
  }

  /** both sides whole */
  public void appendTo(Vector lefts, Vector rights) {
    lefts.addElement(left);
    rights.addElement(right);
  }

  /** both sides split by the line that printed them */
  public void flattenRows(Vector lefts, Vector rights) {
    lefts.addAll(splitByType(left));
    rights.addAll(splitByType(right));
    balance(lefts, rights);
  }

  /** both sides of the reference split into runs, kept where this grouping has the same symbols */
  public void mergeAndPrune(Grouping reference, Vector lefts, Vector rights) {
    reference.splitRuns(lefts, rights);
    removeUnmatched(lefts, left);
    removeUnmatched(rights, right);
    for (int i = 0; i < lefts.size(); i++) {
      if (((Vector) lefts.elementAt(i)).isEmpty() && ((Vector) rights.elementAt(i)).isEmpty()) {
        lefts.removeElementAt(i);
        rights.removeElementAt(i);
        i--;
      }
    }
  }

  /** prints the labels and both sides' symbols */
  public void printRows() {
    for (int i = 0; i < labels.size(); i++) {
      System.out.println(labels.elementAt(i));
    }
    System.out.println(StringDecoder.unscramble(""));
    for (int i = 0; i < left.size(); i++) {
      System.out.println(((Symbol) left.elementAt(i)).toString());
    }
    System.out.println(StringDecoder.unscramble(""));
    for (int i = 0; i < right.size(); i++) {
      System.out.println(((Symbol) right.elementAt(i)).toString());
    }
  }

  private Vector splitByType(Vector symbols) {
    Vector split;
    int highest = 0;
    for (int i = 0; i < symbols.size(); i++) {
      if (((Symbol) symbols.elementAt(i)).getType() > highest)
        highest = ((Symbol) symbols.elementAt(i)).getType();
    }
    if (highest == 0) {
      if (symbols.isEmpty())
        return symbols;
      split = new Vector();
      split.addElement(symbols);
      return split;
    }
    Vector rows = new Vector(highest + 1);
    for (int i = 0; i < highest + 1; i++) {
      rows.addElement(new Vector());
    }
    for (int i = 0; i < symbols.size(); i++) {
      ((Vector) rows.elementAt(((Symbol) symbols.elementAt(i)).getType())).addElement(symbols.elementAt(i));
    }
    return rows;
  }

  private Vector sublist(Vector list, int from, int to) {
    Vector result = new Vector();
    for (int i = from; i < to; i++) {
      result.addElement(list.elementAt(i));
    }
    return result;
  }

  /** pads the shorter side with empty rows and drops rows empty on both sides */
  private void balance(Vector lefts, Vector rights) {
    if (rights.size() < lefts.size()) {
      while (rights.size() < lefts.size()) {
        rights.addElement(new Vector());
      }
    } else if (rights.size() > lefts.size()) {
      while (rights.size() > lefts.size()) {
        lefts.addElement(new Vector());
      }
    }
    for (int i = 0; i < rights.size(); i++) {
      if ((rights.elementAt(i) == null && lefts.elementAt(i) == null) || ((((Vector) rights.elementAt(i)).isEmpty()) && ((Vector) lefts.elementAt(i)).isEmpty())) {
        lefts.removeElementAt(i);
        rights.removeElementAt(i);
        i--;
      } else if (rights.elementAt(i) == null) {
        lefts.insertElementAt(new Vector(), i);
      } else if (lefts.elementAt(i) == null) {
        rights.insertElementAt(new Vector(), i);
      }
    }
  }

  /**
   * Splits both sides into runs: a run starts at each symbol of the type the
   * first one has (a leading or trailing type that occurs once is left out).
   */
  private void splitRuns(Vector lefts, Vector rights) {
    lefts.addAll(left);
    rights.addAll(right);
    Vector restLeft = new Vector();
    Vector restRight = new Vector();
    if (lefts.size() > 2 && PhraseUtils.noneHaveKind(lefts, 0, lefts.size() - 1, ((Symbol) lefts.elementAt(lefts.size() - 1)).getType())) {
      if (!rights.isEmpty() && ((Symbol) rights.elementAt(rights.size() - 1)).getType() == ((Symbol) lefts.elementAt(lefts.size() - 1)).getType()) {
        restLeft = sublist(lefts, 0, lefts.size() - 1);
        restRight = sublist(rights, 0, rights.size() - 1);
      } else {
        restLeft = sublist(lefts, 0, lefts.size() - 1);
        restRight.addAll(rights);
      }
    } else if (lefts.size() > 2 && PhraseUtils.noneHaveKind(lefts, 1, lefts.size(), ((Symbol) lefts.elementAt(0)).getType())) {
      if (!rights.isEmpty() && ((Symbol) rights.elementAt(0)).getType() == ((Symbol) lefts.elementAt(0)).getType()) {
        restLeft = sublist(lefts, 1, lefts.size());
        restRight = sublist(rights, 1, rights.size());
      } else {
        restLeft = sublist(lefts, 1, lefts.size());
        restRight.addAll(rights);
      }
    } else {
      restLeft.addAll(lefts);
      restRight.addAll(rights);
    }
    lefts.removeAllElements();
    rights.removeAllElements();
    if (restLeft.isEmpty())
      return;
    int first = ((Symbol) restLeft.elementAt(0)).getType();
    boolean done = restLeft.isEmpty();
    while (!done || !restRight.isEmpty()) {
      Vector runLeft = new Vector();
      Vector runRight = new Vector();
      while (true) {
        if (restLeft.isEmpty()) {
          runRight.addElement(restRight.firstElement());
          restRight.removeElementAt(0);
        } else if (!restRight.isEmpty()) {
          for (int k = 0; k < restRight.size(); k++) {
            if (((Symbol) restRight.elementAt(k)).getType() == ((Symbol) restLeft.firstElement()).getType()) {
              runRight.addElement(restRight.elementAt(k));
              restRight.removeElementAt(k);
              break;
            }
          }
          runLeft.addElement(restLeft.firstElement());
          restLeft.removeElementAt(0);
        } else {
          runLeft.addElement(restLeft.firstElement());
          restLeft.removeElementAt(0);
        }
        // a run ends where the next remaining symbol starts a new one of the first type
        if ((restLeft.isEmpty() || ((Symbol) restLeft.firstElement()).getType() == first) && (!restLeft.isEmpty() || restRight.isEmpty() || ((Symbol) restRight.firstElement()).getType() == first)) {
          lefts.addElement(runLeft);
          rights.addElement(runRight);
          done = restLeft.isEmpty();
          break;
        }
      }
    }
  }

  /** drops from each run the symbols the basis does not hold */
  private void removeUnmatched(Vector runs, Vector basis) {
    for (int i = 0; i < runs.size(); i++) {
      for (int j = 0; j < ((Vector) runs.elementAt(i)).size(); j++) {
        int at = 0;
        while (at < basis.size() && !((Symbol) ((Vector) runs.elementAt(i)).elementAt(j)).matches((Symbol) basis.elementAt(at)))
          at++;
        if (at == basis.size()) {
          ((Vector) runs.elementAt(i)).removeElementAt(j);
          j--;
        }
      }
    }
  }
}
