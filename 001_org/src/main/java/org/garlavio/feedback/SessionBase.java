/*
 * Runs one evaluation of a learner's attempt: it renders the document's tree into a fresh
 * TreeState, lets a subclass pick the expected items and split them against the recorded answers,
 * classifies the outcome with a StageConstants code, and builds the feedback text. The same pass
 * logs to the event tracker, announces items to the results model, stores an Attempt and updates
 * the selected step through StepSelector. setDataSource must supply the document before evaluate
 * or loadSequence runs. evaluate must run before getSelected, which reads the TreeState kept in
 * sequence.
 */
package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.lookup.TreeState;

public abstract class SessionBase implements StageConstants {

    protected org.garlavio.data.ResultsModel session;
    protected org.garlavio.document.Document dataSource;
    protected org.garlavio.ui.log.EventLogger tracker;
    /**
     * Feedback headings indexed by the classification code; the six entries cover codes 0 through
     * 5, which includes every value classifyResult returns.
     */
    private static final String[] messages = {unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode("")};
    protected StepSelector selector;
    /**
     * Null until evaluate runs; then holds the heading, the answer line unless there was no
     * answer, and the expected line.
     */
    protected Vector feedback;
    protected TreeState sequence;
    public static final String EMPTY_TEXT = "";

    public void evaluate() {
        sequence = new TreeState();
        dataSource.renderTree(sequence);
        Vector items = selectItems(sequence);
        Vector attemptItems = readItems(session);
        Vector mainHeading = new Vector(2, 1);
        Vector secondary = new Vector(2, 1);
        Vector done = new Vector(2, 1);
        // The three empty vectors are filled by the subclass; only their sizes feed
        // classifyResult.
        distributeItems(items, attemptItems, mainHeading, secondary, done);
        int level = classifyResult(items.size(), attemptItems.size(), mainHeading.size(), secondary.size(), done.size());
        feedback = new Vector(3, 1);
        feedback.addElement(messages[level]);
        // With no answer (TYPE_FIVE) the answer line is left out, so feedback holds two strings
        // instead of three.
        if (level != TYPE_FIVE) {
            feedback.addElement(new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(joinItems(attemptItems)).toString());
        }
        feedback.addElement(new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(joinItems(items)).toString());
        tracker.appendEvents(items, 13);
        // The flag is true exactly when attemptItems is non-empty, because classifyResult returns
        // TYPE_FIVE only for zero answers.
        logAnswerState(attemptItems, (level != TYPE_FIVE));
        Vector feedbackItems = new Vector(1);
        feedbackItems.addElement(messages[level]);
        tracker.appendEvents(feedbackItems, 3);
        org.garlavio.parser.Exercise activeStage = dataSource.getWorking();
        recordStage(activeStage, items, attemptItems, mainHeading, secondary, done, level);
        session.resetStats();
        org.garlavio.data.Attempt currentAttempt = new org.garlavio.data.Attempt(activeStage.getScore(), items.size(), attemptItems.size(), mainHeading.size(), secondary.size(), done.size(), level);
        session.addAttempt(currentAttempt);
        onItemsReady(items, attemptItems, feedback);
        // Step selection uses the state left on sequence after renderTree and the subclass
        // selection; getSelected later reuses this state and the stored selection.
        Vector stateItems = sequence.peekState();
        selected = selector.evaluate(stateItems);
        session.initTracker();
    }

    /**
     * Repeats the first steps of evaluate with a local TreeState, so the sequence field that
     * getSelected reads is not replaced.
     */
    public Vector loadSequence() {
        TreeState sequence = new TreeState();
        dataSource.renderTree(sequence);
        Vector items = selectItems(sequence);
        return items;
    }

    /**
     * Hook run after the attempt is stored and before step selection; it does nothing by default.
     */
    protected void onItemsReady(Vector items, Vector attemptItems, Vector feedback) {
    }

    /**
     * The flag only says whether any answer exists; with none, one EMPTY_TEXT entry is logged
     * under the same code 12, so an answer event is still written.
     */
    protected void logAnswerState(Vector attemptItems, boolean correct) {
        if (correct) {
            tracker.appendEvents(attemptItems, 12);
        } else {
            Vector empty = new Vector(2, 1);
            empty.addElement(EMPTY_TEXT);
            tracker.appendEvents(empty, 12);
        }
    }

    protected abstract void distributeItems(Vector selected, Vector results, Vector mainHeading, Vector secondary, Vector done);

    public Vector getFeedback() {
        return feedback;
    }

    /**
     * Appends each item's toString followed by a fixed separator; an empty vector yields
     * EMPTY_TEXT, and an element that is not an ExerciseItem raises ClassCastException.
     */
    protected String joinItems(Vector items) {
        String result = EMPTY_TEXT;
        int limit = items.size();
        int i = 0;
        while (i < limit) {
            result = new StringBuffer(String.valueOf(result)).append(((org.garlavio.core.items.ExerciseItem) items.elementAt(i)).toString()).append(unnamed.StringDecoder.xorDecode("")).toString();
            i++;
        }
        return result;
    }

    /**
     * Announces each entry to the results model under the given stage code; entries must be
     * Strings.
     */
    protected void logItems(Vector items, int stage) {
        int i = 0;
        for (int limit = items.size(); (i < limit); i++) {
            session.announce((String) items.elementAt(i), stage);
            if (SessionSettings.debugMode) {
                String info = new StringBuffer(String.valueOf((String) items.elementAt(i))).append(unnamed.StringDecoder.xorDecode("")).append(stage).toString();
                System.out.println(info);
            }
        }
    }

    public void setDataSource(org.garlavio.document.Document dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * False whenever diagnosis is off in SessionSettings; otherwise true only for a non-empty
     * answer vector.
     */
    protected boolean hasAnswers(Vector attemptItems) {
        if (!SessionSettings.diagnosisDefault) {
            return false;
        }
        {
            if (attemptItems.size() <= 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    protected abstract Vector selectItems(TreeState sequence);

    // Classifies the attempt: no answer, fully matching, nothing matched, or partly matching.
    protected int classifyResult(int selectedCount, int attemptCount, int primaryCount, int secondaryCount, int doneCount) {
        // Having no answer outranks every other test, even when nothing was expected.
        if (attemptCount <= 0) {
            return TYPE_FIVE;
        }
        // All expected items and all answers must be paired: 3 expected, 3 answers and 3 matched
        // give TYPE_ONE, while 3 expected, 4 answers and 3 matched fall through.
        if ((primaryCount == selectedCount) && (primaryCount == attemptCount)) {
            return TYPE_ONE;
        }
        // With 2 answers and a secondary count of 2 the result is TYPE_THREE; a mix such as 1
        // matched and 1 secondary is TYPE_TWO.
        if (attemptCount == secondaryCount) {
            return TYPE_THREE;
        } else {
            return TYPE_TWO;
        }
    }

    public static void main(String[] args) {
    }

    public SessionBase(org.garlavio.data.ResultsModel session, org.garlavio.ui.log.EventLogger tracker) {
        this.session = session;
        this.tracker = tracker;
        // The selector works on the same results model as this session.
        selector = new StepSelector(this.session);
    }
    protected Vector selected;

    /**
     * Needs an earlier evaluate because it reads sequence; the previous selection is passed to
     * chooseResult and replaced by its result.
     */
    public Vector getSelected() {
        Vector stateItems = sequence.peekState();
        selected = selector.chooseResult(stateItems, selected);
        return selected;
    }

    /**
     * Each expanded list is announced twice, first under code 0 and then under the classification
     * code. TYPE_ONE adds the heading list, TYPE_THREE the prompt list, and other codes log only
     * the body text.
     */
    protected void recordStage(org.garlavio.parser.Exercise stage, Vector selected, Vector results, Vector mainHeading, Vector secondary, Vector done, int stageCode) {
        Vector working = org.garlavio.parser.Exercise.expandList(stage.getBodyText());
        logItems(working, 0);
        logItems(working, stageCode);
        if (TYPE_ONE == stageCode) {
            Vector subHeading = org.garlavio.parser.Exercise.expandList(stage.getHeading());
            logItems(subHeading, 0);
            logItems(subHeading, stageCode);
        } else if (TYPE_THREE == stageCode) {
            working = org.garlavio.parser.Exercise.expandList(stage.getPrompt());
            logItems(working, 0);
            logItems(working, stageCode);
        }
    }

    /**
     * By default the results model's details are the answers; subclasses may override this to read
     * them elsewhere.
     */
    protected Vector readItems(org.garlavio.data.ResultsModel session) {
        return session.getDetails();
    }
}
