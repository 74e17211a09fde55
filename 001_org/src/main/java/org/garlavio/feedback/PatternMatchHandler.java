package org.garlavio.feedback;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.app.model.AnswerView;
import org.garlavio.core.items.ExerciseItem;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.document.Symbols;
import org.garlavio.lookup.TreeState;
import org.garlavio.ui.answer.AnswerUtils;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * The PatternMatchHandler class extracts the functionality
 * from the various tutor classes for processing a student attempt.
 */
public class PatternMatchHandler extends AbstractTutorHandler {

    private Vector matchItems(Vector answers, Vector patterns) {
        int upper = answers.size();
        Vector results = new Vector(upper);
        // find which items satisfies of the pattern
        int previous = patterns.size() - 1;
        for (int index = 0; index < upper; index++) {
            // take the last pattern covered by this answer
            AnswerView now = (AnswerView)answers.elementAt(index);
            for (int node = previous; node >= 0; node--) {
                AnswerView past = (AnswerView)patterns.elementAt(node);
                if (now.covers(past)) {
                    // transfer the item to the results container
                    results.addElement(past);
                    break;
                }
            }
        }

        if (answers.size() != results.size()) {
            System.out.println(StringDecoder.xorDecode("") +
                               answers.size() +
                               StringDecoder.xorDecode("") +
                               results.size() +
                               StringDecoder.xorDecode("") +
                               patterns.size() +
                               StringDecoder.xorDecode(""));
        }
        return results;
    }

    public PatternMatchHandler(ResultsModel problem, Document session,
                               EventLogger logger) {
        super(problem, session, logger);
    }

    protected Vector selectItems(TreeState state) {
        return AnswerUtils.collectChoices(super.session);
    }

    /**
     * Classify the selected items by the patterns they cover.
     * @param selected the items selected for processing
     * @param covered the loaded items valid for this handler
     * @param first the container receiving the accepted items
     * @param second the container receiving the other matched items
     * @param third not used by this handler
     */
    protected void distributeItems(Vector selected, Vector covered,
                                   Vector first, Vector second, Vector third) {
        Vector previous = (Vector)selected.clone();
        covered = matchItems(selected, covered);
        int notes = covered.size();
        int node = 0;
        // examine each note to see if it should be evaluated
        while (node < notes) {
            AnswerView now = (AnswerView)covered.elementAt(node);
            // accepted item
            if (matchesAny(now)) {
                first.addElement(now);
            }
            else {
                second.addElement(now);
            }
            node++;
        }

        System.out.println(StringDecoder.xorDecode("") +
                           first.size() +
                           "" +
                           previous.size() +
                           StringDecoder.xorDecode("") +
                           second.size() +
                           StringDecoder.xorDecode(""));
    }

    /**
     * Tells whether the item matches its pattern or passes the answer check.
     * @param now the item to be checked
     * @return the predicate result value
     */
    private boolean matchesAny(AnswerView now) {
        // direct comparison between the answer text and the pattern
        if (matchesText(now)) {
            return true;
        }
        // check the answer through the item's symbols
        if (verifyAnswer(now)) {
            return true;
        }
        return false;
    }

    /**
     * Checks the answer text against the label using the item's symbols.
     * @param source the item to be checked
     * @return the predicate result value
     */
    private boolean verifyAnswer(AnswerView source) {
        String label = source.getLabel().trim();
        if (label.equals(EMPTY))
            return false;

        String actual = source.getAnswerText().trim();
        if (actual.equals(EMPTY))
            return false;

        Symbols test = source.getSymbols();
        System.out.println(StringDecoder.xorDecode("") + test.toString());

        return test.createResult(label, actual, null).isCorrect();
    }

    public boolean acceptsItem(ExerciseItem item) {
        if (item instanceof AnswerView)
            return matchesAny((AnswerView)item);
        return false;
    }

    /**
     * Checks whether the answer text consists of the parts of the pattern.
     * @param source the item to be checked
     * @return the predicate result value
     */
    private boolean matchesText(AnswerView source) {
        String pattern = source.getPattern().trim();
        String actual = source.getAnswerText().trim();
        source.getLabel();

        if (actual.equals(EMPTY))
            return false;
        // direct comparison
        else if (actual.equals(pattern))
            return true;

        // examine every parts of the mask as separate field
        String[] masks = pattern.split(StringDecoder.xorDecode(""));
        int upper = Array.getLength(masks);
        for (int index = 0; index < upper; index++)
            if (!masks[index].equals(EMPTY)) {
                // nothing left to compare against
                if (actual.equals(EMPTY))
                    return false;
                else
                    if (!actual.startsWith(masks[index]))
                        return false;
                    else
                        actual = actual.substring(masks[index].length()).trim();
            }

        // something still remains despite having consumed all the items
        if (!actual.equals(EMPTY))
            return false;

        // item matches from every point of view
        return true;
    }

    /**
     * The main program for the PatternMatchHandler class
     */
    public static void main(String[] args) {
    }

    /**
     * Collects the items from last to first, skipping those covered by an item
     * already collected.
     * @param items the items to be examined
     * @return the collected items
     */
    private Vector collectUncovered(Vector items) {
        int upper = items.size();

        Vector results = new Vector(upper);
        for (int index = upper - 1; index >= 0; index--) {
            AnswerView now = (AnswerView)items.elementAt(index);
            // do not process duplicate objects
            boolean match = false;
            for (int node = 0, limit = results.size(); node < limit; node++) {
                AnswerView past = (AnswerView)results.elementAt(node);

                // this item is already covered
                if (past.covers(now)) {
                    match = true;
                    break;
                }
            }
            // this is a unique item
            if (!match) {
                results.addElement(now);
            }
        }
        return results;
    }
}
