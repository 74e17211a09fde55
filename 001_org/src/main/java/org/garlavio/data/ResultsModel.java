/*
 * Gathers the results of a session in three stores: a Vector of Attempt records, a Catalog built
 * from a Tree for per-item statistics, and a ResponseList tracker for messages, candidates,
 * diagnostics and other entries. Most methods pass straight through to one of these. computeStats,
 * summary, describeAttempts and buildReport walk the attempts list and sort each attempted record
 * into one of three groups: correct when expected equals total, no answer when expected is 0, and
 * partial otherwise. addAndNotify is the only method that marks this Observable as changed and
 * notifies observers. The constructor must build stats, the attempts list and the tracker before
 * any delegating method runs.
 */
package org.garlavio.data;

import java.util.Observable;
import java.util.Vector;

import org.garlavio.app.model.AnswerView;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.frames.Catalog;
import org.garlavio.frames.Tree;
import org.garlavio.ui.render.Candidate;
import org.garlavio.report.message.Message;
import org.garlavio.feedback.StageConstants;
import org.garlavio.services.Audio;

import unnamed.StringDecoder;

/**
 * Keeps the attempts of a session and the statistics built from them, and notifies observers of new
 * entries.
 */
public class ResultsModel extends Observable implements StageConstants {

    /**
     * Holds Attempt objects in the order they were added. resetAttempts replaces the whole list,
     * and isLastCorrect and getLastAttempt read its last element.
     */
    private Vector attempts;
    private Catalog stats;
    /**
     * Taken from stats once in the constructor and not reassigned after that; getItems returns
     * this same reference.
     */
    private Vector items;
    /**
     * Changed only by incrementCount and resetCount.
     */
    private int count;

    public final static String EMPTY = "";

    /**
     * Receives every entry that is not an Attempt. Its contents are filtered by type in getAnswers
     * and getAttempts.
     */
    private ResponseList tracker;

    public final Catalog getStats() {
        return stats;
    }

    /**
     * Needs two arguments: the first must parse as an int, or parseInt throws
     * NumberFormatException, and a missing argument throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String args[]) {
        int index = Integer.parseInt(args[0]);
        System.out.println(formatCount(index, args[1], StringDecoder.xorDecode("")));
    }

    public void addEntry(Message message) {
        tracker.addItem(message);

    }

    /**
     * Returns true when the tracker reports that it has items.
     */
    public boolean isDone() {
        return tracker.hasItems();
    }

    public Vector getItems() {
        return items;
    }

    /**
     * Drops all previous attempts. The new Vector starts with capacity 2 and grows by 1.
     */
    public void resetAttempts() {
        attempts = new Vector(2, 1);
    }

    /**
     * Counts the attempted records, then builds the text from the total number of records and the
     * attempted count. Separate text is used when there are no records and when none was
     * attempted.
     */
    public String summary() {
        String result = EMPTY;
        int nattempts = attempts.size();
        int total = 0;
        for (int i = 0; i < nattempts; i++) {
            Attempt attempt = (Attempt) attempts.elementAt(i);
            if (attempt.isAttempted() != 0) {
                total++;
            }
        }

        boolean singleLine = false;
        result = "";
        if (singleLine) {
            if (nattempts == 0) {
                result = StringDecoder.xorDecode("");
            }
            else {
                result = new StringBuffer(StringDecoder.xorDecode("")).append(formatCount(nattempts, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                if (total == 0) {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).toString();
                } else {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(total, StringDecoder.xorDecode(""), "")).toString();
                }
            }
        } else {
            if (nattempts == 0) {
                result = StringDecoder.xorDecode("");
            }
            else {
                result = new StringBuffer(StringDecoder.xorDecode("")).append(formatCount(nattempts, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                if (total == 0) {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).toString();
                } else {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(total, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                }
            }
        }

        return result;
    }

    public void addCandidate(Candidate candidate) {
        tracker.addCandidate(candidate);
    }

    public void incrementCount() {
        count++;
    }

    /**
     * counts must have at least six slots. This method writes slots 0 to 3 and slot 5. The return
     * value is the sum of the ratios of the attempted records, not divided by their number.
     * Example: attempts at 2/2 and 1/4 give correct 1, partial 1 and a return of 1.25.
     */
    public double computeStats(int counts[]) {
        int nattempts = attempts.size();
        int total = 0;
        int correct = 0;
        int partial = 0;
        int noanswer = 0;
        double ratio = 0.0;
        int nexpected;
        for (int i = 0; i < nattempts; i++) {
            Attempt m = (Attempt) attempts.elementAt(i);
            if (m.isAttempted() != 0) {
                total++;
                nexpected = m.getExpected();
                // Equality with total is tested first, so a record with total 0 and expected 0
                // counts as correct, not as no answer.
                if (nexpected == m.getTotal()) {
                    correct++;
                }
                else if (nexpected == 0) {
                    noanswer++;
                }
                else {
                    partial++;
                }
                ratio += m.getRatio();
            }
        }
        counts[0] = nattempts;
        counts[1] = correct;
        counts[2] = partial;
        counts[3] = noanswer;
        // These are the records whose attempted flag is 0.
        counts[5] = nattempts - total;// attempts not attempted
        return ratio;
    }

    public void resetStats() {
        stats.updateMatches();
    }

    public void refreshStats() {
        stats.refresh();
    }

    public Object getCurrent() {
        return tracker.getLastItem();
    }

    /**
     * Chooses the layout by count. For 0 the number is left out. For 1 the number goes before s1
     * and s2. Any other count, such as 3, also gets an extra decoded piece between s1 and s2.
     */
    private static String formatCount(int index, String s1, String s2) {
        String result;
        switch (index) {
        case 0:
            result = new StringBuffer(StringDecoder.xorDecode("")).append(s1).append(s2).toString();
            break;

        case 1: // '\001'
            result = new StringBuffer(StringDecoder.xorDecode("")).append(index).append(StringDecoder.xorDecode("")).append(s1).append(s2).toString();
            break;

        default:
            result = new StringBuffer(StringDecoder.xorDecode("")).append(index).append(StringDecoder.xorDecode("")).append(s1).append(StringDecoder.xorDecode("")).append(s2).toString();
            break;

        }

        return result;
    }

    /**
     * stats must exist before items is read from it. The attempts list and the tracker are set up
     * last, and the delegating methods need both.
     */
    public ResultsModel(Tree t) {
        stats = new Catalog(t);
        items = stats.getMatches();
        resetAttempts();
        initTracker();
    }

    /**
     * Hands back the tracker's copy of its items of the given kind.
     */
    public Vector getItemsFor(int index) {
        return tracker.copyItemsOfKind(index);
    }

    public int[] getCounts() {
        return stats.sumCounts();
    }

    public void flush() {
        tracker.clear();
    }

    public void resetCount() {
        count = 0;
    }

    public void initTracker() {
        tracker = new ResponseList();
    }

    /**
     * With no attempts it prints a message and returns true. Otherwise the result depends only on
     * whether the last attempt's kind is 1, not on its expected and total counts.
     */
    public boolean isLastCorrect() {
        if (attempts.size() == 0) {
            System.out.println(StringDecoder.xorDecode(""));
            return true;
        }
        Attempt m = (Attempt) attempts.lastElement();
        if (m.getKind() == 1) return true;
        return false;
    }

    /**
     * Removes only the tracker's most recent item.
     */
    public void clearAll() {
        tracker.removeLastItem();

    }

    /**
     * Vector.clone is shallow, so the caller gets its own list that holds the same element
     * objects.
     */
    public Vector getEntries() {
        return (Vector) stats.copyMatches().clone();
    }

    public int getCount() {
        return count;
    }

    /**
     * Unlike isLastCorrect, this has no empty check. On an empty list lastElement throws
     * NoSuchElementException.
     */
    public Attempt getLastAttempt() {
        return (Attempt) attempts.lastElement();
    }

    public Vector getDetails() {
        return tracker.getItems();
    }

    public Vector getRecords() {
        return stats.getLabels();
    }

    /**
     * Filters a clone so the tracker's own list is left unchanged, and only Message entries are
     * kept.
     */
    public Vector getAnswers() {
        int i;
        Vector x = (Vector) tracker.getItems().clone();
        for (i = 0; i < x.size(); i++) {
            if (x.elementAt(i) instanceof Message) {
                continue;
            }
            x.removeElementAt(i);
            // After a removal the next element moves into slot i. Stepping i back makes sure that
            // element is checked rather than skipped.
            i--;
        }

        return x;
    }

    /**
     * Builds a heading from the number of records, then appends one entry for each attempt. Each
     * entry is labelled by the same three-way split as computeStats, or by a separate text when
     * the record was not attempted.
     */
    public String describeAttempts() {
        String result = EMPTY;
        int size = attempts.size();
        int index = 0;
        if (size == 0) {
            result = StringDecoder.xorDecode("");
        }
        else {
            result = new StringBuffer(StringDecoder.xorDecode("")).append(formatCount(size, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
        }
        Attempt attempt;
        for (int i = 0; i < size; i++) {
            attempt = (Attempt) attempts.elementAt(i);
            // Entries are numbered from 1, so the first attempt shows as 1.
            String value = new StringBuffer(StringDecoder.xorDecode("")).append(i + 1).append(StringDecoder.xorDecode("")).toString();
            if (attempt.isAttempted() == 0) {
                value = new StringBuffer(String.valueOf(value)).append(StringDecoder.xorDecode("")).toString();
            } else {
                index = attempt.getExpected();
                if (index == attempt.getTotal()) {
                    value = new StringBuffer(String.valueOf(value)).append(StringDecoder.xorDecode(""))
                            .toString();
                } else if (index == 0) {
                    value = new StringBuffer(String.valueOf(value)).append(StringDecoder.xorDecode(""))
                            .toString();
                } else {
                    value = new StringBuffer(String.valueOf(value)).append(StringDecoder.xorDecode("")).toString();
                }
            }
            result = new StringBuffer(String.valueOf(result)).append(value).toString();
        }

        return result;
    }

    public Vector getRoster() {
        return stats.toRows();
    }

    public int getSize() {
        return tracker.size();
    }

    public void clearKeys() {
        tracker.removeItemsOfType();

    }

    /**
     * Works like getAnswers, but on a clone it keeps only the Diagnostic entries.
     */
    public Vector getAttempts() {
        int i;
        Vector x = (Vector) tracker.getItems().clone();
        for (i = 0; i < x.size(); i++) {
            if (x.elementAt(i) instanceof Diagnostic) {
                continue;
            }
            x.removeElementAt(i);
            i--;
        }
        return x;
    }

    public void setEntries(Vector vector) {
        tracker.reconcile(vector);
    }

    /**
     * Runs computeStats on a fresh six-slot array. avgRatio holds the ratio sum it returns.
     * multiLine selects one of two layouts. In both layouts only nonzero categories are written,
     * and the catalog summary is appended at the end in every case.
     */
    public String buildReport(boolean multiLine) {
        int stats[] = new int[6];
        double avgRatio = computeStats(stats);
        int nexpected = stats[0];
        int correct = stats[1];
        int partialCorrect = stats[2];
        int noAnswer = stats[3];
        // Subtracts the records that were not attempted. Example: 5 records with 2 not attempted
        // gives 3.
        int attempted = nexpected - stats[5];
        String result = "";
        boolean found = false;
        String suffix = "";
        if (multiLine) {
            if (nexpected == 0) {
                result = StringDecoder.xorDecode("");
            }
            else {
                result = new StringBuffer(StringDecoder.xorDecode("")).append(formatCount(nexpected, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                if (attempted == 0) {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).toString();
                }
                else {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(attempted, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                    found = false;
                    suffix = "";
                    if (correct != 0) {
                        result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(correct, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                        found = true;
                    }
                    // suffix stays empty until a category has been written, so the first category
                    // written gets no leading separator.
                    if (found) suffix = StringDecoder.xorDecode("");
                    if (partialCorrect != 0) {
                        result = new StringBuffer(String.valueOf(result)).append(suffix).append(StringDecoder.xorDecode("")).append(formatCount(partialCorrect, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                        found = true;
                    }
                    if (found) suffix = StringDecoder.xorDecode("");
                    if (noAnswer != 0) {
                        result = new StringBuffer(String.valueOf(result)).append(suffix).append(StringDecoder.xorDecode("")).append(formatCount(noAnswer, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                    }
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(avgRatio).append(StringDecoder.xorDecode("")).append(formatCount(attempted, StringDecoder.xorDecode(""), "")).toString();
                }
            }
        }
        else {
            if (nexpected == 0) {
                result = StringDecoder.xorDecode("");
            }
            else {
                result = new StringBuffer(StringDecoder.xorDecode("")).append(formatCount(nexpected, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                if (attempted == 0) {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).toString();
                }
                else {
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(attempted, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                    if (correct != 0) {
                        result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(correct, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                    }
                    if (partialCorrect != 0) {
                        result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(partialCorrect, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                    }
                    if (noAnswer != 0) {
                        result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(formatCount(noAnswer, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                    }
                    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(avgRatio).append(StringDecoder.xorDecode("")).append(formatCount(attempted, StringDecoder.xorDecode(""), StringDecoder.xorDecode(""))).toString();
                }
            }
        }
        // Appended even when there are no records, so the catalog summary always appears.
        result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode("")).append(this.stats.summarize()).toString();
        return result;
    }

    public void addOption(Feedback feedback) {
        tracker.addTask(feedback);
    }

    /**
     * The item is added before observers are told. setChanged must come first, because
     * Observable.notifyObservers does nothing unless the changed flag is set, and it clears the
     * flag afterward.
     */
    public void addAndNotify(Message message, Vector values, Object msg) {
        tracker.addChecked(message, values);
        setChanged();
        notifyObservers(msg);

    }

    public void addGroup(int type, Vector group, Vector ck) {
        tracker.updateKind(type, group, ck);
    }

    /**
     * Appending to the end keeps the newest attempt as the last element, which is the one
     * isLastCorrect and getLastAttempt read.
     */
    public void addAttempt(Attempt attempt) {
        attempts.addElement(attempt);
    }

    public void addPart(AnswerView part) {
        tracker.addPart(part);
    }

    /**
     * The catalog is always updated first. Only types 1 and 3 also configure Audio.launcher, with
     * true and false respectively; other types go no further.
     */
    public void announce(String s, int type) {
        stats.applyTo(s, type);

        switch (type) {
        case 1:// '\001'
            Audio.launcher.configure(s, true);
            break;

        case 3:// '\003'
            Audio.launcher.configure(s, false);
            break;

        default:
            break;
        }
    }

    public void addAll(Vector vector) {
        tracker.addItems(vector);
    }

}
