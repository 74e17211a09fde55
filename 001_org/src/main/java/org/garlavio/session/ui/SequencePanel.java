/*
 * Hosts the pages shown after each answer inside a NavigationPanel and times each attempt. On
 * ANSWER SUBMITTED it runs the current step, stores the elapsed seconds on the latest attempt,
 * rebuilds the pages from SessionSettings and the last attempt's correctness, and forwards the
 * event to the status and feedback views. On Sequence completed it stores the other interval and
 * sends PROBLEM STARTED to the content panel and feedback views. lastTimeMillis is the shared
 * clock that both branches read and reset.
 */
package org.garlavio.session.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.HelpPanel;
import org.garlavio.widgets.StagePanel;

public class SequencePanel extends org.garlavio.ui.panels.BasePanel {

    private org.garlavio.animation3.AnimationControls ratingFeedback;
    private org.garlavio.data.ResultsModel sessionState;
    private org.garlavio.ui.panels.BasePanel content;
    private org.garlavio.feedback.ExerciseRunner owner;
    /**
     * Time of construction or of the latest answer or sequence completion; each stored interval is
     * measured from it.
     */
    private long lastTimeMillis;
    private org.garlavio.ui.log.EventLogger logger;
    private org.garlavio.document.Document dataSource;
    private static final int PANEL_HEIGHT = 800;
    private HelpPanel uiFactory;
    private static final int PANEL_WIDTH = 400;
    private org.garlavio.animation3.AnimationControls answerFeedback;
    private org.garlavio.quiz.ui.QuizPanel optionPanel;
    private NavigationPanel buttonPanel;
    private org.garlavio.animation3.BaseAnimation answerPanel;
    private org.garlavio.animation.TextListView introPanel;
    private StatusPanel statusView;
    private org.garlavio.animation4.AnimationPanel ratingPanel;

    public SequencePanel(org.garlavio.frames.Tree owner, org.garlavio.feedback.ExerciseRunner session, org.garlavio.data.ResultsModel model, org.garlavio.ui.log.EventLogger tracker, org.garlavio.document.Document document, HelpPanel factory, org.garlavio.ui.panels.BasePanel content) {

        this.owner = session;
        this.sessionState = model;
        this.logger = tracker;
        this.dataSource = document;
        uiFactory = factory;
        this.content = content;
        // The navigation panel reports to this panel and to the logger; false and true are its
        // recycled and recordable flags.
        this.buttonPanel = new NavigationPanel(this, false, true, logger);
        Vector introLines = new Vector(2, 1);
        introLines.addElement(unnamed.StringDecoder.xorDecode(""));
        introLines.addElement(unnamed.StringDecoder.xorDecode(""));
        introPanel = new org.garlavio.animation.TextListView(introLines);
        statusView = new StatusPanel(this.owner, this.content);
        // A positive self-explanation count selects the interactive animation, which also receives
        // the logger.
        if (SessionSettings.selfExplnCountDefault > 0) {
            answerPanel = new org.garlavio.animation3.InteractiveAnimation(this.owner, dataSource, buttonPanel, logger);
        } else {
            answerPanel = new org.garlavio.animation3.BaseAnimation(this.owner, dataSource, buttonPanel);
        }
        answerFeedback = new org.garlavio.animation3.AnimationControls(answerPanel, logger, uiFactory.createPage(unnamed.StringDecoder.xorDecode(""), SessionSettings.defaultLanguage, true));
        ratingPanel = new org.garlavio.animation4.AnimationPanel(dataSource, buttonPanel, PANEL_WIDTH, PANEL_HEIGHT);
        ratingFeedback = new org.garlavio.animation3.AnimationControls(ratingPanel, logger, uiFactory.createPage(unnamed.StringDecoder.xorDecode(""), SessionSettings.defaultLanguage, true));
        optionPanel = new org.garlavio.quiz.ui.QuizPanel(owner, logger, buttonPanel);
        setLayout(new BorderLayout());
        add(buttonPanel, unnamed.StringDecoder.xorDecode(""));
        setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
        // Starts the clock, so the first interval runs from construction.
        lastTimeMillis = now();
    }

    /**
     * Rebuilds the page list from scratch on each answer, then registers with recordState the
     * command tied to each page that needs one.
     */
    private void refreshPanels() {
        Vector panels = new Vector(2);
        // A section label ending in a fixed suffix shows only the intro page and skips every other
        // setting.
        if ((org.garlavio.config.ProgramDefaults.sectionLabel != null) && org.garlavio.config.ProgramDefaults.sectionLabel.toLowerCase().endsWith(unnamed.StringDecoder.xorDecode(""))) {
            panels.addElement(introPanel);
            buttonPanel.setPages(panels);
            return;
        }
        panels.addElement(statusView);
        boolean replaceFeedback = false;
        // Feedback pages appear only after an incorrect last attempt.
        if (!sessionState.isLastCorrect()) {
            panels.addElement(answerFeedback);
            // The bit with value 2 in the visualization setting swaps answer feedback for rating
            // feedback: with 2 or 3 only ratingFeedback is shown, with 0 or 1 only answerFeedback.
            if ((SessionSettings.visualizationDefault & 2) > 0) {
                panels.addElement(ratingFeedback);
                replaceFeedback = true;
            }
            if (replaceFeedback) {
                panels.removeElement(answerFeedback);
            }
        }
        boolean optionAdded = false;
        // Reflection setting: 0 never adds the question page, 1 adds it only after a correct
        // attempt, 2 only after an incorrect one, 3 always; any other value acts like 0.
        switch (SessionSettings.reflectionDefault) {
            case 0: {
                optionAdded = false;
                break;
            }
            case 1: {
                if (sessionState.isLastCorrect()) {
                    optionPanel.showQuestion(dataSource.getWorking());
                    panels.addElement(optionPanel);
                    optionAdded = true;
                }
                break;
            }
            case 2: {
                if (!sessionState.isLastCorrect()) {
                    optionPanel.showQuestion(dataSource.getWorking());
                    panels.addElement(optionPanel);
                    optionAdded = true;
                }
                break;
            }
            case 3: {
                optionPanel.showQuestion(dataSource.getWorking());
                panels.addElement(optionPanel);
                optionAdded = true;
                break;
            }
        }
        StagePanel surveyPanel = null;
        // Any survey mode other than the literal None adds a newly built survey page on every
        // rebuild.
        if (!SessionSettings.surveyModeDefault.equals("None")) {
            surveyPanel = new StagePanel(buttonPanel, SessionSettings.surveyModeDefault, logger);
            panels.addElement(surveyPanel);
        }
        buttonPanel.setPages(panels);
        // Registration mirrors the pages added above. Answer feedback is registered only when it
        // was not replaced, and it gets the self-explanation command when that count is positive.
        if (!sessionState.isLastCorrect()) {
            if (!replaceFeedback) {
                if (SessionSettings.selfExplnCountDefault > 0) {
                    buttonPanel.recordState(answerFeedback, "FEEDBACK SELF EXPLAINED");
                } else {
                    buttonPanel.recordState(answerFeedback, "FEEDBACK COMPLETED");
                }
            }
            if ((SessionSettings.visualizationDefault & 2) > 0) {
                buttonPanel.recordState(ratingFeedback, "FEEDBACK COMPLETED");
            }
        }
        if (optionAdded) {
            buttonPanel.recordState(optionPanel, "FEEDBACK COMPLETED");
        }
        if (surveyPanel != null) {
            buttonPanel.recordState(surveyPanel, "SURVEY COMPLETED");
        }
    }

    public static void main(String[] args) {
    }

    public void actionPerformed(ActionEvent e) {
        if (SessionSettings.debugMode) {
            System.out.println(new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(e.getActionCommand()).toString());
        }
        e.getSource();
        String command = e.getActionCommand();
        SessionEvent intro = null;
        long now = 0;
        if (command.equals("ANSWER SUBMITTED")) {
            // The step runs before the time is read, so its processing time falls into this
            // attempt's interval.
            owner.runCurrentStep();
            now = now();
            // The millisecond gap is integer-divided into whole seconds, so 2500 ms gives 2; the
            // value is a duration, not a clock time.
            sessionState.getLastAttempt().setEndTime((now - lastTimeMillis) / 1000);
            lastTimeMillis = now;
            // Pages are rebuilt after the timing update and before the status and feedback views
            // receive the event.
            refreshPanels();
            statusView.actionPerformed(e);
            answerFeedback.actionPerformed(e);
            if ((SessionSettings.visualizationDefault & 2) > 0) {
                ratingFeedback.actionPerformed(e);
            }
        } else if (command.equals("Sequence completed")) {
            now = now();
            // The interval ending here, from the last answer to the sequence end, is stored as the
            // start time of the same latest attempt.
            sessionState.getLastAttempt().setStartTime((now - lastTimeMillis) / 1000);
            lastTimeMillis = now;
            intro = new SessionEvent(this, "PROBLEM STARTED");
            content.actionPerformed(intro);
            statusView.actionPerformed(e);
            answerFeedback.actionPerformed(intro);
            if ((SessionSettings.visualizationDefault & 2) > 0) {
                ratingFeedback.actionPerformed(intro);
            }
        } else if (command.equals("STAGE ENDED")) {
            buttonPanel.actionPerformed(e);
            answerFeedback.actionPerformed(e);
            if ((SessionSettings.visualizationDefault & 2) > 0) {
                ratingFeedback.actionPerformed(e);
            }
        } else if (command.startsWith(unnamed.StringDecoder.xorDecode(""))) {
            content.actionPerformed(e);
        }
    }

    private long now() {
        return new Date().getTime();
    }
}
