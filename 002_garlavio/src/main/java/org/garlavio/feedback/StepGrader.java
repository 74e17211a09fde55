/*
 * Grades the branch items of a problem response by response. Prepared and entered branch nodes are
 * paired by index, and their choices are compared position by position. During partition it counts
 * the prepared responses flagged as different (correctCount) and the entered responses flagged as
 * different (matchCount). These counters then replace the base class's line and entry counts and
 * feed classify. partition must therefore run before countLines, countEntries or classify for
 * those to reflect the current answer.
 */
package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.core.answer.Answer;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.source.Response;
import org.garlavio.core.ui.EditableItem;
import org.garlavio.core.ui.Node;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;

import unnamed.StringDecoder;

/**
 * StepGrader compares the responses on the branch items of a problem
 * with the responses entered for them.
 */
public class StepGrader extends BaseGenerator {
    /**
     * Number of prepared responses flagged as different during the last partition.
     */
    private int correctCount;
    /**
     * Number of entered responses flagged as different, at positions compared during the last
     * partition.
     */
    private int matchCount;

    /**
     * Ignores its argument and returns the counter left by the last partition.
     */
    protected int countEntries(Vector edited) {
        return this.matchCount;
    }

    /**
     * Concatenates the description of each branch node; non-branch nodes add nothing.
     */
    protected String joinItems(Vector items) {
        String s = "";
        int nc = items.size();
        for (int i = 0; i < nc; i++) {
            Node node = (Node) items.elementAt(i);
            if (node.isBranch()) {
                EditableItem item = (EditableItem) node;
                s += item.describe(StringDecoder.decode(""));
            }
        }
        return s;
    }

    // Partition the current node tree by the grouped steps entered by users.
    protected void partition(Vector prepared, Vector entered, Vector correct, Vector missing, Vector extra) {
        // Both counters restart at zero, so each partition reflects only the current answer.
        this.correctCount = 0;
        this.matchCount = 0;
        // With nothing entered, every prepared response flagged as different is reported missing
        // and counted, while matchCount stays zero.
        if (entered.size() <= 0) {
            int nc = prepared.size();
            for (int i = 0; i < nc; i++) {
                Node node = (Node) prepared.elementAt(i);
                if (node.isBranch()) {
                    EditableItem item = (EditableItem) node;
                    Vector answers = item.getChoices();
                    int nr = answers.size();
                    for (int j = 0; j < nr; j++) {
                        Response response = (Response) answers.elementAt(j);
                        if (response.isDifferent()) {
                            missing.add(response);
                            this.correctCount++;
                        }
                    }
                }
            }
            return;
        }
        // This assumes entered has at least as many nodes as prepared, in the same order, and that
        // each entered branch has at least as many choices as its prepared twin; otherwise
        // elementAt throws.
        int nc = prepared.size();
        for (int i = 0; i < nc; i++) {
            Node pNode = (Node) prepared.elementAt(i);
            Node eNode = (Node) entered.elementAt(i);
            if (pNode.isBranch()) {
                EditableItem pItem = (EditableItem) pNode;
                EditableItem eItem = (EditableItem) eNode;
                Vector pAnswers = pItem.getChoices();
                Vector eAnswers = eItem.getChoices();
                int nc1 = pAnswers.size();
                for (int j = 0; j < nc1; j++) {
                    Response response = (Response) pAnswers.elementAt(j);
                    Response eResponse = (Response) eAnswers.elementAt(j);
                    // There are three outcomes. If both sides are flagged as different, the
                    // prepared response goes to correct when they match, and the entered one goes
                    // to extra otherwise. If only the prepared side is flagged, it goes to
                    // missing. If only the entered side is flagged, it goes to extra. For example,
                    // prepared flags [T, T, F] and entered [T, F, T], with the first pair
                    // matching, give correctCount 2, matchCount 2 and one each in correct, missing
                    // and extra.
                    if (response.isDifferent()) {
                        this.correctCount++;
                        if (eResponse.isDifferent()) {
                            this.matchCount++;
                            if (response.matches(eResponse))
                                correct.add(response);
                            else
                                extra.add(eResponse);
                        } else
                            missing.add(response);
                    } else if (eResponse.isDifferent()) {
                        this.matchCount++;
                        extra.add(eResponse);
                    }
                }
            }
        }
    }

    public static void main(String[] args) {
    }

    public StepGrader(ExamModel inSession, ExpressionProcessor inHandler, EventLogger recorder) {
        super(inSession, inHandler, recorder);
    }

    // Verify if the inputed answer fits this generator.
    //     in Answer submitted by the user
    // return true, if the answer matches this generator
    public boolean accepts(Answer in) {
        return false;
    }

    protected Vector readItems(NodeTree tree) {
        // Only the branch nodes of the tree are graded.
        return NodeTree.keepBranches(tree.getNodes());
    }

    /**
     * Ignores its argument and returns the number of prepared differing responses from the last
     * partition.
     */
    protected int countLines(Vector matches) {
        return this.correctCount;
    }

    // When acked, adds section 12 to the items; otherwise the base class handles it.
    protected void writeSeparator(Vector items, boolean acked) {
        if (acked)
            settings.appendEvents(items, 12);
        else
            super.writeSeparator(items, acked);
    }

    /**
     * The first element of the source's selection is itself used as the item list; an empty
     * selection yields a new empty vector.
     */
    protected Vector readItems(ExamModel source) {
        Vector blocks = source.getSelection();
        if (blocks.size() <= 0)
            return new Vector(2);
        return (Vector) blocks.firstElement();
    }

    /**
     * The tests run in order: a non-positive maxCount gives 5, then any valueCount gives 3. The
     * third test reads the matchCount field from the last partition, while the later test reads
     * the parameter of the same name. For example, maxCount 3, valueCount 0, field matchCount 0
     * and correctCount 2 give 3. A positive matchCount parameter gives 1 only when missCount and
     * clickCount are both 0.
     */
    protected int classify(int lf, int maxCount, int matchCount, int missCount, int clickCount, int valueCount) {
        if (maxCount <= 0)
            return 5;
        else if (valueCount > 0)
            return 3;
        else if (this.matchCount == 0)
            if (this.correctCount == 0)
                return 1;
            else
                return 3;
        else if (matchCount > 0)
            if (missCount == 0 && clickCount == 0)
                return 1;
            else
                return 2;
        else if (missCount > 0)
            return 3;
        else
            return 4;
    }

    protected boolean isIncluded(Answer inAnswer) {
        // Only Node answers are counted by this tutor.
        return inAnswer instanceof Node;
    }
}
