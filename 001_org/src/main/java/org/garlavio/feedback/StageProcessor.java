/*
 * Specialises the tutoring handler for Diagnostic items: the expected items come from the results
 * model, and each answer is paired with at most one expected item through Diagnostic.matches.
 * processLevel logs the resulting groups under fixed codes. Depending on the classification, it
 * also logs the body, heading or prompt entries that no diagnostic in a group covers, found by
 * subtractItems comparing lexer-resolved names without regard to case. collectStateItems prefers
 * items gathered from Attribute entries and falls back to the stored state.
 */
package org.garlavio.feedback;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.lookup.TreeState;
import org.garlavio.core.instruction.Attribute;

public class StageProcessor extends AbstractTutorHandler {

    /**
     * Only Diagnostic items are valid, while acceptsItem answers false for every item.
     */
    protected boolean isValid(org.garlavio.core.items.ExerciseItem item) {
        return item instanceof org.garlavio.core.feedback.Diagnostic;
    }

    public boolean acceptsItem(org.garlavio.core.items.ExerciseItem item) {
        return false;
    }

    public StageProcessor(org.garlavio.data.ResultsModel results, org.garlavio.document.Document document, org.garlavio.ui.log.EventLogger tracker) {
        super(results, document, tracker);
    }

    /**
     * Ignores the rendered tree and takes the expected items straight from the results model.
     */
    protected Vector selectItems(TreeState sequence) {
        return session.collectItems();
    }

    public static void main(String[] args) {
    }

    /**
     * Flattens the items of every Attribute in the collected list and skips other elements; if
     * that yields nothing, the items on top of the stored state are returned instead.
     */
    protected Vector collectStateItems() {
        Vector selected = null;
        Vector result = null;
        result = new Vector(5, 2);
        selected = session.collectItems();
        int i = 0;
        for (int limit = selected.size(); (i < limit); i++) {
            if (selected.elementAt(i) instanceof Attribute) {
                result.addAll(((Attribute) selected.elementAt(i)).getItems());
            }
        }
        if (result.size() > 0) {
            return result;
        } else {
            return state.peekState();
        }
    }

    /**
     * Elements must be Diagnostic; each text is normalised by the default lexer before it is
     * announced, while the debug line prints the raw text.
     */
    protected void recordItems(Vector items, int stage) {
        String label;
        int i = 0;
        for (int limit = items.size(); (i < limit); i++) {
            label = ((org.garlavio.core.feedback.Diagnostic) items.elementAt(i)).getText();
            label = org.garlavio.format.SymbolFactory.getDefault().normalize(label);
            problem.announce(label, stage);
            if (SessionSettings.debugMode) {
                String info = new StringBuffer(String.valueOf(((org.garlavio.core.feedback.Diagnostic) items.elementAt(i)).getText())).append(unnamed.StringDecoder.xorDecode("")).append(stage).toString();
                System.out.println(info);
            }
        }
    }

    // Returns the heading entries whose resolved name matches none of the items' texts.
    protected Vector subtractItems(Vector heading, Vector items) {
        Vector result = new Vector(2, 1);
        // An empty heading list gives an empty result without using the lexer.
        if (heading.size() <= 0) {
            return result;
        }
        // With nothing to subtract, every heading entry survives, returned in a new vector rather
        // than as the argument itself.
        if (items.size() <= 0) {
            return new Vector(heading);
        }
        org.garlavio.format.BaseLexer lexer = org.garlavio.format.SymbolFactory.getDefault();
        String value;
        Vector plainHeading = new Vector(2, 1);
        int limit = heading.size();
        int i = 0;
        while (i < limit) {
            value = lexer.resolve((String) heading.elementAt(i));
            plainHeading.addElement(value.substring(1 + value.lastIndexOf("")));
            i++;
        }
        Vector plainItems = new Vector(2, 1);
        int itemCount = items.size();
        int j = 0;
        while (j < itemCount) {
            value = ((org.garlavio.core.feedback.Diagnostic) items.elementAt(j)).getText();
            // Item texts are resolved whole, with no substring step.
            plainItems.addElement(lexer.resolve(value));
            j++;
        }
        // Each heading name is compared with every item name and the scan stops at the first
        // case-insensitive match; heading names [A, B] with items [a] leave only B's entry.
        i = 0;
        while (i < limit) {
            boolean found = false;
            value = (String) plainHeading.elementAt(i);
            j = 0;
            while (j < itemCount) {
                if (value.equalsIgnoreCase((String) plainItems.elementAt(j))) {
                    found = true;
                    break;
                }
                j++;
            }
            if (!found) {
                result.addElement(heading.elementAt(i));
            }
            i++;
        }
        return result;
    }

    /**
     * Success items are always logged under code 0. With code 5 they are also logged under 5,
     * together with the body entries they leave uncovered. Otherwise the matched, done and
     * secondary groups go out under 1, 3 and 4; code 1 adds the uncovered body and heading entries
     * and code 3 the uncovered prompt entries. Uncovered entries are plain strings, so they go
     * through the superclass recordItems instead of this override, which casts to Diagnostic.
     */
    protected void processLevel(org.garlavio.parser.Exercise stage, Vector success, Vector primary, Vector mainHeading, Vector done, Vector secondary, int stageCode) {
        recordItems(success, 0);
        Vector working = null;
        working = org.garlavio.parser.Exercise.expandList(stage.getBodyText());
        Vector diff = subtractItems(working, success);
        if (stageCode == 5) {
            recordItems(success, stageCode);
            super.recordItems(diff, 0);
            super.recordItems(diff, stageCode);
        } else {
            recordItems(mainHeading, 1);
            recordItems(done, 3);
            recordItems(secondary, 4);
            if (stageCode == 1) {
                super.recordItems(diff, 0);
                super.recordItems(diff, stageCode);
                Vector subHeading = org.garlavio.parser.Exercise.expandList(stage.getHeading());
                Vector mainDiff = subtractItems(subHeading, mainHeading);
                super.recordItems(mainDiff, 0);
                super.recordItems(mainDiff, stageCode);
            } else if (stageCode == 3) {
                working = org.garlavio.parser.Exercise.expandList(stage.getPrompt());
                diff = subtractItems(working, done);
                super.recordItems(diff, 0);
                super.recordItems(diff, stageCode);
            }
        }
    }

    // Splits results into those matching a selected item, unmatched results and unmatched selected items.
    protected void distributeItems(Vector selected, Vector results, Vector mainHeading, Vector secondary, Vector done) {
        // Works on clones so the caller's vectors stay unchanged; only the three output vectors
        // receive elements.
        Vector selectedCopy = (Vector) selected.clone();
        Vector resultsCopy = (Vector) results.clone();
        int selectedLimit = selectedCopy.size();
        int resultsLimit = resultsCopy.size();
        int i = 0;
        while (i < resultsLimit) {
            int j = 0;
            while (j < selectedLimit) {
                // The result is the receiver of matches and the selected item is its argument.
                if (((org.garlavio.core.feedback.Diagnostic) resultsCopy.elementAt(i)).matches((org.garlavio.core.feedback.Diagnostic) selectedCopy.elementAt(j))) {
                    mainHeading.addElement(resultsCopy.elementAt(i));
                    // Both paired elements are removed and i steps back, so after the break the
                    // result shifted into slot i is tested next. With results [r1, r2] and
                    // selected [s1] where r1 matches s1, r1 goes to mainHeading and r2 then meets
                    // an empty selected list.
                    resultsCopy.removeElementAt(i);
                    i--;
                    resultsLimit--;
                    selectedCopy.removeElementAt(j);
                    j--;
                    selectedLimit--;
                    break;
                }
                j++;
            }
            i++;
        }
        // Every result left unpaired goes to secondary; removing at i and cancelling the increment
        // keeps i at 0, so elements are taken from the front until none remain.
        resultsLimit = resultsCopy.size();
        i = 0;
        while (i < resultsLimit) {
            secondary.addElement(resultsCopy.elementAt(i));
            resultsCopy.removeElementAt(i);
            i--;
            resultsLimit--;
            i++;
        }
        // In the same way, every selected item left unpaired goes to done.
        selectedLimit = selectedCopy.size();
        i = 0;
        while (i < selectedLimit) {
            done.addElement(selectedCopy.elementAt(i));
            selectedCopy.removeElementAt(i);
            i--;
            selectedLimit--;
            i++;
        }
    }
}
