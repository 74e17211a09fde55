package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.exam.ExamModel;
import org.garlavio.filter.TokenFilter;

/**
 * Runs the feedback engine over the lines when needed.
 */
public class StepController {
    // The exam model
    private ExamModel project;
    // The selected phase
    private int selection;
    // Controls feedback engine
    TokenFilter engine;
    // Set if feedback needs to be requested
    private boolean pending;
    // The feedback amount used for the last filtering
    private int phase;

    /**
     * Sets the currently selected phase for which feedback is requested.
     * 
     * @param selection - the key for the selected phase
     */
    public void select(int selection) {
        this.selection = selection;
        pending = true;
    }

    /**
     * Primary constructor.
     * 
     * @param exam - the exam model
     */
    public StepController(ExamModel exam) {
        project = exam;
        phase = -1000;
        selection = -1;
        pending = false;

        // Initialize the feedback engine
        engine = new TokenFilter();
    }

    /**
     * Filters the lines with the current feedback amount
     */
    public Vector run(Vector lines) {
        // Remember the feedback amount used
        phase = TutorSettings.defaultFeedbackAmount;

        // activate the feedback engine
        return engine.filter(lines, phase);
    }

    /**
     * Empty entry point
     */
    public static void main(String[] args) {

    }

    /**
     * Clears the pending flag and returns the lines unchanged
     */
    private Vector passThrough(Vector lines) {
        pending = false;
        return lines;
    }

    /**
     * Main processing routine for the class. Filters the lines again if the
     * feedback amount has changed.
     */
    public Vector process(Vector uaLines, Vector filtered) {
        // If feedback amount has changed, filter the incoming lines
        if (TutorSettings.defaultFeedbackAmount != phase)
            return run(uaLines);
        else // feedback quantity stays the same
        if (pending)
            return passThrough(filtered);
        else
            // Nothing changed, there will be no need for processing this round
            return filtered;
    }

}
