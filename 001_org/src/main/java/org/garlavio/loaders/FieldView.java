package org.garlavio.loaders;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.data.ResultsModel;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.summary.ui.ObjectivesPanel;

import unnamed.StringDecoder;

/**
 * The <code>FieldView</code> class is the parent class for the three 
 * kinds of Felder score-sheet available inside the Garlavio Package.
 *
 * The FieldView implements the Factory Method for constructing the
 * correct <code>ObjectivesPanel</code> class.
 *
 */
public class FieldView  extends ObjectivesPanel {

    private static final String FULL_MODE    = "felderfull";
    private static final String VIZ_MODE     = "felderviz";
    private static final String DEFAULT_MODE = "";

    public FieldView(ActionListener listener, ResultsModel resultsModel, 
                     ProbletDispatcher pd, String mode, int sortBy) {
        super(listener, resultsModel, pd, mode, sortBy);
    }

    protected Vector prependHeader(Vector results) {
        Vector v = new Vector(2, 1);
        return results;
    }

    /**
     * Determine which FieldView to use for displaying the results
     * of the test to the user.
     *
     * @param listener an <code>ActionListener</code> value - for dispatching.
     * @param pd a <code>ProbletDispatcher</code> - the problet controller.
     * @param mode a <code>String</code> value - whether full or visual mode.
     * @return a <code>FieldView</code> value - that will display Felder 
     *         scores.
     */
    public static FieldView create(ActionListener listener,
                                   ProbletDispatcher pd,
                                   String mode) {
        
        FieldView fv = null;
        String m = mode.toLowerCase();
        if (m.equals(DEFAULT_MODE)) {
            fv = new BasicFieldView(listener, pd);
        } else if (m.equals(VIZ_MODE)) {
            fv = new ScoreSheet(listener, pd, 
                                StringDecoder.xorDecode(""), 
                                2);
        } else if (m.equals(FULL_MODE)) {
            fv = new ScoreSheet(listener, pd, 
                                StringDecoder.xorDecode(""), 
                                6);
        } else {
            // default
            fv = new BasicFieldView(listener, pd);
        }
        return fv;
    }
}
