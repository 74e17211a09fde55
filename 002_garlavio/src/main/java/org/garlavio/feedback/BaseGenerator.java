package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.quiz.Item;
import org.garlavio.core.answer.Answer;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.ScoreRecord;
import org.garlavio.ui.log.EventLogger;

/**
 * This class uses a template method design pattern: it specifies the
 * steps of the generation and lets subclasses perform individual steps.
 */
public abstract class BaseGenerator implements StatementKinds {

    /**
     * The exam model
     */

    protected ExamModel project;
    protected ExpressionProcessor workspace;

    private static final String[] LABELS = { unnamed.StringDecoder
            .unscramble(""), unnamed.StringDecoder
            .unscramble(""), unnamed.StringDecoder
            .unscramble(""), unnamed.StringDecoder
            .unscramble(""),
            unnamed.StringDecoder.unscramble(""),
            unnamed.StringDecoder.unscramble("") };

    public static final String EMPTY_TEXT = "";

    protected NodeTree context;
    protected Vector output;

    protected EventLogger settings;

    protected Vector results;

    /**
     * Runs the feedback engine over the collected items.
     */
    protected StepController engine;

    /**
     * The final outputs of the feedback engine.
     */
    protected Vector result;

    public Vector getItems() {

        return readItems(context);
    }

    public Vector getOutput() {
        return output;

    }

    /**
     * Primary constructor.
     * 
     * @param m
     *            - the exam model
     * @param sp
     *            - the expression processor
     * @param s
     *            - the event logger
     */
    public BaseGenerator(ExamModel m, ExpressionProcessor sp, EventLogger s) {
        project = m;
        workspace = sp;
        settings = s;
        engine = new StepController(project);
    }

    /**
     * The addSection is called in order to log the item entries of the
     * classification.
     * 
     * @param item
     *            - the quiz item being analyzed
     * @param ca
     *            - the subject code
     * @param sa
     *            - the student answer
     * @param tp
     *            - the true positive entries from the intersection
     * @param fp
     *            - the false positive entries resulting from diffing sa
     *            elements from tp elements
     * @param fn
     *            - false negatives arising from difference between ca elements
     *            and tp elements
     * @param type
     *            - the classification type of the sections
     */
    protected void addSection(Item item, Vector ca, Vector sa, Vector tp,
            Vector fp, Vector fn, int type) {
        Vector e = Item.expandList(item.getName());
        writeLines(e, 0);
        writeLines(e, type);

        if (1 == type) {
            Vector ec = Item.expandList(item.getCategory());
            writeLines(ec, 0);
            writeLines(ec, type);

        } else if (type == 3) {
            Vector ef = Item.expandList(item.getHeader());
            writeLines(ef, 0);
            writeLines(ef, type);
        }
    }

    /**
     * Computes the classification code from the sizes of the item lists
     */
    protected int classify(int size, int paSize, int tpSize, int fpSize,
            int fnSize, int suggestionCount) {

        if (paSize <= 0)
            return 5;

        if (suggestionCount > 0)
            return 3;

        else if ((tpSize == size) && (tpSize == paSize))
            return 1;

        else if (paSize == fpSize)
            return 3;

        else
            return 2;

    }

    /**
     * Joins the string forms of the items
     */
    protected String joinItems(Vector raw) {

        String output = EMPTY_TEXT;

        for (int i = 0, size = raw.size(); i < size; i++) {
            output += ((Answer) raw.elementAt(i)).toString()
                    + unnamed.StringDecoder
                            .unscramble("");
        }

        return output;
    }

    /**
     * Constructs the output vector - this sequence will be followed by
     * subclasses
     */
    public void generate() {

        // Items read from the context
        Vector statements = readItems(context);

        // Items selected in the exam model
        Vector pa = readItems(project);

        // Separate the diff items as follows first remove the true positives
        // from both sides, then move remaining items to relevant category
        Vector tp = new Vector(2, 1), fp = new Vector(2, 1), fn = new Vector(2,
                1);

        // Copy of the selection that gets partitioned
        Vector paPartial = (Vector) pa.clone();

        Vector loopWarnings = extractMatching(paPartial);

        // Partial, returns the resultant vectors
        partition(statements, paPartial, tp, fp, fn);

        // Use the generator object's classification method to label the
        // classification of the statements
        int classification = classify(statements.size(), pa.size(), tp.size(),
                fp.size(), fn.size(), loopWarnings.size());

        // =====================================================================
        // Build the output and write the sections to the log

        // A line showing the analyzer type
        output = new Vector(3, 1);

        // Add the label to the output
        output.addElement(LABELS[classification]);

        if (classification != 5 && classification != 4)
            output.addElement(unnamed.StringDecoder.unscramble("")
                    + joinItems(pa));

        output.addElement(unnamed.StringDecoder.unscramble("")
                + joinItems(statements));

        settings.appendEvents(statements, 13);

        // If attempted write the selection else only a blank line
        writeSeparator(pa, 5 != classification);

        Vector sectionHeader = new Vector(1);
        sectionHeader.addElement(LABELS[classification]);

        settings.appendEvents(sectionHeader, 3);

        // ====================================================================

        // The item being analyzed
        Item rec = workspace.getInput();

        addSection(rec, statements, paPartial, tp, fp, fn, classification);

        project.commit();

        // Add the current feedback statistics object to the exam model
        ScoreRecord current = new ScoreRecord(rec.getNumber(),
                countLines(statements), countEntries(pa), tp.size(),
                fp.size() + loopWarnings.size(), fn.size(),
                classification);

        project.addEntry(current);

        adjustLists(statements, paPartial, output);

        // Passes the collected items to the stepController, which returns a
        // processed feedback result
        Vector items = collectItems();
        ModelFactory.runAll(items);
        result = engine.run(items);
    }

    /**
     * Empty main for testing purposes
     */
    public static void main(String[] args) {

    }

    /**
     * Checks if the answer is included in the processing; answers not included
     * are moved out of the selection before partitioning.
     * 
     * @param answer
     *            - the object to be verified
     * @return boolean - if the answers are accepted by the class
     */
    protected boolean isIncluded(Answer answer) {
        return true; // default action - do this for standard collectors
    }

    /**
     * Generic items counting callback
     * 
     * @param items
     *            - any Vector
     * @return int - the number of items contained in the Vector
     */
    protected int countEntries(Vector items) {
        return items.size();
    }

    /**
     * The partition call is used in order to specify how to establish the
     * student answer item differences.
     * 
     * @param context
     *            - the reference context items
     * @param user
     *            - the answer of the student
     * @param correct
     *            - the intersection between reference and student answer
     * @param disjoint
     *            - the student items without a match
     * @param unnecessary
     *            - the reference items without a match
     */
    protected abstract void partition(Vector context, Vector user,
            Vector correct, Vector disjoint, Vector unnecessary);

    /**
     * Template method for reading custom items, implemented in the subclasses.
     * 
     * @param borg
     *            - the subject NodeTree to read
     * @return Vector - the items read. This method is called in getItems and
     *         generate.
     */
    protected abstract Vector readItems(NodeTree borg);

    /**
     * Reads the selection of the exam model.
     */
    protected Vector readItems(ExamModel project) {
        return project.getSelection();
    }

    /**
     * Hook for adjusting the lists after the entry has been recorded.
     * 
     * @param tp
     *            - the reference items
     * @param fp
     *            - the partitioned student items
     * @param fn
     *            - the output lines
     */
    protected void adjustLists(Vector tp, Vector fp, Vector fn) {
        // do nothing unless subclass requires
    }

    /**
     * Returns the feedback result.
     */
    public Vector getResult() {
        return result;
    }

    /**
     * Prepares the analyzer for processing.
     */
    public void prepare() {
        // Reset any local variables within the project handler
        project.resetState();

        context = new NodeTree();
        workspace.runWithOutcome(context);
    }

    /**
     * Moves the answers that are not included out of the list and returns
     * them
     */
    private Vector extractMatching(Vector list) {
        Vector warnings = new Vector(3, 2);
        int size = list.size();

        for (int i = 0; i < size; i++) {
            if (!isIncluded((Answer) list.elementAt(i))) {
                warnings.addElement(list.elementAt(i));
                list.removeElementAt(i);
                i--;
                size--;
            }
        }

        return warnings;
    }

    /**
     * Checks whether the generator accepts the answer.
     * 
     * @param answer
     *            - target answer to include
     * @return boolean - whether the answer is accepted
     */
    public abstract boolean accepts(Answer answer);

    /**
     * Hook method that specifies global conditions for feedback visibility.
     * 
     * @param feedback
     *            - vector for verification
     * @return boolean - whether diagnosis is enabled and the vector has items
     */
    protected boolean hasItems(Vector feedback) {

        if (!TutorSettings.defaultDiagnosis)

            return false;

        if (feedback.size() <= 0)

            return false;

        return true;

    }

    /**
     * Logs each line with the given code and prints it in debug mode.
     */
    protected void writeLines(Vector source, int val) {

        // The items within the section
        int count = source.size();

        for (int i = 0; i < count; i++) {
            project.logAction((String) source.elementAt(i), val);

            if (TutorSettings.debugMode)
                System.out.println(((String) source.elementAt(i))
                        + unnamed.StringDecoder.unscramble("")
                        + val);
        }
    }

    /**
     * Writes the student section if the student had an answer, otherwise
     * only a blank line.
     * 
     * @param source
     *            - the Vector containing the current code undergoing processing
     * @param addSpace
     *            - whether the source is written
     */
    protected void writeSeparator(Vector source, boolean addSpace) {

        if (addSpace)
            settings.appendEvents(source, 12);

        else { // add only a blank line

            Vector ret = new Vector(2, 1);
            ret.addElement(EMPTY_TEXT);
            settings.appendEvents(ret, 12);
        }
    }

    /**
     * Counts the lines of the reference items. By default this is the number
     * of items.
     */
    protected int countLines(Vector tagData) {
        return tagData.size();
    }

    /**
     * Collects the items passed to the feedback engine. By default these are
     * the items of the scope.
     */
    protected Vector collectItems() {
        return context.peekScope();
    }

}
