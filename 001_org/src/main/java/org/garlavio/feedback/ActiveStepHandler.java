package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.codegen.Attempt;
import org.garlavio.core.items.ExerciseItem;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.lookup.Branch;
import org.garlavio.lookup.Node;
import org.garlavio.lookup.TreeState;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * The ActiveStepHandler class processes a student attempt by comparing the
 * steps of the branch nodes.
 */
public class ActiveStepHandler extends AbstractTutorHandler {
    /**
     * Defines the constructor and default initialisations.
     * @param problem the student's result set
     * @param session current session being handled
     * @param logger the event recording facility
     */
    public ActiveStepHandler(ResultsModel problem, Document session,
                             EventLogger logger) {
        super(problem, session, logger);
    }

    /**
     * Gets the items that are the root of the node hierarchy.
     * @param state the tree state whose root items are to be retrieved
     * @return the root items for a state
     */
    protected Vector selectItems(TreeState state) {
        return TreeState.retainBranches(state.getNodes());
    }

    protected void recordFeedback(Vector feedback, boolean success) {
        if (success == true) {
            super.logger.appendEvents(feedback, 12);
        }
        else {
            // record an empty string
            super.recordFeedback(feedback, success);
        }
    }

    /**
     * Load the items passed into this handler.
     * @param problem the student's result set
     * @return the items for a state
     */
    protected Vector loadItems(ResultsModel problem) {
        Vector items = problem.getDetails();
        // use the first detail entry
        if (items.size() > 0) {
            return (Vector)items.firstElement();
        }
        // generate an empty list when nothing was loaded
        else {
            return new Vector(2);
        }
    }

    /**
     * Extracts the text representation of the given items.
     * @param items the items to be transformed
     * @return a string containing the text representation of the list of items
     */
    protected String concatenateElements(Vector items) {
        String text = EMPTY;
        int size = items.size();
        for (int index = 0; index < size; index++) {
            Node info = (Node)items.elementAt(index);
            // only branches are described
            if (info.isBranch()) {
                text = text + ((Branch)info).describe(StringDecoder.xorDecode(""));
            }
        }
        return text;
    }

    private int matchedSteps;

    /**
     * The main program for the ActiveStepHandler class
     */
    public static void main(String[] args) {
        // method stub
    }

    private int activeSteps;

    public boolean acceptsItem(ExerciseItem item) {
        return false;
    }

    protected void distributeItems(Vector selected, Vector loaded,
                                   Vector first, Vector second, Vector third) {
        activeSteps = matchedSteps = 0;

        // loading nothing means everything is new
        if (loaded.size() <= 0) {
            int size = selected.size();
            for (int index = 0; index < size; index++) {
                Node info = (Node)selected.elementAt(index);
                // examine the steps for each of the latest levels
                if (info.isBranch()) {
                    Vector children = ((Branch)info).children();
                    int count = children.size();
                    for (int node = 0; node < count; node++) {
                        Attempt step = (Attempt)children.elementAt(node);
                        if (step.isChanged()) {
                            third.add(step);
                            activeSteps++;
                        }
                    }
                }
            }
            return;
        }

        // find the equivalent step in the loaded item
        int size = selected.size();
        for (int index = 0; index < size; index++) {
            Node previous = (Node)selected.elementAt(index);
            Node original = (Node)loaded.elementAt(index);

            if (previous.isBranch()) {
                Vector children = ((Branch)previous).children();
                Vector snapshot = ((Branch)original).children();
                int count = children.size();
                for (int node = 0; node < count; node++) {
                    Attempt step = (Attempt)children.elementAt(node);
                    Attempt past = (Attempt)snapshot.elementAt(node);
                    // work currently has text
                    if (step.isChanged()) {
                        activeSteps++;
                        // something loaded with text
                        if (past.isChanged()) {
                            matchedSteps++;
                            // match current text with loaded text
                            if (step.sameAs(past)) {
                                first.add(step);
                            }
                            else {
                                second.add(past);
                            }
                        }
                        else {
                            third.add(step);
                        }
                    }
                    // use the loaded step instead of current blank
                    else if (past.isChanged()) {
                        matchedSteps++;
                        second.add(past);
                    }
                }
            }
        }
    }

    /**
     * Determines the actual result of processing the current set of selected
     * and loaded items.
     * @param attempted number of items selected from the document
     * @param previous number of items loaded
     * @param correct number of current steps equal to the loaded ones
     * @param missing number of loaded steps that differ or have no current text
     * @param incorrect number of current steps without loaded text
     * @param extra number of loaded items not valid for this handler
     * @return the result of this attempt
     */
    protected int chooseOutcome(int attempted, int previous,
                                int correct, int missing, int incorrect,
                                int extra) {
        // nothing was loaded
        if (previous <= 0)
            return 5;
        // some loaded items are not valid
        else if (extra > 0)
            return 3;
        // no loaded step has text
        else if (0 == matchedSteps) {
            // no current step has text either
            if (0 == activeSteps)
                return 1;
            else
                return 3;
        }
        // some steps are the same as the loaded ones
        else if (correct > 0) {
            if ((0 == incorrect) && (0 == missing))
                return 1;
            else
                return 2;
        }
        // some loaded steps differ
        else if (missing > 0)
            return 3;
        else
            return 4;
    }

    /**
     * Tells whether the given item is useful to the student.
     * @param item the item to be validated
     * @return a flag to signal whether the item should be processed
     */
    protected boolean isValid(ExerciseItem item) {
        return item instanceof Node;
    }

    /**
     * Gives the number of loaded steps with text.
     * @param items the loaded items
     * @return the number of matched steps in this state
     */
    protected int countElements(Vector items) {
        return matchedSteps;
    }

    /**
     * Gives the number of current steps with text.
     * @param items the selected items
     * @return the number of modified steps in this state
     */
    protected int countItems(Vector items) {
        return activeSteps;
    }
}
