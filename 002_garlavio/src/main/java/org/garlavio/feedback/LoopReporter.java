package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.quiz.Item;
import org.garlavio.core.trace.Annotation;
import org.garlavio.core.answer.Answer;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;
import org.garlavio.ui.log.EventLogger;

/**
 * Generator that works on error messages instead of plain lines.
 */
public class LoopReporter extends BaseGenerator {

    /**
     * Write the messages of the error lines to the log with the given code.
     */
    protected void writeLines(Vector lines, int phase) {
        // The items within the section
        int count = lines.size();
        String message;

        for (int i = 0; i < count; i++) {

            message = ((ErrorMessage) lines.elementAt(i)).getMessage();

            message = ModelFactory.defaultModel().passthrough(message);
            project.logAction(message, phase);

            if (TutorSettings.debugMode)
                System.out.println(((ErrorMessage) lines.elementAt(i))
                        .getMessage()
                        + unnamed.StringDecoder.unscramble("")
                        + phase);
        }
    }

    /**
     * Returns the source items whose name matches none of the comparison
     * messages.
     */
    protected Vector subtractByName(Vector source, Vector comparison) {
        // Initial size of 2 and increment of 1
        Vector ret = new Vector(2, 1);

        // Handle the obvious cases
        if (source.size() <= 0)
            return ret;

        if (comparison.size() <= 0)
            return new Vector(source);

        TokenizerBase softModel = ModelFactory.defaultModel();

        // Vector of names
        Vector srcNames = new Vector(2, 1);

        // Collect names
        for (int i = 0, length1 = source.size(); i < length1; i++) {
            String id = softModel.identity((String) source.elementAt(i));
            srcNames.addElement(id.substring(1 + id.lastIndexOf("")));
        }

        // Vector of names
        Vector compNames = new Vector(2, 1);

        for (int i = 0, length2 = comparison.size(); i < length2; i++) {
            String message = ((ErrorMessage) comparison.elementAt(i))
                    .getMessage();
            compNames.addElement(softModel.identity(message));
        }

        for (int i = 0, length1 = srcNames.size(); i < length1; i++) {
            boolean overlap = false;
            // get the item name
            String id = (String) srcNames.elementAt(i);

            for (int j = 0, length2 = compNames.size(); j < length2; j++) {
                if (id.equalsIgnoreCase((String) compNames.elementAt(j))) {
                    overlap = true;
                    break;
                }
            }

            if (!overlap)
                ret.addElement(source.elementAt(i));
        }

        return ret;
    }

    /**
     * Collects the items of the annotations among the suggestions, or the
     * scope if there are none
     */
    protected Vector collectItems() {

        Vector ret = new Vector(5, 2);
        Vector suggestions = workspace.getSuggestions();

        int size = suggestions.size();

        for (int k = 0; k < size; k++) {

            Object obj = suggestions.elementAt(k);

            if (obj instanceof Annotation) {
                Annotation an = ((Annotation) obj);
                ret.addAll(an.getItems());

            }
        }

        // Break out if you got proper suggestions
        if (ret.size() > 0)
            return ret;

        // If there are no suggestions, use the raw scope
        return context.peekScope();
    }

    /**
     * Partition comparing the error messages of both sides
     */
    protected void partition(Vector ca, Vector sa, Vector tp, Vector fp,
            Vector fn) {
        int j, k;
        Vector ptpos = (Vector) ca.clone();
        Vector fppos = (Vector) sa.clone();

        // Separate the diff items as follows first remove the TP from both
        // sides, then move remaining items to relevant category

        int lsrc = ptpos.size();
        int ldest = fppos.size();

        for (j = 0; j < ldest; j++) {

            for (k = 0; k < lsrc; k++) {
                if (((ErrorMessage) fppos.elementAt(j))
                        .sameAs((ErrorMessage) ptpos.elementAt(k))) {

                    tp.addElement(fppos.elementAt(j));
                    fppos.removeElementAt(j);
                    j--;
                    ldest--;

                    ptpos.removeElementAt(k);
                    k--;
                    lsrc--;
                    break;
                }
            }
        }

        // Rest of the items on the student side are one by one added to the FPs
        ldest = fppos.size();

        for (j = 0; j < ldest; j++) {
            fp.addElement(fppos.elementAt(j));
            fppos.removeElementAt(j);
            j--;
            ldest--;
        }

        // Rest of the items on the reference side are one by one added to the
        // FNs
        lsrc = ptpos.size();

        for (k = 0; k < lsrc; k++) {
            fn.addElement(ptpos.elementAt(k));
            ptpos.removeElementAt(k);
            k--;
            lsrc--;
        }

    }

    /**
     * Main tester entry point
     */
    public static void main(String[] args) {

    }

    /**
     * Accepts no answer
     */
    public boolean accepts(Answer answer) {
        return false;
    }

    /**
     * Reads the suggestions of the workspace.
     * 
     * @param borg
     *            - the read subject
     * @return Vector - the suggestions of the workspace
     */
    protected Vector readItems(NodeTree borg) {
        return workspace.getSuggestions();
    }

    /**
     * Main constructor for the generator
     * 
     * @param mod
     * @param sp
     * @param rep
     */
    public LoopReporter(ExamModel mod, ExpressionProcessor sp, EventLogger rep) {
        super(mod, sp, rep);
    }

    /**
     * Appends the processed data to the output file, leaving out the item
     * entries already matched by name.
     */
    protected void addSection(Item item, Vector ca, Vector sa, Vector tp,
            Vector fp, Vector fn, int type) {
        writeLines(ca, 0);

        // Subtract items by name
        Vector restCa = subtractByName(Item.expandList(item.getName()), ca);

        if (type == 5) {
            writeLines(ca, type);
            super.writeLines(restCa, 0);
            super.writeLines(restCa, type);
        } else {
            writeLines(tp, 1);
            writeLines(fp, 3);
            writeLines(fn, 4);

            if (type == 1) {
                super.writeLines(restCa, 0);
                super.writeLines(restCa, type);

                Vector used = subtractByName(
                        Item.expandList(item.getCategory()), tp);
                super.writeLines(used, 0);
                super.writeLines(used, type);
            } else if (type == 3) {
                Vector used = subtractByName(Item.expandList(item.getHeader()),
                        fp);
                super.writeLines(used, 0);
                super.writeLines(used, type);
            }
        }
    }

    /**
     * Only error messages are included in the processing
     */
    protected boolean isIncluded(Answer answer) {
        return answer instanceof ErrorMessage;
    }

}
