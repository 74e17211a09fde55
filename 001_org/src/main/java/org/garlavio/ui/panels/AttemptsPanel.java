/*
 * collects answers for one document through a SingleErrorInputPanel, lists the accepted ones in an
 * AnswerListPanel, and enforces an optional attempt limit taken from
 * SessionSettings.maxAttemptsDefault. Every child event comes back to actionPerformed, which
 * routes it by its source: submissions are checked for duplicates, stored in the shared
 * ResultsModel and shown in the list, and then the parent listener gets an id 0 event. The model's
 * count, set against the limit, drives the remaining-attempts label and turns off submitting and
 * the list. After every submit-panel event answerSet is replaced by a new Feedback, so the submit
 * panel never edits an answer that is already stored.
 */
package org.garlavio.ui.panels;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SpringLayout;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.data.AnswerListPanel;
import org.garlavio.data.Feedback;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * panel for entering answers and listing previous ones;
 * spring layout handles placement of
 * different components
 *
 */

public class AttemptsPanel extends BasePanel {

    /**
     * action command carried by every notification this panel sends to the parent listener.
     */
    private static final String emptyText = "";

    /** the answer currently being entered */
    private Feedback answerSet;

    /** the document the answers refer to */
    private Document answerCounter;

    /** keeps the answers and the attempt count */
    private ResultsModel model;

    /** place the components appropriately*/
    private SpringLayout springLayout;
    /**
     * parent that is notified after an answer is stored or after the list reports a change.
     */
    private ActionListener listener;

    /** count of how many guesses remain */
    private JLabel countLabel;

    /** panel for submitting entries*/
    private SingleErrorInputPanel submitPanel;

    /** list showing previous guesses*/
    private AnswerListPanel answerInput;

    /**
     * shared with both child panels so their events go to the same log.
     */
    private EventLogger logger;

    /** caters to both submit and clear button actions */

    public void actionPerformed(ActionEvent ae) {
        // the source of the event picks the branch: the submit panel, the answer list, or anything
        // else, which is routed by its action command.
        Object source = ae.getSource();

        if (submitPanel == source) {
            // for submit-panel events the id tells them apart: 1 is a submission to store, and 2
            // counts an attempt once the answer is complete.
            switch (ae.getID()) {

                case 1: {
                    // v holds the answers already stored, and it is searched before adding so the
                    // same answer is never listed twice.
                    Vector v = model.getDetails();

                    // a duplicate only shows a message; it is not stored and the count is not
                    // changed.
                    if (containsAnswer(answerSet, v)) {
                        showMessage(this, StringDecoder.xorDecode(""));
                    } else {

                        // the same Feedback object goes into both the model and the list, which is
                        // why resetAnswer must hand the submit panel a new one afterwards.
                        model.addOption(answerSet);
                        answerInput.addItem(answerSet);

                        // a limit of 0 or less means unlimited; with a limit of 3, the list is
                        // disabled once the model's count reaches 3.
                        if (SessionSettings.maxAttemptsDefault > 0 &&
                                model.getCount() >= SessionSettings.maxAttemptsDefault) {
                            answerInput.disable();
                        }

                        ActionEvent a = new ActionEvent(this, 0, emptyText);
                        listener.actionPerformed(a);
                    }
                }
                break;
                // an incomplete answer does not use up an attempt.
                case 2: {
                    if (answerSet.isComplete()) {
                        updateAttemptsLabel();
                    }
                }
            }

            // runs after every submit-panel event, including ids other than 1 and 2, so the input
            // always starts from a new answer.
            resetAnswer();

        } else if (answerInput == source) {
            // a change reported by the list counts as an attempt, and the parent is told in the
            // same way as after a submission.
            updateAttemptsLabel();
            listener.actionPerformed(new ActionEvent(this, 0, emptyText));

        } else {
            // events from other sources choose by command between a full restart, which also
            // resets the count and re-enables submitting, and a list refresh that keeps the count.
            String eventName = ae.getActionCommand();

            if (eventName.equals("")) {
                answerInput.refresh();
                refreshCount();
                resetAnswer();
            } else if (eventName.equals("")) {
                answerInput.refresh();
                resetAnswer();
            }
        }

        // validate comes before repaint so that children whose state changed are laid out again
        // before they are drawn.
        validate();

        repaint();

    }

    private void layoutChildren() {

        // every component is kept 10 pixels from an edge of the panel or of the component placed
        // before it: the count label against the panel, the submit panel below the label, and the
        // list below the submit panel.
        int top = 10;
        int side = 10;

        springLayout.putConstraint(StringDecoder.xorDecode(""), countLabel,
                top,
                StringDecoder.xorDecode(""), this);

        springLayout.putConstraint(StringDecoder.xorDecode(""), countLabel,
                side,
                StringDecoder.xorDecode(""), this);

        springLayout.putConstraint(StringDecoder.xorDecode(""), submitPanel,
                side,
                StringDecoder.xorDecode(""), this);

        springLayout.putConstraint(StringDecoder.xorDecode(""), submitPanel,
                top,
                StringDecoder.xorDecode(""), countLabel);

        springLayout.putConstraint(StringDecoder.xorDecode(""), answerInput,
                side,
                StringDecoder.xorDecode(""), this);

        springLayout.putConstraint(StringDecoder.xorDecode(""), answerInput,
                top,
                StringDecoder.xorDecode(""), submitPanel);

    }

    /**
     * check whether guessed value is
     * present in the user response list
     */
    private boolean containsAnswer(Feedback testFeedback, Vector v) {
        // elements that are not Feedback are skipped, and Feedback.matches decides what counts as
        // the same answer.
        int customCount = v.size();

        for (int i = 0; i < customCount; i++) {
            if (v.elementAt(i) instanceof Feedback && ((Feedback) v.elementAt(i)).matches(testFeedback)) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
    }

    // counts an attempt and changes the attempts remaining text
    private void updateAttemptsLabel() {

        // the count goes up first, so the remaining value already includes this attempt; with a
        // limit of 5 and a new count of 2, the label shows 3.
        model.incrementCount();

        if (SessionSettings.maxAttemptsDefault > 0) {
            int attemptCountFromModel = SessionSettings.maxAttemptsDefault - model.getCount();

            // a negative remaining value is shown as 0, and one text piece is chosen when exactly
            // 1 attempt is left and another otherwise.
            countLabel.setText(StringDecoder.xorDecode("") +
                    ((attemptCountFromModel > 0) ? attemptCountFromModel : 0) +
                    ((attemptCountFromModel == 1) ? StringDecoder.xorDecode("") : StringDecoder.xorDecode("")) +
                    StringDecoder.xorDecode(""));

            // once no attempts remain, both submitting and the list are switched off.
            if (attemptCountFromModel <= 0) {

                submitPanel.setCloseEnabled(false);
                answerInput.disable();
            }
        }
    }

    /**
     * constructor
     */
    public AttemptsPanel(ActionListener callingObject,
                         Document section,
                         ResultsModel model,
                         EventLogger l) {
        // the references are stored first because the child panels below are built from them.
        listener = callingObject;
        answerCounter = section;
        this.model = model;
        logger = l;

        setBackground(Color.white);

        springLayout = new SpringLayout();
        setLayout(springLayout);

        countLabel = new JLabel(StringDecoder.xorDecode(""));
        countLabel.setFont(AppFonts.labelFont);

        add(countLabel);

        // answerSet has to exist before the submit panel, which receives it.
        answerSet = new Feedback();
        answerSet.setSelected(true);

        /** add the component that
         *  handles the guessing
         */
        submitPanel =
                new SingleErrorInputPanel(this, answerCounter, answerSet, logger, Color.white);

        add(submitPanel);

        /** add guesses container panel*/
        answerInput = new AnswerListPanel(this, this.model, logger);

        add(answerInput);

        // refreshCount uses submitPanel, so it must run after the panel is created; it also resets
        // the shared model's count.
        refreshCount();

        layoutChildren();

    }

    private void refreshCount() {
        // resets the model's count to zero, so the label shows the full limit, or other text when
        // there is no limit, and submitting is allowed again.
        model.resetCount();
        if (SessionSettings.maxAttemptsDefault > 0) {
            countLabel.setText(StringDecoder.xorDecode("") +
                    SessionSettings.maxAttemptsDefault +
                    ((SessionSettings.maxAttemptsDefault == 1) ? StringDecoder.xorDecode("") : StringDecoder.xorDecode("")) +
                    StringDecoder.xorDecode(""));
        } else {
            countLabel.setText(StringDecoder.xorDecode(""));
        }

        submitPanel.setCloseEnabled(true);
    }

    /**
     * create a new feedback object and
     * hand it to the submit panel
     */
    private void resetAnswer() {
        /* reinitialize the answer data structure*/
        answerSet = new Feedback();
        answerSet.setSelected(true);
        // the submit panel now works on the new answer, so the one just stored in the model can no
        // longer be changed from here.
        submitPanel.reset(answerSet);

        /** disable submit button if number of submissions has reached the maximum*/
        if (SessionSettings.maxAttemptsDefault > 0 &&
                model.getCount() >= SessionSettings.maxAttemptsDefault) {
            // checked after every reset, so submitting stays off once the count has reached the
            // limit.
            submitPanel.setCloseEnabled(false);
        }
    }
}
