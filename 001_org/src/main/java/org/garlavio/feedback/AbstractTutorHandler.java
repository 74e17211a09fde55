package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.items.ExerciseItem;
import org.garlavio.data.Attempt;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.TreeState;
import org.garlavio.parser.Exercise;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * The AbstractTutorHandler class is an abstract base for classes that handle
 * processing a student attempt.
 */
public abstract class AbstractTutorHandler implements StageConstants {
    /**
     * The result of the processed work.
     */
    protected Vector results;

    /**
     * The session containing the current document.
     */
    protected Document session;

    /**
     * The current tree state storing the attempt.
     */
    protected TreeState state;

    /**
     * The current score and statistics.
     */
    protected ResultsModel problem;

    /**
     * Event logger where the observable events are recorded
     */
    protected EventLogger logger;

    /**
     * The feedback to be given to the student.
     */
    protected Vector feedback;

    /**
     * Constant for empty strings.
     */
    public static final String EMPTY = "";

    /**
     * Messages for each type of defined outcomes.
     */
    private static final String[] messages = {
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode("")
    };

    /**
     * This method defines the signature of the main processing method.
     * Concrete component handlers should override the distributeItems method
     * to complete their specific implementation.
     */
    public void processAttempt() {
        // get the selected and loaded data
        Vector selected = selectItems(state);
        Vector loaded = loadItems(problem);

        // create special categories for level management
        Vector first = new Vector(2, 1);
        Vector second = new Vector(2, 1);
        Vector third = new Vector(2, 1);

        // copy the loaded items and take out those not valid for this handler
        Vector covered = (Vector)loaded.clone();
        Vector pending = extractUnmatched(covered);

        // distribute the selected and loaded items
        distributeItems(selected, covered, first, second, third);

        // determine the outcome of the attempt
        int outcome = chooseOutcome(selected.size(),
                                    loaded.size(),
                                    first.size(),
                                    second.size(),
                                    third.size(),
                                    pending.size());

        // summarize the outcome
        feedback = new Vector(3, 1);
        feedback.addElement(messages[outcome]);

        // show the loaded items except for outcomes 5 and 4
        if ((outcome != 5) &&
            (outcome != 4)) {

            StringBuffer answer = new StringBuffer(StringDecoder.xorDecode(""));
            answer.append(concatenateElements(loaded));
            feedback.addElement(answer.toString());
        }

        // add the last attempt's details
        StringBuffer last = new StringBuffer(StringDecoder.xorDecode(""));
        last.append(concatenateElements(selected));
        feedback.addElement(last.toString());

        // log the selected items
        logger.appendEvents(selected, 13);

        // store the details of the current work
        recordFeedback(loaded, outcome != 5);

        // show the outcome of the attempt
        Vector special = new Vector(1);
        special.addElement(messages[outcome]);
        logger.appendEvents(special, 3);

        // record the level details
        Exercise working = session.getWorking();
        processLevel(working, selected, covered, first, second, third, outcome);

        // update the student's record
        problem.resetStats();
        Attempt latest = new Attempt(working.getScore(),
                                     countItems(selected),
                                     countElements(loaded),
                                     first.size(),
                                     second.size() + pending.size(),
                                     third.size(),
                                     outcome);
        problem.addAttempt(latest);

        // let subclasses collect their results
        collectResults(selected, covered, feedback);

        // prepare the state items and select the results from them
        SymbolFactory.applyToAll(selected = collectStateItems());
        results = selector.evaluate(selected);
    }

    /**
     * This method updates the components of the current results
     * @param selected the items selected for processing in this attempt
     * @param loaded the loaded items valid for this handler
     * @param results the results vector to be updated
     */
    protected void collectResults(Vector selected, Vector loaded,
                                  Vector results) {

    }

    /**
     * Gets the results gathered and processed by this handler.
     * @return the results
     */
    public Vector getResults() {
        return results;
    }

    /**
     * Concatenates the string representation of a list of items into a single
     * string.
     * @param items the items to be transformed
     * @return a string containing the cumulative string representation of the
     * list of items
     */
    protected String concatenateElements(Vector items) {
        String text = EMPTY;
        int size = items.size();
        for (int index = 0; index < size; index++) {
            text = text + ((ExerciseItem)items.elementAt(index)).toString() +
                   StringDecoder.xorDecode("");
        }
        return text;
    }

    /**
     * Confirms if there are items to proceed with.
     * @param loaded the loaded items
     * @return true if there are valid items to continue with, false otherwise
     */
    protected boolean canProceed(Vector loaded) {
        // turned off by the session setting
        if (!SessionSettings.diagnosisDefault) {
            return false;
        } else if (loaded.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Passes each item of the provided list to the problem model with the given type.
     * @param items the items to be recorded
     * @param type the type of source of the messages
     */
    protected void recordItems(Vector items, int type) {
        int size = items.size();
        for (int index = 0; index < size; index++) {
            problem.announce((String)items.elementAt(index), type);
            if (SessionSettings.debugMode) {
                System.out.println(((String)items.elementAt(index)) +
                                   StringDecoder.xorDecode("") + type);
            }
        }
    }

    protected Vector loadItems(ResultsModel problem) {
        return problem.getDetails();
    }

    /**
     * Initialises every component comprising the problem, student and working area.
     */
    public void initState() {
        problem.initTracker();
        state = new TreeState();
        session.renderTree(state);
    }

    /**
     * Counts the selected items.
     * @param selected the items to be counted
     * @return the number of items
     */
    protected int countItems(Vector selected) {
        return selected.size();
    }

    /**
     * Logs the given items, or an empty string in their place.
     * @param feedback the loaded items to be recorded
     * @param success a flag indicating whether the items themselves are logged
     */
    protected void recordFeedback(Vector feedback, boolean success) {
        if (success == true)
            logger.appendEvents(feedback, 12);
        else {
            Vector empty = new Vector(2, 1);
            empty.addElement(EMPTY);
            logger.appendEvents(empty, 12);
        }
    }

    /**
     * Gets the items held by the current state.
     * @return a vector of items from the state
     */
    protected Vector collectStateItems() {
        return state.peekState();
    }

    /**
     * Extracts the items that are not valid for this handler from the loaded set.
     * @param items the loaded items
     * @return a vector of unmatched items
     */
    private Vector extractUnmatched(Vector items) {
        Vector pending = new Vector(3, 2);
        int index = 0;
        int size = items.size();
        while (index < size) {
            ExerciseItem item = (ExerciseItem)items.elementAt(index);
            if (!isValid(item)) {
                pending.addElement(items.elementAt(index));
                items.removeElementAt(index);
                index--;
                size--;
            }
            index++;
        }
        return pending;
    }

    /**
     * The main program for the AbstractTutorHandler class
     */
    public static void main(String[] args) {
        // method stub
    }

    /**
     * Checks whether the given item is valid for this handler.
     * @param item the object being evaluated or analysed
     * @return the predicate result value
     */
    protected boolean isValid(ExerciseItem item) {
        return true;
    }

    /**
     * Decides which items the student has got correct.
     * @param selected the items selected from the given document
     * @param loaded the loaded items valid for this handler
     * @param first the first container to be filled
     * @param second the second container to be filled
     * @param third the third container to be filled
     */
    protected abstract void distributeItems(Vector selected, Vector loaded,
                                            Vector first, Vector second,
                                            Vector third);

    /**
     * Determines the actual result of processing the current set of selected
     * and loaded items.
     * @param attempted number of items selected from the document
     * @param previous number of items loaded
     * @param correct number of items in the first container
     * @param missing number of items in the second container
     * @param incorrect number of items in the third container
     * @param extra number of loaded items not valid for this handler
     * @return the result of this attempt
     */
    protected int chooseOutcome(int attempted, int previous,
                                int correct, int missing, int incorrect,
                                int extra) {
        // nothing loaded
        if (previous <= 0)
            return 5;
        // some loaded items are not valid
        else if (extra > 0)
            return 3;
        // everything matched
        else if ((correct == attempted) && (correct == previous))
            return 1;
        // every loaded item is in the second container
        else if (previous == missing)
            return 3;
        else
            return 2;
    }

    /**
     * Passes the exercise texts to the problem model for the given outcome.
     * @param current the current exercise
     * @param selected the selected items
     * @param loaded the loaded items valid for this handler
     * @param first the first container
     * @param second the second container
     * @param third the third container
     * @param outcome the result of this attempt
     */
    protected void processLevel(Exercise current, Vector selected,
                                Vector loaded, Vector first,
                                Vector second, Vector third, int outcome) {
        Vector flatten = Exercise.expandList(current.getBodyText());
        recordItems(flatten, 0);
        recordItems(flatten, outcome);
        // include the level's heading
        if (1 == outcome) {
            flatten = Exercise.expandList(current.getHeading());
            recordItems(flatten, 0);
            recordItems(flatten, outcome);
        }
        else if (3 == outcome) {
            flatten = Exercise.expandList(current.getPrompt());
            recordItems(flatten, 0);
            recordItems(flatten, outcome);
        }
    }

    /**
     * Represents the selection of items from some incoming data vector.
     * @param state the tree state containing the selected items
     * @return the results of the selection
     */
    protected abstract Vector selectItems(TreeState state);

    /**
     * Selects the items from the current state.
     * @return the selected items
     */
    public Vector computeResults() {
        return selectItems(state);
    }

    /**
     * Gets the feedback generated from the last evaluation.
     * @return the captured feedback
     */
    public Vector getFeedback() {
        return feedback;
    }

    /**
     * Defines the constructor and performs the initialisation tasks.
     * @param problem the student's result set
     * @param session current session being handled
     * @param logger the event recording facility
     */
    public AbstractTutorHandler(ResultsModel problem, Document session,
                                EventLogger logger) {
        selector = new StepSelector(problem);
        this.problem = problem;
        this.session = session;
        this.logger = logger;
    }

    /**
     * Tells whether the handler accepts the given item.
     * @param item the object being evaluated or analysed
     * @return the predicate result value
     */
    public abstract boolean acceptsItem(ExerciseItem item);

    /**
     * Counts the number of result elements in the provided list.
     * @param elements the items to be counted
     * @return number of elements in this vector
     */
    protected int countElements(Vector elements) {
        return elements.size();
    }

    protected Vector pending;

    protected StepSelector selector;
}
