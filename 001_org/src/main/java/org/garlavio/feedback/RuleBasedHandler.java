package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.TextUtils;
import org.garlavio.core.items.ExerciseItem;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.lookup.TreeState;
import org.garlavio.parsing.GroupList;
import org.garlavio.parsing.TreeBuilder;
import org.garlavio.report.message.Message;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * The RuleBasedHandler implements the processing to perform when the student
 * submits a calculation, including scoring and giving feedback.
 */
public class RuleBasedHandler extends AbstractTutorHandler {
    /**
     * Selects which of the two Message comparisons is used.
     */
    public static boolean strictMatching = true;

    /**
     * Loader of the rule files.
     */
    private static TreeBuilder ruleLoader;

    /**
     * Tells whether the given items are worth processing for this handler.
     * @param item the item to be tested
     * @return a flag to indicate whether the items should be maintained
     */
    protected boolean isValid(ExerciseItem item) {
        return (item instanceof Message);
    }

    /**
     * Confirms if there are items to proceed with.
     * @param items the loaded items
     * @return true if there are valid items to continue with, false otherwise
     */
    protected boolean canProceed(Vector items) {
        if (!super.canProceed(items)) {
            return false;
        // the first item is the empty message
        } else if (((Message)items.firstElement()) == Message.NONE) {
            return false;
        }
        return true;
    }

    /**
     * Applies the rules to the given details and loaded items.
     */
    public Vector evaluateAttempt(Vector details, Vector loaded) {
        Vector current = new Vector(5, 2);
        super.session.renderPages(current);
        if (SessionSettings.debugMode) {
            TextUtils.printSection(StringDecoder.xorDecode(""), details);
            TextUtils.printSection(StringDecoder.xorDecode(""), loaded);
        }

        // gather the data the rules work on
        GroupList pool = new GroupList(super.session.getWorking().getScore(),
                                       current,
                                       details,
                                       loaded);
        // apply the rules against this data
        Vector match = ruleLoader.buildTree(pool);
        if (SessionSettings.debugMode) {
            pool.printAll();
            ruleLoader.printList(match);
        }
        return match;
    }

    /**
     * Tells whether the handler accepts the given item.
     * @param item the object being evaluated or analysed
     * @return the predicate result value
     */
    public boolean acceptsItem(ExerciseItem item) {
        return false;
    }

    protected void distributeItems(Vector selected, Vector covered,
                                   Vector first, Vector second, Vector third) {
        int numLevels = selected.size();
        int numCurrent = covered.size();

        // compare only up to the shorter list
        int numLevel = numLevels;
        if (numCurrent < numLevel)
            numLevel = numCurrent;

        // find the index at which the different items start
        int node = 0;
        while (node < numLevel) {
            Message now = (Message)selected.elementAt(node);
            Message was = (Message)covered.elementAt(node);
            if (matchesPair(now, was))
                node++;
            else
                break;
        }

        // split the items at that index
        int notes = node;
        for (node = 0; node < notes; node++)
            first.addElement(covered.elementAt(node));
        for (node = notes; node < numCurrent; node++)
            second.addElement(covered.elementAt(node));
        for (node = notes; node < numLevels; node++)
            third.addElement(selected.elementAt(node));
    }

    /**
     * The main program for the RuleBasedHandler class.
     */
    public static void main(String[] args) {
        // method stub
    }

    /**
     * Defines the constructor which sets up the rule loader.
     * @param problem the student's result set
     * @param session the current session containing the document
     * @param logger the event recording facility
     */
    public RuleBasedHandler(ResultsModel problem, Document session,
                            EventLogger logger) {
        super(problem, session, logger);

        // the rule files to load
        Vector files = new Vector();
        files.addElement("RBForLoop.txt");
        files.addElement("RBOutput.txt");
        files.addElement(EMPTY);
        files.addElement("RBWhile.txt");
        files.addElement("RBDoWhile.txt");
        files.addElement("RBIfElse.txt");
        ruleLoader = new TreeBuilder("data/system/tutor/rbes", files);
    }

    protected Vector selectItems(TreeState state) {
        return state.getSelection();
    }

    /**
     * Compare two Message objects with the comparison chosen by strictMatching.
     * @param message the first message
     * @param item the other message
     * @return the comparison result
     */
    private boolean matchesPair(Message message, Message item) {
        if (strictMatching) {
            if (message.isSameAs(item)) {
                return true;
            }
        }
        else if (message.isEqualTo(item)) {
            return true;
        }

        return false;
    }
}
