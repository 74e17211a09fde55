package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.quiz.Item;
import org.garlavio.core.answer.Answer;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.ScoreRecord;
import org.garlavio.ui.log.EventLogger;

/**
 * The class is used to compute student feedback. Implements the primary
 * processing methods whose functionality can be further overriden.
 * 
 */
public abstract class BaseProcessor implements StatementKinds {

    /**
     * The event logger
     */
    protected EventLogger reporter;

    /**
     * Text labels for section annotations
     */
    private static final String[] LABELS = { unnamed.StringDecoder
            .unscramble(""), unnamed.StringDecoder
            .unscramble(""), unnamed.StringDecoder
            .unscramble(""), unnamed.StringDecoder
            .unscramble(""),
            unnamed.StringDecoder.unscramble(""),
            unnamed.StringDecoder.unscramble("") };

    /**
     * The exam model
     */
    protected ExamModel project;

    protected ExpressionProcessor workspace;

    /**
     * The result of the analysis will get placed inside this object
     */
    protected Vector output;

    /**
     * Runs the feedback engine over the collected items.
     */
    protected StepController engine;

    public static final String EMPTY_TEXT = "";

    protected NodeTree context;

    /**
     * The final outputs of the feedback engine.
     */
    protected Vector result;

    /**
     * Writes the vector of data lines with the given classification parameter
     * to the log file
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
     * Computes the classification code from the sizes of the item lists
     */
    protected int classify(int size, int paSize, int tpSize, int fpSize,
            int fnSize) {

        if (paSize <= 0)
            return 5;

        // All items matched on both sides
        if ((tpSize == size) && (tpSize == paSize))
            return 1;

        // All student items are false positives
        else if (paSize == fpSize)
            return 3;

        else
            return 2;
    }

    /**
     * Writes the student section if the student attempt was available,
     * otherwise only a blank line
     * 
     * @param source
     * @param addSpace
     */
    protected void writeSeparator(Vector source, boolean addSpace) {

        if (addSpace)
            reporter.appendEvents(source, 12);
        else { // add only a blank line
            Vector ret = new Vector(2, 1);
            ret.addElement("");
            reporter.appendEvents(ret, 12);
        }
    }

    /**
     * Hook for adjusting the lists after the entry has been recorded.
     */
    protected void adjustLists(Vector tp, Vector fp, Vector fn) {
    }

    /**
     * Computes and returns the result from the scope of the context.
     * 
     * @return Vector - the processed data
     */
    public Vector computeResult() {

        Vector items = context.peekScope();

        result = engine.process(items, result);
        return result;
    }

    /**
     * Returns the output lines
     */
    public Vector getOutput() {
        return output;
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
     * Template method that specifies whether or not an item list exists in the
     * input.
     * 
     * @param list
     * @return boolean - exists or not
     */
    protected boolean hasItems(Vector list) {

        // Do shortest test first
        if (!TutorSettings.defaultDiagnosis)
            return false;

        if (list.size() <= 0)
            return false;

        return true;
    }

    /**
     * Reads the selection of the exam model.
     * 
     * @param obj
     *            - the exam model
     * @return Vector - the selected items
     */
    protected Vector readItems(ExamModel obj) {
        return obj.getSelection();
    }

    /**
     * Runs the workspace on a new NodeTree and reads its items
     */
    public Vector getItems() {
        NodeTree tree = new NodeTree();
        workspace.runWithOutcome(tree);
        return readItems(tree);
    }

    /**
     * Main constructor for the generator
     * 
     * @param mod
     * @param rep
     */
    public BaseProcessor(ExamModel mod, EventLogger rep) {
        project = mod;
        reporter = rep;
        engine = new StepController(project);
    }

    /**
     * Empty main for testing purposes
     * 
     * @param a
     */
    public static void main(String[] a) {

    }

    /**
     * Main generation method that compares the items, classifies the answer
     * and records the analyzed data
     */
    public void generate() {

        context = new NodeTree();
        workspace.runWithOutcome(context);

        // Items read from the context
        Vector statements = readItems(context);

        // Items selected in the exam model
        Vector pa = readItems(project);

        // Separate the diff items as follows first remove the true positives
        // from both sides, then move remaining items to relevant category
        Vector tp = new Vector(2, 1), fp = new Vector(2, 1), fn = new Vector(2,
                1);

        partition(statements, pa, tp, fp, fn);

        // Use the generator object's classification method to label the
        // classification of the statements
        int classification = classify(statements.size(), pa.size(), tp.size(),
                fp.size(), fn.size());

        // =====================================================================
        // Build the output and write the sections to the log

        // A line showing the analyzer type
        output = new Vector(3, 1);

        // Add the label to the output
        output.addElement(LABELS[classification]);

        if (classification != 5)
            output.addElement(unnamed.StringDecoder.unscramble("")
                    + joinItems(pa));

        output.addElement(unnamed.StringDecoder.unscramble("")
                + joinItems(statements));

        reporter.appendEvents(statements, 13);

        // If attempted write the selection else only a blank line
        writeSeparator(pa, 5 != classification);

        Vector sectionHeader = new Vector(1);
        sectionHeader.addElement(LABELS[classification]);

        reporter.appendEvents(sectionHeader, 3);

        // ====================================================================

        // The item being analyzed
        Item rec = workspace.getInput();

        addSection(rec, statements, pa, tp, fp, fn, classification);

        project.commit();

        // Add the current feedback statistics object to the exam model
        ScoreRecord current = new ScoreRecord(rec.getNumber(),
                statements.size(), pa.size(), tp.size(), fp.size(), fn.size(),
                classification);

        project.addEntry(current);

        adjustLists(statements, pa, output);

        // Passes the scope to the stepController, which returns a processed
        // feedback result
        Vector filtered = context.peekScope();

        result = engine.run(filtered);

        // Cleanup after the processing is over
        project.resetState();

    }

    /**
     * Hook method all subclasses must implement.
     * 
     * @param borg
     *            - the main document called for parsing
     * @return Vector - list read from the subject
     */
    protected abstract Vector readItems(NodeTree borg);

    /**
     * Hook method for the partition call that must be specified how to handle
     * overlaps and detect differences.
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
     * Sets the expression processor
     * 
     * @param p
     */
    public void setWorkspace(ExpressionProcessor p) {
        workspace = p;
    }

    /**
     * Appends the processed data to the output file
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

        } else if (3 == type) {
            Vector ef = Item.expandList(item.getHeader());
            writeLines(ef, 0);
            writeLines(ef, type);
        }

    }
}
