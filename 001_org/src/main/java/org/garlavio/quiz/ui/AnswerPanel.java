package org.garlavio.quiz.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.widgets.CheckBoxGroupQuestion;
import org.garlavio.widgets.MarkableCheckBox;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class AnswerPanel extends CheckBoxGroupQuestion implements ActionListener {
    
    /**
     * Listener used to handle valid
     * external user actions.
     */
    private ActionListener answerListener;
    
    /**
     * Marker for an option that has not been selected yet.
     */
    private static final int NO_SELECTION = -1;
    
    /**
     * Position of correct option among
     * available options.
     */
    private int correctIndex;
    
    /**
     * Number of attempts the user has made
     * to find the correct option.
     */
    private int attemptCount;
    
    /**
     * Serialization number.
     */
    private static final long SERIAL_ID = 1L;
    
    /**
     * Handles recording of user quiz actions.
     */
    private org.garlavio.ui.log.EventLogger recorder;
    
    /**
     * Marker indicating if final feedback has
     * been sent to the recorder.
     */
    private boolean feedbackSent;
    
    /**
     * Order in which options were selected.
     */
    private int[] selectionOrder;
    
    /**
     * Displays a group of check boxes for the given options.
     *
     * @param context listener to be notified when the correct option is chosen
     * @param l recorder of user actions
     * @param title an informative description for the check boxes
     * @param choices text for each individual check box
     * @param keyedIndex index of the correct option in the <i>choices</i> array
     */
    public AnswerPanel(ActionListener context, EventLogger l, String title, String[] choices, int keyedIndex) {
        super(title, choices, keyedIndex, Color.white, true); //true for vertical alignment
        this.answerListener = context;
        recorder = l;
        correctIndex = keyedIndex;
        for (int i = 0; i < super.count; i++) {
            ((MarkableCheckBox) boxes[i]).addActionListener(recorder);
            ((MarkableCheckBox) boxes[i]).addActionListener(this);
        }//for
        
        //initialize option selection tracking members
        selectionOrder = new int[QuizPanel.OPTION_COUNT];
        for (int i = 0; i < QuizPanel.OPTION_COUNT; i++) {
            selectionOrder[i] = NO_SELECTION;
        }//for
        attemptCount = 0;
        feedbackSent = false;
    }
    
    /**
     * Simple tester for this class.
     */
    public static void main(String[] args) {
    }//main
    
    
    /**
     * Fetches the feedback currently maintained
     * by this panel.
     * @return the number of attempts it took to get
     * the correct option, followed by the options
     * in the order they were selected
     */
    public Vector getFeedback() {
        Vector feedback = new Vector(3);
        feedback.addElement(QuizPanel.CORRECT_PREFIX + attemptCount);
        for (int i = 0; i < attemptCount; i++) {
            for (int j = 0; j < QuizPanel.OPTION_COUNT; j++) {
                if (selectionOrder[j] != i) {
                    continue;
                }//if
                feedback.addElement( (i + 1) + StringDecoder.xorDecode("") + boxes[j].getText() );
                break;
            }//for
        }//for
        return feedback;
    }//getFeedback
    
    
    /**
     * Handles notification of a checked box.
     */
    public void actionPerformed(ActionEvent ae) {
        //-- only option selections are handled
        Object source = ae.getSource();
        String command = ae.getActionCommand();
        
        for (int i = 0; i < super.count; i++) {
            if (source == boxes[i]) {
                if (boxes[i].isSelected()) {
                    if (selectionOrder[i] == NO_SELECTION) {
                        selectionOrder[i] = attemptCount;
                        attemptCount++;
                    }//if
                    if (i == correctIndex) {
                        if (!feedbackSent) {
                            //dump feedback information to cache
                            recorder.appendEvents(getFeedback(), 5);
                            feedbackSent = true;
                        }//if
                        
                        //pass feedback command here
                        answerListener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
                    }//if
                }//if
                break;
            }//if
        }//for
    }//actionPerformed
    
}//class AnswerPanel
