package org.garlavio.exam;

import java.util.Observable;
import java.util.Vector;

import org.garlavio.concepttree.ConceptTree;
import org.garlavio.concepttree.ScoreTally;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.answer.Snapshot;
import org.garlavio.checker.report.Node;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.feedback.StatementKinds;
import org.garlavio.services.AppletMain;

import unnamed.StringDecoder;

/**
 * The underlying data model for a problem session. It holds the score
 * tally, the list of score records and the current attempt list.
 */

public class ExamModel extends Observable implements StatementKinds {

  /**
   * List of <code>ScoreRecord</code>s, one for each step.
   */
  private Vector entries;

  /**
   * Empty string.
   */
  public static final String EMPTY = "";

  /**
   * Items taken from the score tally on construction.
   */

  private Vector baseItems;

  private ScoreTally session;

  /**
   * Problem counter.
   */
  private int count;

  private  AttemptList state;

  /**
   * Return the list of step items.
   */
  public Vector getItems() {
    return session.getLabels();
  }

  /**
   * Returns a summary of the case for controlling panel
   * @param verbose Whether to use the verbose form
   */
  public String buildSummary(boolean verbose) {
    int[] n = new int[6];
    double ratio = computeTotal(n);
    int total = n[0];
    int correct = n[1];
    int partial = n[2];
    int wrong = n[3];
    int attempted = total - n[5];
    String user = EMPTY;
    if (verbose) {
      if (total == 0) { user =     StringDecoder.unscramble("");}
      else {
        user = new StringBuffer(StringDecoder.unscramble("")).append(ExamModel.formatCount( total,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
        if (attempted == 0) { user = new StringBuffer(String.valueOf(user)).append(     StringDecoder.unscramble("")).toString(); }
        else {
          user = new StringBuffer(String.valueOf(user)).append(     StringDecoder.unscramble("")).append( formatCount( attempted,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
          boolean added = false; String separator = EMPTY;
          if (correct != 0) { user = new StringBuffer(String.valueOf(user)).append(   StringDecoder.unscramble("")).append( formatCount( correct,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString(); added = true; }
          if (added) {  separator =   StringDecoder.unscramble(""); }
          if (partial!= 0) { user = new StringBuffer(String.valueOf(user)).append(   separator).append(   StringDecoder.unscramble("")).append( formatCount( partial,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString(); added = true; }
          if (added) {  separator =   StringDecoder.unscramble(""); }
          if (wrong != 0) { user = new StringBuffer(String.valueOf(user)).append(  separator).append(   StringDecoder.unscramble("")).append( formatCount( wrong,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString(); }
          user = new StringBuffer(String.valueOf(user)).append(  StringDecoder.unscramble("")).append( ratio).append(
                                  StringDecoder.unscramble("")).append( formatCount( attempted,                                                  StringDecoder.unscramble(""),  ""))                                                   .toString();
        }
      }
    }
    else {
      if (total == 0) { user =     StringDecoder.unscramble("");}
      else {
        user = new StringBuffer(StringDecoder.unscramble("")).append(         ExamModel.formatCount( total,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
        if (attempted == 0) { user = new StringBuffer(String.valueOf(user)).append( StringDecoder.unscramble("")).toString(); }
        else {
          user = new StringBuffer(String.valueOf(user)).append( StringDecoder.unscramble("")).append( formatCount( attempted,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
          if (correct != 0) {  user = new StringBuffer(String.valueOf(user)).append(   StringDecoder.unscramble("")).append( formatCount( correct,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString(); }
          if (partial != 0) {  user = new StringBuffer(String.valueOf(user)).append(   StringDecoder.unscramble("")).append( formatCount( partial,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString(); }
          if (wrong != 0) { user = new StringBuffer(String.valueOf(user)).append(
                                                           StringDecoder.unscramble("")).append( formatCount( wrong,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString(); }
          user = new StringBuffer(String.valueOf(user)).append(  StringDecoder.unscramble("")).append( ratio).append( StringDecoder.unscramble("")).append(
                                                            formatCount( attempted,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
        }
      }
    }
    return new StringBuffer(String.valueOf(user)).append(StringDecoder.unscramble("")).append(session.describe()).toString();
  }


  public void refreshDisplay() {
    state.removeWrong();
  }

  /**
   * Returns the size of the attempt list.
   */

  public int getCurrentIndex() {
    return state.size();
  };

  /**
   * Increments the problem counter.
   */

   public void incrementCount() { count++; }


  /*
   * Formats a count with the given prefix and suffix
   */

  private static String formatCount(int count, String prefix, String suffix) {
    String user;
    switch (count) {
    case 0:
      user = new StringBuffer(StringDecoder.unscramble("")).append(prefix). append(
                                                      suffix). toString(); break;
    case 1:
      user = new StringBuffer(StringDecoder.unscramble("")).append(count). append(
                   StringDecoder.unscramble("")).append(prefix).append( suffix).toString(); break;
    default:
      user = new StringBuffer(StringDecoder.unscramble("")).append(count).append(   StringDecoder.unscramble("")).append( prefix).append( StringDecoder.unscramble("")).append(
        suffix).toString();
    }
    return user;
  }

  /**
   * Returns the last item of the attempt list.
    * @return Current item
    */

  public Object getCurrentItem() {
    return state.last();
  }


  public void setItems(Vector items) { state.sync(items); }


  /**
   * Return current problem steps to be checked.
    * @return Items of the selection that are symbols
    */

  public Vector getQuestions() {
    Vector clone = (Vector) state.getItems().clone();
    int n = clone.size();
    for (int i= 0; i < n; i++) {
      Object o = clone.elementAt(i);
      if (!(o instanceof Symbol)) { clone.removeElementAt(i--); n--; }
    }
    return clone;
  }

  public int getCount() { return count; }

  /**
   * Adds a selected item to the attempt list.
   * @param item Selected item
   */
  public void setCurrentItem(Selection item) {
    state.addAttempt(item);
  }

  /**
   * Returns true if there are no score records or the last record
   * reports exactly one unattempted item.
   * @return Boolean indicating if user completed quota
   */

  public boolean isFinished() {
    int n = entries.size();
    if (n == 0) {
      System.out.println(     StringDecoder.unscramble(""));
      return true;
    }
    ScoreRecord last = (ScoreRecord) entries.lastElement();
    if (last.getNotAttempted()  == 1) { return true; }
    return false;
  }

  /**
   * Return the score tally.
   */

  public final ScoreTally getSession() { return session; }

  /**
   * Returns a copy of the score tally's history.
    * @return Copy of the history
    */

  public Vector getSessionEntries() {
    return (Vector) session.getStatus().clone();
  }

  /**
   * Store the selection made by the student in the attempt list.

   * @param nodes Selected nodes for checking
   */
  public void setSelection(Vector nodes) {
     state.addGroup(nodes);
  }

  public void restart() {
     state.clear();
  }

  public static void main(String[] args) {
    System.out.println(formatCount(Integer.parseInt(args[0]), args[1],   StringDecoder.unscramble("")));
  }

  /**
   * Returns a copy of the selection holding only its error messages.
    * @return Items of the selection that are error messages
    */

  public Vector getVisibleItems() {
    Vector clone = (Vector) state.getItems().clone();
    int n = clone.size();
    for (int i= 0; i < n; i++) {
      Object o = clone.elementAt(i);
      if (!(o instanceof ErrorMessage)) { clone.removeElementAt(i--); n--; }
    }
    return clone;
  }

  /**
   * Return summary of steps along with checks and marks
    * @return Summary text
    */

  public String describeEntries() {
    String user = EMPTY;
    int n;
    if ((n = entries.size()) == 0) {
      user =     StringDecoder.unscramble("");
    } else {
      user = new StringBuffer(StringDecoder.unscramble("")).append( ExamModel.formatCount( n,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
    }
    for (int i= 0; i < n; i++) {
      ScoreRecord step = (ScoreRecord) entries.elementAt(i);
      String user2 =                StringDecoder.unscramble("") + (i+1) +        StringDecoder.unscramble("");
      if (step.getWrong() == 0) {
        user2 +=         StringDecoder.unscramble("");
      } else {
        int correct = step.getCorrect();
        if (correct == step.getTotal()) {
          user2 +=       StringDecoder.unscramble("");
        } else if (correct == 0) {
          user2 +=          StringDecoder.unscramble("");
        } else {
          user2 +=                  StringDecoder.unscramble("");
        }
      }
      user += user2;
    }
    return user;
  }

  /**
   * Getter for student selection for current problem.
    * @return Items of the attempt list
    */

  public Vector getSelection() {
    return state.getItems();
  }

  /**
   * Returns a copy of the items of the given type.
    * @param type type of state to be returned
    * @return Items of the given type
    */

  public Vector getItemsAt(int type) {
    return state.copyByType( type);
  }

  public void selectQuestion(Symbol question) {
    state.add(question);
  }

  /**
   * Replaces the attempt list with a new, empty one.
   */

  public void resetState() {
    state = new AttemptList();
  }

  /**
   * Appends a score record.
    * @param entry Record to add
    */

  public void addEntry(ScoreRecord entry) {
    entries.addElement(entry);
  }

  /**
   * Records the answers for a question and notifies the observers.
    * @param q Symbol for current question
    * @param answers Selected answers
    * @param source Argument passed to the observers
    */

  public void recordAnswer(Symbol q, Vector answers, Object source) {
    state.addAndRate( q, answers);
    setChanged();
    notifyObservers(source);
  }

  public int[] getCounts() {
    return session.getTotals();
  }

  /**
   * Counts the steps by outcome.
   * @param n Output array of dimension 6: total, correct, partial and wrong
   *          steps at 0 to 3, unattempted steps at 5
   * @return Sum of the ratios of the attempted steps
   */

  public double computeTotal(int n[]) {
    int max = entries.size();
    int correct = 0, partial = 0, attempted = 0, wrong = 0;
    double ratio = 0;
    for (int i= 0; i < max; i++) {
      ScoreRecord step = (ScoreRecord) entries.elementAt(i);
      if (step.getWrong() != 0) {
        attempted++;
        int ncorrect;
        if ((ncorrect = step.getCorrect()) == step.getTotal()) {
          correct++;
        } else if (ncorrect == 0) {
          wrong++;
        } else {
          partial++;
        }
	ratio += step.getRatio();
      }
    }
    n[0] = max; n[1] = correct; n[2] = partial; n[3] = wrong;   n[5] = max - attempted;    return ratio;
  }

  /**
   * Return true is there is at least one candidate item.
    * @return Boolean
    */

  public boolean isReady() {
    return state.hasItems();
  }

  /**
   * reinitialize count of attempted problems
   */

  public void resetCount() {  count =  0; }


  public ScoreRecord getLastEntry() {
    return (ScoreRecord) entries.lastElement();
  }

  /**
   * Adds the given <code>Node</code> to the attempt list.
   */

  public void setCurrentNode(Node node) {
    state.addNode(node);
  }

  public void finishSession() { session.refreshStatus(); }

  public void start() {
    state.removeLast();
  }

  public ExamModel(ConceptTree concepts) {
    session = new ScoreTally(concepts);
    baseItems = session.getStatus();
    initEntries();
    resetState();
  }

  /**
   * Returns summary of steps along with checks.
    * @return Summary text
    */

  public String describeProgress() {
    int n = entries.size();
    int attempted = 0;
    for (int i= 0; i < n; i++) {
      ScoreRecord step = (ScoreRecord) entries.elementAt(i);
      if (step.getWrong() != 0) {
        attempted++;
      }
    }
    boolean verbose = false;
    String user = EMPTY;
    if (verbose) {
      if (n == 0) {
        user =     StringDecoder.unscramble("");
      } else {
        user = new StringBuffer(StringDecoder.unscramble("")).append( formatCount( n,
                                                  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
        if (attempted == 0) {
          user = new StringBuffer(String.valueOf(user)).append(          StringDecoder.unscramble("")).toString();
        } else {
          user = new StringBuffer(String.valueOf(user)).append(     StringDecoder.unscramble("")).append( formatCount( attempted,  StringDecoder.unscramble(""),  "")).toString();
        }
      }
    }
    else {
      if (n == 0) {
        user =     StringDecoder.unscramble("");
      } else {
        user = new StringBuffer(StringDecoder.unscramble("")).append( formatCount( n,  StringDecoder.unscramble(""),   StringDecoder.unscramble(""))).toString();
        if (attempted == 0) {
          user = new StringBuffer(String.valueOf(user)).append( StringDecoder.unscramble("")).toString();
        } else {
          user = new StringBuffer(String.valueOf(user)).append( StringDecoder.unscramble("")).append( formatCount( attempted,  StringDecoder.unscramble(""),   StringDecoder.unscramble("")))
                                                             .toString();
        }
      }
    }
    return user;
  }

  public Vector getSessionItems() {
    return session.getItems();
  }

  /**
   * Updates the answers at a particular index.
    * @param i Index to be updated
    * @param state State to be stored
    * @param items New items
    */

  public void replaceState(int i, Vector state, Vector items) {
    this.state.updateAnswers(i, state, items);
  }

  /**
   * Return the base set of items
    * @return Base items
    */

  public Vector getBaseItems() {
    return baseItems;
  }

  /**
   * Records an answer and, for codes 1 and 3, updates the token list.
    * @param item Id of item
    * @param code Type code
    */

  public void logAction(String item, int code) {
    session.recordAnswer( item, code);
    // Update token list
    switch (code) {
    case 1:
      AppletMain.tokenList.applyValue(item, true);
      break;
    case 3:
      AppletMain.tokenList.applyValue(item, false);
      break;
    default:
      break;
    }
  }

  /**
   * Create container for steps completed. It has an initial capacity
   * of two and extends by 1.
   */

  public void initEntries() {
    entries = new Vector<ScoreRecord>(2, 1);
  }

  public void commit() {
     session.refreshStatus();
  }

  public void setProgress(Snapshot inference) {
    state.addItem(inference);
  }
}
