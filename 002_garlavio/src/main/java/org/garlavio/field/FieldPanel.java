package org.garlavio.field;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.session.StudySessionPanel;
import org.garlavio.exam.ExamModel;

/**
 * Base class of the Field output panels; also creates the
 * panel that fits a given field type.
 */
public class FieldPanel extends StudySessionPanel {
    
    private static final String EMPTY_MODE = "";
    private static final String VIZ_MODE = "felderviz";
    private static final String FULL_MODE = "felderfull";

    /**
     * Creates a Field output panel according to the supplied field type.
     * Unknown types get a FieldReport.
     * 
     * @param al the ActionListener that will listen to the FieldPanel
     * @param pd the ProbletDispatcher handed to the panel
     * @param type the field type
     * @return the FieldPanel
     */
    public static FieldPanel create(ActionListener al, ProbletDispatcher pd, String type) {
        type = type.toLowerCase();
        if (type.equals(EMPTY_MODE)) {
            return new FieldReport(al, pd);
        }
        else if (type.equals(VIZ_MODE)) {
            return new ScoreSheet(al, pd, unnamed.Strings.decode(""), 2);
        }
        else if (type.equals(FULL_MODE)) {
            return new ScoreSheet(al, pd, unnamed.Strings.decode(""), 6);
        }
        else {
            return new FieldReport(al, pd);
        }
    }

    /**
     * Creates an instance of FieldPanel
     * @param al the ActionListener that will listen to the FieldPanel
     * @param em the exam model handed to the panel
     * @param pd the ProbletDispatcher handed to the panel
     * @param probletType the problet type text handed to the panel
     * @param fontSize the size of font used for the output
     */
    public FieldPanel(ActionListener al, ExamModel em, ProbletDispatcher pd, String probletType, int fontSize) {
        super(al, em, pd, probletType, fontSize);        
    }

    /**
     * Returns the results unchanged.
     */
    protected Vector addHeader(Vector results) {
        Vector v = new Vector(2, 1);

        //  Just passthrough
        return results;
    }
}
