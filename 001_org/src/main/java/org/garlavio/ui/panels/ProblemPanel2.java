/*
 * builds the whole exercise screen for a session: it loads exercises through a QuizSession, picks
 * a set of controller panels based on the source format of the first exercise, and opens separate
 * frames for the statistics/log view, the feedback help page and the knowledge model.
 * actionPerformed is the hub for child, menu and timer events: any event not named "Pulse" first
 * goes to the card panel and is then routed by its action command to the view, answer and main
 * controllers. On "PROBLEM STARTED" the next exercise is loaded into the controllers that already
 * exist; once the loader is finished, the frames are closed, "STAGE ENDED" is sent on and the
 * session report goes out. The controllers are created once, so the casts in actionPerformed need
 * every later exercise to belong to the same format group as the first one. Display choices such
 * as showStatsDefault, showLogDefault and defaultLanguage are static fields of SessionSettings,
 * and changes to them are visible to other panels.
 */
package org.garlavio.ui.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.config.TokenKinds;
import org.garlavio.core.TextUtils;
import org.garlavio.data.ResultsModel;
import org.garlavio.data.StatsPanel;
import org.garlavio.data.analysis.CompositionPanel;
import org.garlavio.data.analysis.CountPanel;
import org.garlavio.dialogs.TreePanel;
import org.garlavio.document.Document;
import org.garlavio.document.Symbols;
import org.garlavio.feedback.AbstractTutorHandler;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.frames.Tree;
import org.garlavio.layout.flow.ElementBox;
import org.garlavio.layout.flow.LayoutState;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.markup.ButtonPanel;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.parser.Exercise;
import org.garlavio.parser.Stage;
import org.garlavio.quiz.QuizSession;
import org.garlavio.quiz.StageMenuItem;
import org.garlavio.session.ui.ControlPanel;
import org.garlavio.session.ui.SequencePanel;
import org.garlavio.sketch.ToolPanel;
import org.garlavio.timer.PulseTimer;
import org.garlavio.timer.TimerPanel;
import org.garlavio.ui.dialog.RangeSelectPanel;
import org.garlavio.ui.dialog.TimedQuestionPanel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.log.LevelMenu;
import org.garlavio.ui.log.LogPanel;

import unnamed.StringDecoder;

/**
 * ProblemPanel2 contains the main exercise panel, the menu bar,
 * and separate frames for the student/log view, the feedback
 * and the knowledge model.
 */
public class ProblemPanel2 extends BasePanel implements Refreshable {

    /** serialization id */
    private static final long serialVersionUID = 1L;
    private static final int studentWidth = 800;
    private static final int panelHeight = 500;
    private static final int logWidth = 800;
    private static final int logHeight = 700;

    /** the current exercise */
    private Exercise stageTemplate;

    /** times the session */
    private PulseTimer timer;

    /** action listener to notify the parent when the stage ends*/
    private ActionListener listener;

    /** menu bar */
    private MainMenuBar sideBar;

    /** main panel that controls exercise progress */
    private BasePanel mainController;

    /**
     * only set in the first format branch, where it wraps the problem as an ExpressionParser.
     */
    private LayoutState templateController;

    /**
     * holds an ElementBox or a Document depending on the format, and actionPerformed casts it to
     * match.
     */
    private Symbols problemController;

    /** panel that shows the problem and tracks student actions */
    private AnswerPanel viewController;

    private AbstractTutorHandler helpController;

    /** student timed question panel*/
    private BasePanel studentController;

    /** controls student answer input*/
    private BasePanel attemptController;

    /** file with the error menu options */
    public static final String menuOptionsFile = "errorMenuOptions.txt";

    /** panel that handles submitted answers */
    private BasePanel answerController;

    /**
     * shows one card at a time and receives every event except "Pulse" before any other routing.
     */
    private CardPanel menuController;

    /**
     * supplies exercises one at a time, and it is replaced when a StageMenuItem picks another
     * sequence.
     */
    private QuizSession stageLoader;

    /**
     * contentPanel holds the "Student View" and "Log View" cards, and scrollPane wraps it inside
     * studentFrame.
     */
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    private StatsPanel answerModel;
    private Tree stageSource;
    private LogPanel logPanel;
    private EventLogger logger;
    private LevelMenu knowledgeLogger;

    /**
     * separate frames for the student/log view,
     * the feedback and the knowledge model
     */
    private JFrame feedbackFrame;
    private JFrame studentFrame;
    private HelpPanel feedbackApplet;
    private HelpPanel hintApplet;
    /**
     * timer display that the constructor hands to the main controller.
     */
    private TimerPanel activityLog;
    /**
     * results model shared with every child panel, and flushed by refresh.
     */
    private ResultsModel stageModel;

    public static final String helpFilesPath =
            "edu/ramapo/acharya/topics/helpFiles";
    public static final String topicsPath =
            "edu/ramapo/acharya/topics";

    /**
     * built in the constructor and only shown or hidden afterwards from the menu.
     */
    private JFrame knowledgeFrame = null;

    public ProblemPanel2(Tree source,
                         ResultsModel model,
                         ProbletDispatcher pd,
                         ActionListener callingFrame) {

        /** specify the parent frame */
        listener = callingFrame;

        // kept for creating later QuizSessions and for the SequencePanel.
        stageSource = source;

        // one logger, built from the dispatcher, is shared by every child panel, so all events end
        // up in one report.
        logger = new EventLogger(pd);

        logPanel = new LogPanel(logger);

        // the timer gets this panel as its listener; events named "Pulse" are dropped at the top
        // of actionPerformed, and refresh stops the timer that starts at 414.
        timer = new PulseTimer(this, SessionSettings.DEFAULT_TIMER);

        activityLog = new TimerPanel(timer);
        timer.startFromZero();

        setSize(800, 800);

        stageModel = model;

        // statistics card for the student frame; it is also told "STAGE ENDED" in refresh.
        answerModel = new StatsPanel(stageModel, logger);

        // the calling listener is cast to JApplet, so callingFrame must be a JApplet, or
        // construction fails with a ClassCastException.
        hintApplet = new HelpPanel((JApplet) listener,false);

        /** load the exercises for the session */
        stageLoader =
                QuizSession.create(ProgramDefaults.authorName,
                        SessionSettings.problemSequenceDefault,
                        stageSource,
                        stageModel);

        // the first exercise fixes which format branch runs below, and so which controllers exist
        // for the rest of the session.
        stageTemplate = stageLoader.getExercise();

        /* choose the panels by the exercise's source format */
        String formatType = stageTemplate.getSource();

        // first format group: an ElementBox problem with a range-select attempt panel and a timed
        // question panel, shown together in a SplitPanel.
        if (formatType.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            problemController = new ElementBox(stageTemplate);

            logger.addEvent("Using Template # " + stageTemplate.getScore(), 11);

            if (stageTemplate instanceof Stage) {
                logger.addEvent(((Stage) stageTemplate).describe(), 11);
            }


            // the cast requires the ElementBox to be an ExpressionParser.
            templateController = new LayoutState((ExpressionParser) problemController);


            attemptController = new RangeSelectPanel(templateController, stageModel, logger, this);

            /** create the timed question panel */
            studentController = new TimedQuestionPanel(templateController, stageModel, logger, this);

            /** set current code active*/
            TokenKinds.currentKind = 1;

            /**main panel that tracks student actions*/
            viewController = new AnswerPanel(problemController, attemptController, stageModel, logger, this);

            /* initialize the answer panel*/
            answerController = new ControlPanel(studentController,
                    logger,
                    hintApplet,
                    this);

            mainController =
                    new SplitPanel(viewController,
                            answerController,
                            hintApplet,
                            activityLog);

        } else if (formatType.equalsIgnoreCase("debug") ||
                formatType.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                formatType.equalsIgnoreCase("output") ||
                formatType.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                formatType.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                formatType.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                formatType.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                formatType.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                formatType.equalsIgnoreCase(StringDecoder.xorDecode(""))
                ) {
            /** the document source panel*/
            problemController = new Document(stageTemplate);

            // one runner is shared by the tool panel and the sequence panel, so both work on the
            // same execution state.
            ExerciseRunner mr = new ExerciseRunner(stageModel, logger);

            attemptController = new ToolPanel((Document) problemController, stageModel, mr, logger, this);

            /* set current code active*/
            TokenKinds.currentKind = 1;

            /* main panel that tracks student actions*/
            viewController = new AnswerPanel(problemController, attemptController, stageModel, logger, this);

            /* initialize the answer panel*/
            answerController = new SequencePanel(stageSource,
                    mr,
                    stageModel,
                    logger,
                    (Document) problemController,
                    hintApplet,
                    this);

            mainController =
                    new InstructionPanel(viewController, answerController, hintApplet, stageModel, logger, activityLog);

        }

        /* the entire student panel*/
        studentFrame = new JFrame();
        // the frame is only built here; the student or log view menu items show it.
        studentFrame.setTitle(StringDecoder.xorDecode(""));
        studentFrame.setSize(600, 800);
        studentFrame.setLocation(600, 200);

        Container c2 = studentFrame.getContentPane();

        contentPanel = new JPanel();
        contentPanel.setLayout(new CardLayout());

        // the tall preferred height makes the scroll pane scroll through long statistics or logs.
        Dimension containerSize = new Dimension(600, 4000);

        // these card names must match the strings passed to CardLayout.show below and in
        // actionPerformed.
        contentPanel.add(answerModel, "Student View");
        contentPanel.add(logPanel, "Log View");

        contentPanel.setPreferredSize(containerSize);

        /* indicate which of the two panels to show first */
        if (SessionSettings.showStatsDefault) {
            ((CardLayout) contentPanel.getLayout()).show(contentPanel, "Student View");
        } else if (SessionSettings.showLogDefault) {
            ((CardLayout) contentPanel.getLayout()).show(contentPanel, "Log View");
        }
        scrollPane = new JScrollPane(contentPanel);

        // a unit increment of 15 makes mouse-wheel and arrow scrolling move more than the default.
        scrollPane.getVerticalScrollBar().setUnitIncrement(15);

        c2.add(scrollPane);

        feedbackFrame = new JFrame();
        feedbackFrame.setTitle(StringDecoder.xorDecode(""));
        feedbackFrame.setSize(400, 3200);
        feedbackFrame.setLocation(400, 400);
        Container c3 = feedbackFrame.getContentPane();

        // a second help panel, separate from hintApplet; it opens on the page for the current
        // exercise's format and language.
        feedbackApplet = new HelpPanel((JApplet) listener, false);

        feedbackApplet.showPage(this.stageTemplate.getSource(), SessionSettings.defaultLanguage, true);

        c3.add(feedbackApplet);

        // knowledge model tree loaded from the model file for the author, and shown only in
        // knowledgeFrame.
        TreePanel temp =
                new TreePanel("data/system/model/knowledge",
                        "KnowledgeModel.txt",
                        ProgramDefaults.authorName,
                        stageModel);

        knowledgeFrame = new JFrame();
        knowledgeFrame.setTitle(StringDecoder.xorDecode(""));
        knowledgeFrame.setSize(1030, 760);
        knowledgeFrame.setLocation(400, 400);
        knowledgeFrame.getContentPane().add(temp);

        /* create the menu controller
        *  instantiate the kinds of screens that need to shown
        *  add them to menu controller
        *
        */
        menuController = new CardPanel();
        // u and v are parallel: v.elementAt(i) is the card name for the component u.elementAt(i),
        // and the main card comes first.
        Vector u = new Vector(2, 1);
        Vector v = new Vector(2, 1);

        u.addElement(mainController);
        // the main card's name is the same text as the event command that starts a problem.
        v.addElement("PROBLEM STARTED");

        // the student model mode adds at most one extra card: 2 a knowledge report, 1 counts of
        // the model's entries, 3 a composition view; any other value leaves only the main card.
        if (2 == SessionSettings.studentModelModeDefault) {

            TreePanel reportPanel;

            reportPanel = new TreePanel("data/system/model/knowledge",
                    "KnowledgeModel.txt",
                    ProgramDefaults.authorName,
                    stageModel);

            u.addElement(new ButtonPanel(menuController, reportPanel,
                    StringDecoder.xorDecode("")));

            v.addElement(StringDecoder.xorDecode(""));

        } else if (1 == SessionSettings.studentModelModeDefault) {

            CountPanel temp1 = new CountPanel(stageModel.getEntries());

            u.addElement(new ButtonPanel(menuController, temp1,
                    StringDecoder.xorDecode("")));
            v.addElement(StringDecoder.xorDecode(""));

        } else if (3 == SessionSettings.studentModelModeDefault) {

            CompositionPanel temp2 = new CompositionPanel(stageModel,
                    stageLoader);

            u.addElement(new ButtonPanel(menuController, temp2,
                    StringDecoder.xorDecode("")));
            v.addElement(StringDecoder.xorDecode(""));

        }

        // both vectors are handed over together, so they must have the same length and order.
        menuController.setCards(u, v);

        setLayout(new BorderLayout());

        add(menuController, StringDecoder.xorDecode(""));

        /* menu bar*/
        sideBar = new MainMenuBar(this,
                viewController,
                answerModel,
                logger,
                logPanel
        );

        add(sideBar, StringDecoder.xorDecode(""));

    }

    /**
     * prints the message with a suffix chosen by reset.
     */
    public void printMessage(String message, boolean reset) {

        System.out.println(message +
                StringDecoder.xorDecode("") +
                ((reset) ? StringDecoder.xorDecode("") : StringDecoder.xorDecode("")));

    }

    /**
     * order matters: the statistics panel is told the stage ended, the model is flushed, the timer
     * is stopped, and only then is the report sent with the time included.
     */
    public void refresh() {


        answerModel.actionPerformed(new SessionEvent(this, "STAGE ENDED"));

        stageModel.flush();

        // the elapsed value is split by 60 into quotient and remainder, e.g. 125 gives 2 and 5,
        // and the two are appended to the text one after the other.
        int timeTaken = timer.stopAndGetElapsed();

        /** log total time taken for the entire session*/
        logger.addEvent(
                "Total time taken for this session: " +
                        timeTaken / 60 + "" + timeTaken % 60,
                4
        );

        logger.sendReport();

    }

    /**
     * respond to action from rest of frame
     * for any event other than one from
     * any of the menu items, pass the event to
     * the panels responsible for handling it
     */
    public void actionPerformed(ActionEvent event) {

        Object source = event.getSource();
        int level1 = SessionSettings.feedbackTypeDefault;

        String eventName = event.getActionCommand();

        // timer pulses return at once, so they never reach the card panel or cause a repaint.
        if (eventName.equals("Pulse")) {
            return;
        }

        // the card panel sees every other event before routing by command begins.
        menuController.actionPerformed(event);

        if (eventName.equals("PROBLEM STARTED")) {

            /**
             * read the feedback level
             */

            level1 = SessionSettings.feedbackTypeDefault;

            // while exercises remain, the next one is loaded into the existing controllers;
            // otherwise the session ends.
            if (!stageLoader.isFinished()) {

                /**
                 * load the next exercise
                 */
                stageTemplate = stageLoader.getExercise();

                // the existing ElementBox parses the new exercise, so this branch needs the first
                // exercise to have been from the same group.
                if (stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                    ((ElementBox) problemController).parse(stageTemplate);

                    logger.addEvent("Using Template # " + stageTemplate.getScore(), 11);

                    if (stageTemplate instanceof Stage) {
                        logger.addEvent(((Stage) stageTemplate).describe(), 11);
                    }

                    // the layout state is rebuilt from the newly parsed problem before the attempt
                    // and timed panels get the event, so they read the new exercise.
                    templateController.setup((ExpressionParser) problemController);
                    ((RangeSelectPanel) attemptController).actionPerformed(event);
                    ((TimedQuestionPanel) studentController).actionPerformed(event);

                } else if (stageTemplate.getSource().equalsIgnoreCase("debug") ||
                        stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                        stageTemplate.getSource().equalsIgnoreCase("output") ||
                        stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                        stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                        stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                        stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                        stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                        stageTemplate.getSource().equalsIgnoreCase(StringDecoder.xorDecode(""))) {

                    ((Document) problemController).setSource(stageTemplate);

                    // the Document is given the new exercise first, then the menu bar is told the
                    // problem started.
                    sideBar.actionPerformed(event);
                }

                /**
                 * reset the scroll bars
                 */

                scrollPane.getHorizontalScrollBar().setValue(0);
                // both scroll bars go back to the top-left for the new exercise.
                scrollPane.getVerticalScrollBar().setValue(0);

                // the view controller is updated before the main controller that contains it.
                viewController.actionPerformed(event);

                mainController.actionPerformed(event);

            } else {
                /**
                 * if not more stages
                 * end exercise
                 */
                feedbackFrame.dispose();
                // all three extra frames are closed once the session runs out of exercises.
                studentFrame.dispose();
                knowledgeFrame.dispose();

                // the controllers hear "STAGE ENDED" before refresh sends the report, and the
                // parent hears it last.
                SessionEvent se = new SessionEvent(this, "STAGE ENDED");
                viewController.actionPerformed(se);
                answerController.actionPerformed(se);

                refresh();

                listener.actionPerformed(se);

            }

        } else if (eventName.equals("ANSWER ATTEMPTED")) {

            // attempts go to the view and main controllers; submissions at 752 go to the answer
            // and main controllers instead.
            viewController.actionPerformed(event);
            mainController.actionPerformed(event);

        } else if (eventName.equals("ANSWER SUBMITTED")) {
            answerController.actionPerformed(event);
            mainController.actionPerformed(event);

        } else if (eventName.startsWith(StringDecoder.xorDecode(""))) {

            // every command with this prefix is sent only to the view controller.
            viewController.actionPerformed(event);

        } else if (eventName.equals("FEEDBACK COMPLETED")) {

            // feedback is passed to the answer controller and the log panel; in debug mode the
            // model's roster is also printed.
            answerController.actionPerformed(event);
            logPanel.actionPerformed(event);

            if (SessionSettings.debugMode) {
                TextUtils.printSection(StringDecoder.xorDecode(""), stageModel.getRoster());
            }

        } else if (eventName.equals("STAGE ENDED")) {
            // an end of stage from a child is acted on only while dialogActive is set, and it then
            // follows the same order as running out of exercises.
            if (dialogActive) {

                viewController.actionPerformed(event);
                answerController.actionPerformed(event);
                refresh();
                listener.actionPerformed(new SessionEvent(this, "STAGE ENDED"));
            }

        } else if (eventName.equals("Undo last answer") ||
                eventName.equals("Clear entire answer")) {

            // undo and clear are only passed on when the main controller is an InstructionPanel,
            // that is, in the Document group.
            if (mainController instanceof InstructionPanel) {
                mainController.actionPerformed(event);

            }
        } else if (source instanceof JCheckBoxMenuItem) {

            // both flags are flipped together, so if they start out opposite they stay opposite;
            // true and false become false and true.
            if (eventName.equals(StringDecoder.xorDecode(""))) {
                /**
                 * toggle the selection flag for student view
                 */
                SessionSettings.showStatsDefault = !SessionSettings.showStatsDefault;
                SessionSettings.showLogDefault = !SessionSettings.showLogDefault;

                ((CardLayout) contentPanel.getLayout()).show(contentPanel, "Student View");

                // the student frame opens if it is hidden, and the scroll bars are reset for the
                // card just shown.
                if (!studentFrame.isVisible()) {

                    studentFrame.show();
                }

                scrollPane.getHorizontalScrollBar().setValue(0);
                scrollPane.getVerticalScrollBar().setValue(0);

            } else if (eventName.equals(StringDecoder.xorDecode(""))) {

                /**
                 * toggle the selection flag for log view
                 */
                SessionSettings.showLogDefault = !SessionSettings.showLogDefault;
                SessionSettings.showStatsDefault = !SessionSettings.showStatsDefault;
                ((CardLayout) contentPanel.getLayout()).show(contentPanel, "Log View");

                // same as the student view branch, except that the log card is shown.
                if (!studentFrame.isVisible()) {

                    studentFrame.show();
                }

                scrollPane.getHorizontalScrollBar().setValue(0);
                scrollPane.getVerticalScrollBar().setValue(0);
            }

        } else if (source instanceof StageMenuItem) {

            // the item's action command names the new sequence; the current exercise stays until
            // the next "PROBLEM STARTED" reads from the new loader.
            System.out.println(StringDecoder.xorDecode("") + eventName);

            stageLoader = QuizSession.create(ProgramDefaults.authorName,
                    eventName,
                    stageSource,
                    stageModel);
        } else if (source instanceof JMenuItem) {

            // the page is reloaded before the frame is toggled, so a language change since the
            // last view is applied.
            if (eventName.equals(StringDecoder.xorDecode(""))) {

                feedbackApplet.showPage(this.stageTemplate.getSource(),
                        SessionSettings.defaultLanguage, true);

                if (feedbackFrame.isVisible()) {
                    feedbackFrame.setVisible(false);
                } else {
                    feedbackFrame.show();
                }

            } else if (eventName.equals(StringDecoder.xorDecode(""))) {

                // toggles the knowledge model frame built in the constructor.
                if (knowledgeFrame.isVisible()) {
                    knowledgeFrame.setVisible(false);
                } else {
                    knowledgeFrame.show();
                }

            }
        }

        // runs for every event except "Pulse".
        repaint();

    }


}
