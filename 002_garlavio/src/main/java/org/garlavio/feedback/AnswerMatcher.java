/*
 * Judges Snapshot answers and sorts entered snapshots against the prepared ones. Partitioning
 * pairs each prepared snapshot with the latest entered snapshot for the same item. Each pair is
 * then filed as correct or missing by isCorrectAnswer. isCorrectAnswer first tries a textual,
 * token-by-token comparison of the learner's value with the given text. If that fails, it builds
 * an entry on the snapshot's item from its config and value and asks that entry whether it is
 * correct. Candidates are gathered from the workspace, not from the tree passed to readItems.
 */
package org.garlavio.feedback;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.core.answer.Answer;
import org.garlavio.core.answer.Snapshot;
import org.garlavio.cache.match.EntryUtils;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;

import unnamed.StringDecoder;

/**
 * AnswerMatcher pairs the prepared snapshots with the entered ones and
 * sorts the matched entries into correct and missing ones.
 */
public class AnswerMatcher extends BaseGenerator {

    // Verify if the inputed answer fits this generator.
    //     in Answer submitted by the user
    // return true, if the answer matches this generator
    public boolean accepts(Answer in) {
        // Only Snapshot answers can be judged here; any other Answer type is rejected without
        // inspection.
        if (in instanceof Snapshot)
            return this.isCorrectAnswer((Snapshot) in);
        return false;
    }

    // Partition the current node tree by the grouped steps entered by users.
    protected void partition(Vector prepared, Vector entered, Vector correct, Vector missing, Vector extra) {
        // A copy of prepared taken before matching; below it only supplies the prepared count for
        // the log line.
        Vector ungrouped = (Vector) prepared.clone();
        // matches holds entered snapshots, at most one per prepared snapshot, in prepared order.
        Vector matches = this.matchSteps(prepared, entered);
        int nc = matches.size();
        for (int i = 0; i < nc; i++) {
            Snapshot answer = (Snapshot) matches.elementAt(i);
            // Each match lands in exactly one of correct or missing; this partition adds nothing
            // to extra.
            if (this.isCorrectAnswer(answer))
                correct.addElement(answer);
            else
                missing.addElement(answer);
        }
        // Reports the correct, prepared and missing counts on standard output.
        System.out.println(StringDecoder.decode("") + correct.size() +
                "" + ungrouped.size() +
                StringDecoder.decode("") + missing.size() +
                StringDecoder.decode(""));
    }

    public static void main(String[] args) {
    }

    public AnswerMatcher(ExamModel inSession, ExpressionProcessor inHandler, EventLogger recorder) {
        super(inSession, inHandler, recorder);
    }

    /**
     * Equivalent means that, after trimming, the value equals the given text exactly, or it is
     * made of the given's non-empty tokens in order, with whitespace allowed after each token. For
     * example, if the given splits into "a" and "b", then "a  b" passes: "a" is stripped and "b"
     * remains, then "b" is stripped and nothing is left. "ab" also passes, while "ab c" fails
     * because "c" is left over.
     */
    private boolean isEquivalent(Snapshot answer) {
        String given = answer.getGiven().trim();
        String learner = answer.getValue().trim();
        answer.getConfig();
        // An empty learner value is never equivalent, even when the given text is empty too.
        if (learner.equals(""))
            return false;
        if (given.equals(learner))
            return true;
        String[] tokens = given.split(StringDecoder.decode(""));
        for (int i = 0, nc = Array.getLength(tokens); i < nc; i++) {
            if (tokens[i].equals(""))
                continue;
            // Running out of learner text before every token is consumed means the answer is
            // incomplete.
            if (learner.equals(""))
                return false;
            if (!learner.startsWith(tokens[i]))
                return false;
            learner = learner.substring(tokens[i].length()).trim();
        }
        // Text left after the last token counts as extra input, so the answer is rejected.
        if (!learner.equals(""))
            return false;
        return true;
    }

    /**
     * Walks answers from last to first and keeps the first snapshot seen for each item. The result
     * therefore holds the latest snapshot per item, in reverse entry order. For example, entries
     * A1, B1, A2 give A2, B1.
     */
    private Vector extractMatching(Vector answers) {
        int nc = answers.size();
        Vector grouped = new Vector(nc);
        for (int i = nc - 1; i >= 0; i--) {
            Snapshot current = (Snapshot) answers.elementAt(i);
            boolean exists = false;
            for (int j = 0, ng = grouped.size(); j < ng; j++) {
                Snapshot check = (Snapshot) grouped.elementAt(j);
                if (check.sameItem(current)) {
                    exists = true;
                    break;
                }
            }
            if (!exists)
                grouped.addElement(current);
        }
        return grouped;
    }

    /**
     * The textual check runs first; the entry-based check is reached only when the texts do not
     * line up.
     */
    private boolean isCorrectAnswer(Snapshot answer) {
        if (this.isEquivalent(answer))
            return true;
        if (this.isCorrectStep(answer))
            return true;
        return false;
    }

    /**
     * The tree argument is not consulted; the candidates come from the workspace.
     */
    protected Vector readItems(NodeTree tree) {
        return EntryUtils.gatherCandidates(this.workspace);
    }

    /**
     * For each prepared snapshot, entered is scanned from the end, so the most recent entry for
     * the same item wins. A prepared snapshot with no entry contributes nothing, which is why the
     * counts logged below can differ. For example, prepared P, Q and entered Q1, P1, P2 give P2,
     * Q1.
     */
    private Vector matchSteps(Vector prepared, Vector entered) {
        int nc = prepared.size();
        Vector matches = new Vector(nc);
        int ne = entered.size();
        for (int i = 0; i < nc; i++) {
            Snapshot active = (Snapshot) prepared.elementAt(i);
            for (int j = ne - 1; j >= 0; j--) {
                Snapshot check = (Snapshot) entered.elementAt(j);
                if (active.sameItem(check)) {
                    matches.addElement(check);
                    break;
                }
            }
        }
        // Logs the prepared, matched and entered counts when some prepared snapshot found no
        // entry.
        if (prepared.size() != matches.size())
            System.out.println(StringDecoder.decode("") +
                    prepared.size() + StringDecoder.decode("") + matches.size() + StringDecoder.decode("") + entered.size() + StringDecoder.decode(""));
        return matches;
    }

    /**
     * Config and value must both be non-blank. The item then builds an entry from them, with a
     * null third argument, and that entry's isCorrect gives the verdict.
     */
    private boolean isCorrectStep(Snapshot answer) {
        String config = answer.getConfig().trim();
        if (config.equals(""))
            return false;
        String value = answer.getValue().trim();
        if (value.equals(""))
            return false;
        AbstractCodedItem item = answer.getItem();
        System.out.println(StringDecoder.decode("") + item.toString());
        return item.createEntry(config, value, null).isCorrect();
    }
}
