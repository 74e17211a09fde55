package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.data.ResultsModel;
import org.garlavio.filter.TreeFilter;

/**
 * The StepSelector class chooses the nodes that may broadcast information to the student.
 */
public class StepSelector {

    /**
     * Attached problem set
     */
    private ResultsModel problem;

    private boolean dirty;

    /**
     * Index set through setIndex
     */
    private int index;

    /**
     * Last mode applied to the model
     */
    private int lastMode;

    /**
     * Clears the dirty flag.
     * @param cached the previous set of items
     * @return the given vector
     */
    private Vector clearDirty(Vector cached) {
        dirty = false;
        return cached;
    }

    /**
     * Creates the selector and initialises the state data.
     * @param problem the data repository
     */
    public StepSelector(ResultsModel problem) {
        this.problem = problem;
        lastMode = -1000;
        index = -1;
        dirty = false;
        evaluator = new TreeFilter();
    }

    /**
     * The main program for the StepSelector class
     */
    public static void main(String[] args) {
        // method stub
    }

    /**
     * Evaluates the given items again if the feedback mode changed since the
     * last evaluation, otherwise returns the previous results.
     * @param items the candidate items to be evaluated
     * @param previous the results from the last evaluation
     * @return the selected items
     */
    public Vector chooseResult(Vector items, Vector previous) {
        // feedback mode changed so the rules must be reapplied
        if (SessionSettings.feedbackAmountDefault != lastMode) {
            return evaluate(items);
        }
        // index changed so the dirty flag is cleared
        else if (dirty) {
            return clearDirty(previous);
        }
        // nothing requires reapplication of the last rule
        return previous;
    }

    /**
     * Filters the given items using the current feedback mode.
     * @param items the candidate items to be evaluated
     * @return the filtered items
     */
    public Vector evaluate(Vector items) {
        lastMode = SessionSettings.feedbackAmountDefault;


        return evaluator.applyFilter(items, lastMode);
    }

    /**
     * Stores the given index and marks the selector as dirty.
     * @param index the item to be examined
     */
    public void setIndex(int index) {
        this.index = index;
        dirty = true;
    }

    TreeFilter evaluator;
}
