/*
 * Judges Symbol answers by walking the prepared and entered symbol lists in step; the leading run
 * of matching positions counts as correct. Separately, evaluateRules feeds a Grouping of workspace
 * entry lines, expected lines and entries to a rule base. That rule base is read from a directory
 * of rule files. Both the rule base and the strict/loose switch are static. As a result, every new
 * RuleTutor replaces the rule base used by all instances.
 */
package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.blockdiff.ChangeAnalyzer;
import org.garlavio.blockdiff.Grouping;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.answer.Answer;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;

import unnamed.StringDecoder;

/**
 * RuleTutor compares the entered symbols with the expected ones and evaluates
 * them with a rule base loaded from data/system/tutor/rbes.
 */
public class RuleTutor extends BaseGenerator {
    /**
     * Shared by all instances; it selects trimmed comparison in matchRule when true and plain
     * matching when false.
     */
    public static boolean strictMatching = true;
    /**
     * Reassigned by each constructor call; the last RuleTutor built decides the rules every
     * instance uses.
     */
    private static ChangeAnalyzer ruleBase;

    // Verify if the inputed answer fits this generator.
    //     in Answer submitted by the user
    // return true, if the answer matches this generator
    public boolean accepts(Answer in) {
        return false;
    }

    protected boolean isIncluded(Answer inAnswer) {
        // Only Symbol answers are counted by this tutor.
        return inAnswer instanceof Symbol;
    }

    protected boolean hasItems(Vector items) {
        if (!super.hasItems(items))
            return false;
        // A list whose first element is the shared Symbol.EMPTY marker, compared by identity,
        // counts as having no items. The cast throws if the first element is not a Symbol.
        if ((Symbol) items.firstElement() == Symbol.EMPTY)
            return false;
        return true;
    }

    protected Vector readItems(NodeTree tree) {
        return tree.getBranches();
    }

    public Vector evaluateRules(Vector lines, Vector entries) {
        // entryLines is handed to runWithEntries before the Grouping is built from it, so that
        // call has to come first.
        Vector entryLines = new Vector(5, 2);
        this.workspace.runWithEntries(entryLines);
        if (TutorSettings.debugMode) {
            ConsoleUtils.printBlock(StringDecoder.decode(""), lines);
            ConsoleUtils.printBlock(StringDecoder.decode(""), entries);
        }
        // The grouping combines the workspace input's number, the entry lines, the expected lines
        // and the entries.
        Grouping grouping = new Grouping(this.workspace.getInput().getNumber(), entryLines, lines, entries);
        Vector rbes = this.ruleBase.buildChanges(grouping);
        if (TutorSettings.debugMode) {
            grouping.printRows();
            this.ruleBase.printBlocks(rbes);
        }
        return rbes;
    }

    public RuleTutor(ExamModel sess, ExpressionProcessor hl, EventLogger recorder) {
        super(sess, hl, recorder);
        // The names go to ChangeAnalyzer in this order, together with the rule directory.
        Vector inNames = new Vector();
        inNames.addElement("RBForLoop.txt");
        inNames.addElement("RBOutput.txt");
        inNames.addElement("");
        inNames.addElement("RBWhile.txt");
        inNames.addElement("RBDoWhile.txt");
        inNames.addElement("RBIfElse.txt");
        this.ruleBase = new ChangeAnalyzer("data/system/tutor/rbes", inNames);
    }

    // Partition the current node tree by the rules entered by users.
    protected void partition(Vector prepared, Vector entered, Vector correct, Vector missing, Vector extra) {
        // Positions 0 to min(nc, ne) - 1 are compared, stopping at the first mismatch. The
        // matching entered prefix goes to correct, the remaining entered symbols to missing and
        // the remaining prepared symbols to extra. For example, prepared [a, b, c] and entered [a,
        // x] stop at index 1, giving correct [a], missing [x] and extra [b, c].
        int nc = prepared.size();
        int ne = entered.size();
        int n = ((nc < ne) ? nc : ne);
        int i = 0;
        do {
            if (i >= n)
                break;
            if (!this.matchRule((Symbol) prepared.elementAt(i), (Symbol) entered.elementAt(i)))
                break;
            i++;
        } while (true);
        // From here on n is the length of the matching prefix, not the shorter list length.
        n = i;
        for (i = 0; i < n; i++)
            correct.addElement(entered.elementAt(i));
        for (i = n; i < ne; i++)
            missing.addElement(entered.elementAt(i));
        for (i = n; i < nc; i++)
            extra.addElement(prepared.elementAt(i));
    }

    private boolean matchRule(Symbol ent1, Symbol ent2) {
        // The static switch is read through this, so changing it affects every instance at once.
        if (this.strictMatching) {
            if (ent1.matchesTrimmed(ent2))
                return true;
            else
                return false;
        } else {
            if (ent1.matches(ent2))
                return true;
            else
                return false;
        }
    }

    public static void main(String[] args) {
    }
}
