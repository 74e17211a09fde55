/*
 * Shows the feedback pages after each answer in a paged panel, and moves on to the next problem
 * when the sequence ends. The constructor builds every possible page once. On "ANSWER SUBMITTED"
 * the session runs, the time since the last answer is recorded, and dispatchFeedback chooses which
 * pages to show from TutorSettings and the student's finished state. "Sequence completed" records
 * the elapsed time and sends "PROBLEM STARTED" to the next panel and to the feedback controls.
 * Both timing branches share the lastAnswerTime timestamp.
 */
package org.garlavio.feedback.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import org.garlavio.fields.StagePanel;
import org.garlavio.animation.LinePanel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.quiz.ui.QuestionPanel;
import org.garlavio.view.animation.AnimationPanel;
import org.garlavio.view.animation.InteractivePanel;
import org.garlavio.concepttree.ConceptTree;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui2.BasePanel;
import org.garlavio.ui2.HelpPanel;

import unnamed.StringDecoder;

public class FeedbackSequencePanel extends BasePanel
{

	/* Shows the feedback pages after each submitted answer */

	private static final int PANEL_WIDTH = 400;
	private static final int PANEL_HEIGHT = 800;

	/**
	 * Paged container for the feedback pages; it reports back to this panel and, through
	 * FeedbackPanel, to the logger.
	 */
	private FeedbackPanel feedbackListener;

	private ExpressionProcessor dataSource;
	private ExamModel studentProfile;

	private HelpPanel tracker;
	private BasePanel nextPanel;

	private org.garlavio.view.animation.ControlPanel summaryFeedback, timerControls;
	private HistoryPanel historyPanel;
	private LinePanel stageTracker;

	private AnimationPanel actionFeedback;

	private org.garlavio.ui.widget.AnimationPanel timerPanel;

	private QuestionPanel diagramFeedback;

    private EventLogger eventLogger;

	private TutorSession session;

    /**
     * Wall-clock milliseconds of the previous answer or sequence end, first set at construction.
     * Each timed event measures from it and then resets it.
     */
    private long lastAnswerTime;

	public FeedbackSequencePanel (ConceptTree displayTree,
			TutorSession session, ExamModel studentProfile,
			EventLogger eventLogger, ExpressionProcessor sequence,
			HelpPanel tracker, BasePanel nextPanel)
	{
		this.session = session;
		this.studentProfile = studentProfile;

		this.eventLogger = eventLogger;
		this.dataSource = sequence;
		this.tracker = tracker;

		this.nextPanel = nextPanel;

		// Feedback panel holding the pages shown per answer
		feedbackListener = new FeedbackPanel(this, false, true, this.eventLogger);

		Vector	stageNames = new Vector (2, 1);
		stageNames.addElement (StringDecoder.unscramble(""));
		stageNames.addElement(StringDecoder.unscramble(""));

		stageTracker = new LinePanel (stageNames);

		historyPanel = new HistoryPanel(this.session, this.nextPanel);

		// A positive number of self-explanation questions picks the interactive animation, which
		// also gets the logger; otherwise the plain animation is used.
		if (TutorSettings.defaultSelfExplnQuestions > 0)
			actionFeedback = new InteractivePanel (this.session,
			dataSource, feedbackListener, this.eventLogger);
		else
			actionFeedback = new AnimationPanel (this.session,
			dataSource, feedbackListener);
		summaryFeedback = new org.garlavio.view.animation.ControlPanel (actionFeedback, this.eventLogger,
				this.tracker.createHelpPage(
				StringDecoder.unscramble(""), 
				TutorSettings.defaultProgrammingLanguage, true));

		timerPanel = new org.garlavio.ui.widget.AnimationPanel (dataSource, feedbackListener,
						PANEL_WIDTH, PANEL_HEIGHT);

		timerControls = new org.garlavio.view.animation.ControlPanel (timerPanel, this.eventLogger,
				this.tracker.createHelpPage(
				StringDecoder.unscramble(""), 
				TutorSettings.defaultProgrammingLanguage, true));

		diagramFeedback =
			new QuestionPanel (displayTree, this.eventLogger,
					feedbackListener);
		

		setLayout (new BorderLayout ());

		add (feedbackListener, StringDecoder.unscramble(""));

        setPreferredSize (new Dimension (PANEL_WIDTH, PANEL_HEIGHT));

        this.lastAnswerTime = now();
	}

	private long now() {
		return (new Date()).getTime();
	}

	
	/**
	 * Rebuilds the page list for the current answer. Page commands are named only after setPages
	 * has installed the list.
	 */
	private void dispatchFeedback()
	{

		Vector	panels = new Vector (2);

		// Only the stage tracker for problems whose name has this ending
		if (Settings.problemName != null &&
			Settings.problemName.toLowerCase().endsWith(
				StringDecoder.unscramble(""))) {
			// Problems whose lower-cased name ends with the decoded suffix get only the stage
			// tracker, and none of the other pages or page names below.
			panels.addElement(stageTracker);

			feedbackListener.setPages (panels);

			return ;
		}

		// Add the history
		panels.addElement(historyPanel);

		boolean timerPanelAdded = false;
		if (!studentProfile.isFinished()) {
			
			panels.addElement(summaryFeedback);

			// Bit 2 of defaultVisualization adds the timer page. For example, 3 & 2 gives 2, so
			// the timer is added and replaces the summary, while 1 & 2 gives 0 and the summary
			// stays.
			if ((TutorSettings.defaultVisualization & 2) > 0) {
				panels.addElement(timerControls);
				timerPanelAdded = true;
			}

			// The timer page replaces the summary
			if (timerPanelAdded) panels.removeElement(summaryFeedback);
		}

		boolean	imagePanelAdded = false;

		// Reflection 0 adds no question page, 1 adds it only once the student is finished, 2 only
		// while not finished, and 3 always. Other values match no case and add nothing.
		switch (TutorSettings.defaultReflection) {
			case 0:
				imagePanelAdded = false;
				break;
			// Only if finished working on the problems
			case 1:
				if (studentProfile.isFinished()) {
					diagramFeedback.showQuestion(dataSource.getInput());
					panels.addElement(diagramFeedback);
					imagePanelAdded = true;
				}
				break;
			// Only if not finished working on the problems
			case 2:
				if (!studentProfile.isFinished()) {
					diagramFeedback.showQuestion(dataSource.getInput());
					panels.addElement(diagramFeedback);
					imagePanelAdded = true;
				}
				break;
			// Always
			case 3:
				diagramFeedback.showQuestion(dataSource.getInput());
				panels.addElement(diagramFeedback);
				imagePanelAdded = true;
				break;
		}

		StagePanel feedbackPanel = null;
		// Any survey setting other than "None" appends a survey page last; the setting must be
		// non-null.
		if (!TutorSettings.defaultPerProblemSurvey.equals("None")) {
			// Survey after the problem
			feedbackPanel = new StagePanel (feedbackListener,
					TutorSettings.defaultPerProblemSurvey,
        			eventLogger);
			panels.addElement(feedbackPanel);
		}

		feedbackListener.setPages (panels);
		
		// Commands sent when a page is completed
		if (!studentProfile.isFinished()) {
			
			// The else binds to the inner if, so the summary page is named only when it is in the
			// list. It gets "FEEDBACK SELF EXPLAINED" when self-explanation questions are
			// configured and "FEEDBACK COMPLETED" when they are not.
			if (!timerPanelAdded)
			if (TutorSettings.defaultSelfExplnQuestions > 0)
				feedbackListener.setPageName(summaryFeedback,
						"FEEDBACK SELF EXPLAINED");
			else
				feedbackListener.setPageName(summaryFeedback,
					"FEEDBACK COMPLETED");

			if ((TutorSettings.defaultVisualization & 2) > 0)
				feedbackListener.setPageName(timerControls,
							"FEEDBACK COMPLETED");
		}

		if (imagePanelAdded)
			feedbackListener.setPageName(diagramFeedback,
				"FEEDBACK COMPLETED");

		if (null != feedbackPanel)
			feedbackListener.setPageName(feedbackPanel,
				"SURVEY COMPLETED");


	}

	public static void main (String[] args)
	{
	}

	/**
	 * Commands are compared with equals, so each branch needs the exact text. The last branch
	 * forwards any command starting with the decoded prefix to the next panel.
	 */
	public void actionPerformed (ActionEvent ev)
	{
        if (TutorSettings.debugMode) System.out.println(StringDecoder.unscramble("") +
                ev.getActionCommand ());
		Object	source = ev.getSource ();
		String	text = ev.getActionCommand ();

		if (text.equals ("ANSWER SUBMITTED")) {
            // The session runs before the pages are rebuilt and before the history reads the
            // session's results.
            session.runCurrent();

			// Update time spent
	        long now = now(); 
	        long elapsed = now - lastAnswerTime; 

			// Milliseconds are turned into whole seconds by integer division, so 2500 ms is stored
			// as 2.
			studentProfile.getLastEntry().setTime(elapsed / 1000);

			lastAnswerTime = now;

			dispatchFeedback();

			// Pass-on action
			historyPanel.actionPerformed (ev);
			summaryFeedback.actionPerformed (ev);
			if ((TutorSettings.defaultVisualization & 2) > 0)
				timerControls.actionPerformed (ev);
		}
		else if (text.equals ("Sequence completed")) {

	        long now = now(); 
	        long elapsed = now - lastAnswerTime; 

	        // The end of the sequence goes into the same last entry, but through setElapsed
	        // instead of setTime.
	        studentProfile.getLastEntry().setElapsed(elapsed / 1000);

			lastAnswerTime = now;

			SessionEvent newev = new SessionEvent (this,
					"PROBLEM STARTED");

			nextPanel.actionPerformed (newev);
			// The history receives the original event, not the new problem-start one.
			historyPanel.actionPerformed (ev);
			summaryFeedback.actionPerformed (newev);
			if ((TutorSettings.defaultVisualization & 2) > 0)
				timerControls.actionPerformed (newev);
		}

		else if (text.equals ("STAGE ENDED")) {
			feedbackListener.actionPerformed (ev);
			summaryFeedback.actionPerformed (ev);
			if ((TutorSettings.defaultVisualization & 2) > 0)
				timerControls.actionPerformed (ev);
		}

		else if (text.startsWith(StringDecoder.unscramble(""))) {
			nextPanel.actionPerformed (ev);
		}

	}
}
