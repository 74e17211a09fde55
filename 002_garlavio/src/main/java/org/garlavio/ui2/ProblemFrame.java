/*
 * Drives one tutoring session: it draws problem items from a Playlist, shows them in a tabbed
 * problem panel, and routes every action event to the sub-panels by its action command. The
 * constructor reads the first item's title and builds one of two handler sets: a TagNode-based set
 * or an ExpressionProcessor-based set. It also builds three side windows, one each for statistics
 * or log, help pages and the knowledge model. On "PROBLEM STARTED", later items are loaded into
 * the same template objects. When the playlist is exhausted, the windows are disposed, "STAGE
 * ENDED" is sent, reset stops the timer and sends the log report, and the outer listener is told
 * last. Static TutorSettings flags are read throughout, and the checkbox menu events toggle them.
 */
package org.garlavio.ui2;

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

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.log.LogPanel;
import org.garlavio.exam.ViewMenu;
import org.garlavio.ui.timer.CountdownTimer;
import org.garlavio.ui.timer.TimerPanel;
import org.garlavio.ui.ResultPanel;
import org.garlavio.grid.ButtonPanel;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StagedItem;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.ProblemModel2;
import org.garlavio.exam.StatisticsPanel;
import org.garlavio.exam.stats.StatsOpenModel;
import org.garlavio.exam.stats.StatsOpenModelv2;
import org.garlavio.feedback.BaseGenerator;
import org.garlavio.feedback.TutorSession;
import org.garlavio.playlist.Playlist;
import org.garlavio.playlist.SelectionMenu;
import org.garlavio.feedback.ui.FeedbackSequencePanel;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.concepttree.ConceptTree;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.NodeLayout;
import org.garlavio.layout.TagNode;
import org.garlavio.ui.selection.ProblemPanel;
import org.garlavio.ui.selection.SelectionPanel;
import org.garlavio.config.LevelCodes;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui.panel.PanelSwitcher;

import unnamed.StringDecoder;

public class ProblemFrame extends BasePanel implements Resettable {
	private static final long serialVersionUID = 1L;	
	
	//base path of the topic resources
	public static final String TOPICS_PATH = "edu/ramapo/acharya/topics";
	//location of the help files
	public static final String HELP_FILES_PATH = "edu/ramapo/acharya/topics/helpFiles";
	//file of the error menu options
	public static final String ERROR_MENU_OPTIONS = "errorMenuOptions.txt";


	private ProblemModel2 dataModel;
	/**
	 * This is the outer listener that finally receives "STAGE ENDED". It is also cast to JApplet
	 * to build the help panels, so the caller must pass a JApplet or construction fails with a
	 * ClassCastException.
	 */
	private ActionListener listener;
	private ConceptTree context;
	/**
	 * Supplies items in order. A SelectionMenu event replaces it with a new playlist built from
	 * the event's command text.
	 */
	private Playlist problemLoader;
	
	/**
	 * This holds a TagNode or an ExpressionProcessor, depending on the first item's title, and
	 * later items are reloaded into the same object. The casts in actionPerformed therefore assume
	 * that every later item is of the same kind as the first.
	 */
	private AbstractCodedItem problemTemplate;
	

	/**
	 * The log view and the statistics view below are the two cards shown in mainFrame.
	 */
	private LogPanel logView;
	private EventLogger logger;
	private StatisticsPanel studentView;
	
	
	private JScrollPane scrollPane;	
	private JPanel cardPanel;	
	/**
	 * The menu bar at the top of the panel. For expression-type items it also receives the
	 * "PROBLEM STARTED" event.
	 */
	private MainMenuBar navigator;

	//specify dimensions for the application
	private static final int DEFAULT_WIDTH = 800;
	private static final int DEFAULT_HEIGHT = 800;
	private static final int PANEL_HEIGHT = 500;
	private static final int FRAME_HEIGHT = 700;
	
	//window components
	private HelpPanel helpPanel;
	
	/**
	 * This panel and its frame show help for the current item. They are separate from helpPanel,
	 * which is embedded in the problem panels.
	 */
	private HelpPanel feedbackPanel;
	private JFrame feedbackFrame;
	private JFrame knowledgeFrame = null;
	/**
	 * Holds the scrollable statistics and log cards. It stays hidden until a checkbox menu event
	 * shows it.
	 */
	private JFrame mainFrame;
	
	/**
	 * The most recent item taken from the playlist. Its title picks the template kind and the help
	 * page to show.
	 */
	private Item currentTemplate;
		
	/**
	 * The layout model used only for tag-type items. It is reloaded from problemTemplate for each
	 * new item.
	 */
	private NodeLayout templateModel;
	/**
	 * Receives the answer-side events. It is a SelectionPanel for tag items or a PanelSwitcher for
	 * expression items.
	 */
	private BasePanel actionHandler;
	private BasePanel questionHandler;
	/**
	 * Receives submissions, feedback and end-of-stage events. It is a ControlPanel for tag items
	 * or a FeedbackSequencePanel for expression items.
	 */
	private BasePanel answerHandler;
	private AnswerPanel2 viewController;
	/**
	 * The panel shown on the first tab: a SplitPanel for tag items or a ProblemPanel2 for
	 * expression items.
	 */
	private BasePanel activeHandler;
	private CardPanel tabbedPanel;
	//timer object for the session
	private CountdownTimer controller;
	/**
	 * Displays the session timer and is embedded in whichever problem panel is built.
	 */
	private TimerPanel knowledgeTracker;
	private BaseGenerator registry;
	private ViewMenu dataModel2;
	private ExamModel dataStore;
	
	/**
	 * Prints the message followed by two unscrambled suffixes, and appendNL chooses which one
	 * comes second. String.valueOf turns a null message into the text "null".
	 */
	public void printLine(String message, boolean appendNL) {
		System.out.println(new StringBuffer(String.valueOf(message)).append(StringDecoder.unscramble(""))
				.append(appendNL? StringDecoder.unscramble("") : StringDecoder.unscramble("")).toString());
	}
	public ProblemFrame(ConceptTree context, ExamModel dataStore, 
			ProbletDispatcher sharedView, ActionListener listener) {
		this.listener = listener;
		this.context = context;
		logger = new EventLogger(sharedView);
		logView = new LogPanel(logger);
		// The timer starts before any panel is built, so the elapsed time that reset reads later
		// covers the whole construction and session.
		controller = new CountdownTimer(this, TutorSettings.defaultTimeLimit);
		knowledgeTracker = new TimerPanel(controller);
		controller.start();
		// Both arguments are DEFAULT_WIDTH, which gives 800 by 800 because both constants are 800.
		setSize(DEFAULT_WIDTH, DEFAULT_WIDTH);
		this.dataStore = dataStore;
		studentView = new StatisticsPanel(dataStore, logger);
		helpPanel = new HelpPanel((JApplet)listener, false);
        // The playlist is built from the configured type name and the default problem sequence.
        // Its first item is fetched and its title read at once, so the handler set is fixed by
        // that first item.
        problemLoader = Playlist.create(Settings.typeName,
		 TutorSettings.defaultProblemSequence, context, dataStore);
        currentTemplate = problemLoader.nextTrack();
        String quizTitle;
		// The title is compared ignoring case. A match builds the tag-node set: the TagNode
		// template, its layout model, the selection and problem panels, the control panel and a
		// SplitPanel.
		if ((quizTitle = currentTemplate.getTitle()).equalsIgnoreCase(StringDecoder.unscramble(""))) {
			problemTemplate = new TagNode(currentTemplate);
			logger.addEvent(new StringBuffer("Using Template # ").append(currentTemplate.getNumber()).toString(), 11);
			if (currentTemplate instanceof StagedItem){
				// Staged items add their own description to the log after the template number.
				logger.addEvent(((StagedItem)currentTemplate).describe(), 11);
			}
			templateModel = new NodeLayout((ExpressionNode)problemTemplate);
			actionHandler = new SelectionPanel(templateModel,  dataStore, logger, this);
      questionHandler = new ProblemPanel(templateModel, dataStore, logger, this);
       // Both branches reset this static counter to 1 just before the answer panel is built.
       LevelCodes.counter = 1;
			viewController = new AnswerPanel2(problemTemplate, actionHandler, dataStore, logger, this);
			answerHandler = new org.garlavio.feedback.ui.ControlPanel(questionHandler, logger, helpPanel, this);
			activeHandler = new SplitPanel(viewController, answerHandler, helpPanel, knowledgeTracker);

	    } else {
	    
			// Titles such as "debug" and "output", among others, select the expression-processor
			// set.
			if (quizTitle.equalsIgnoreCase("debug") || quizTitle.equalsIgnoreCase(StringDecoder.unscramble(""))
				|| quizTitle.equalsIgnoreCase("output")
				|| quizTitle.equalsIgnoreCase(StringDecoder.unscramble(""))
				|| quizTitle.equalsIgnoreCase(StringDecoder.unscramble("")) 
				|| quizTitle.equalsIgnoreCase(StringDecoder.unscramble(""))
				|| quizTitle.equalsIgnoreCase(StringDecoder.unscramble(""))
				|| quizTitle.equalsIgnoreCase(StringDecoder.unscramble(""))
				|| quizTitle.equalsIgnoreCase(StringDecoder.unscramble(""))
				) {
				problemTemplate = new ExpressionProcessor(currentTemplate);
				// One TutorSession object is given to both PanelSwitcher and
				// FeedbackSequencePanel, so both work with the same session instance.
				TutorSession tutorSession = new TutorSession(dataStore, logger);
 		     		actionHandler = new PanelSwitcher((ExpressionProcessor)problemTemplate, dataStore, tutorSession, logger, this);
      				LevelCodes.counter = 1;
       				viewController = new AnswerPanel2(problemTemplate, actionHandler, dataStore, logger, this);
       				answerHandler = new FeedbackSequencePanel(context, tutorSession, dataStore, logger, (ExpressionProcessor)problemTemplate, helpPanel, this);
       				activeHandler = new ProblemPanel2(viewController, answerHandler, helpPanel, dataStore, logger, knowledgeTracker);
			} 
		} 
      mainFrame = new JFrame();
			mainFrame.setTitle(StringDecoder.unscramble(""));
			mainFrame.setSize(DEFAULT_WIDTH - 200, DEFAULT_HEIGHT);
			mainFrame.setLocation(600, 200);
			Container visualPanel = mainFrame.getContentPane();
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// These card names must match the strings passed to CardLayout.show in this
			// constructor and in actionPerformed.
			cardPanel.add(studentView, "Student View");
			cardPanel.add(logView, "Log View");
			// The preferred height is DEFAULT_HEIGHT times 5, which is 4000 pixels, so the scroll
			// pane always has room to scroll. The width is 600.
			cardPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH - 200, DEFAULT_HEIGHT*5));
			
			// If both flags are true, statistics win. If neither is set, CardLayout keeps its
			// first card, which is the student view.
			if (TutorSettings.defaultShowStats) {
					((CardLayout)cardPanel.getLayout()).show(cardPanel, "Student View");
			} else if (TutorSettings.defaultShowLog) {
					((CardLayout)cardPanel.getLayout()).show(cardPanel, "Log View");
			}
			scrollPane = new JScrollPane(cardPanel);
			// Each click on a scroll arrow moves 15 pixels instead of the default single pixel.
			scrollPane.getVerticalScrollBar().setUnitIncrement(15);
			visualPanel.add(scrollPane);
      feedbackFrame = new JFrame();
			feedbackFrame.setTitle(StringDecoder.unscramble(""));
			// The window is 400 by 3200 and is placed at 400,400.
			feedbackFrame.setSize(DEFAULT_WIDTH/2, DEFAULT_HEIGHT*4);
			feedbackFrame.setLocation(DEFAULT_WIDTH/2, DEFAULT_HEIGHT/2);
			Container visualPanel9 = feedbackFrame.getContentPane();
			feedbackPanel = new HelpPanel((JApplet)listener, false);
			// The page is chosen from the first item's title and the language index that ModeMenu
			// stores.
			feedbackPanel.showPage(currentTemplate.getTitle(), TutorSettings.defaultProgrammingLanguage, true);
			visualPanel9.add(feedbackPanel);
      
			ResultPanel knowledgePanel = new ResultPanel("data/system/model/knowledge",
 			"KnowledgeModel.txt", Settings.typeName, dataStore);
       knowledgeFrame = new JFrame();
			knowledgeFrame.setTitle(StringDecoder.unscramble(""));
			// The window is 1030 wide and 760 high, sharing the feedback window's position.
			knowledgeFrame.setSize(1030, DEFAULT_HEIGHT - 40);
			knowledgeFrame.setLocation(DEFAULT_WIDTH/2, DEFAULT_HEIGHT/2);
			Container visualPanel10 = knowledgeFrame.getContentPane();
			visualPanel10.add(knowledgePanel);
      
			
			tabbedPanel = new CardPanel();
			// These two vectors run in parallel, with the name at each index labelling the card at
			// the same index. They start with capacity 2 and grow by one.
			Vector contentPanels = new Vector(2,1);
			Vector buttonNames= new Vector(2,1);
			contentPanels.addElement(activeHandler);
			// The first tab's label is the same string that actionPerformed treats as the command
			// to advance to the next item.
			buttonNames.addElement("PROBLEM STARTED");
			
			ResultPanel modelPage;
			// The setting picks the second tab's content: 2 builds a knowledge-model ResultPanel,
			// 1 builds StatsOpenModel from the session entries, and 3 builds StatsOpenModelv2 from
			// the store and playlist. Any other value leaves only the problem tab.
			if (2 == TutorSettings.defaultOpenStudentModel) {
				modelPage = new ResultPanel("data/system/model/knowledge",
 				"KnowledgeModel.txt", Settings.typeName, dataStore);
				contentPanels.addElement(new ButtonPanel(tabbedPanel, modelPage, StringDecoder.unscramble("")));
				buttonNames.addElement(StringDecoder.unscramble(""));
			} else if (1 == TutorSettings.defaultOpenStudentModel) {
				StatsOpenModel bases = new StatsOpenModel(dataStore.getSessionEntries());
				contentPanels.addElement(new ButtonPanel(tabbedPanel, bases, StringDecoder.unscramble("")));
				buttonNames.addElement(StringDecoder.unscramble(""));
			} else if (3 == TutorSettings.defaultOpenStudentModel) {
				StatsOpenModelv2 bases = new StatsOpenModelv2(dataStore, problemLoader);
				contentPanels.addElement(new ButtonPanel(tabbedPanel, bases, StringDecoder.unscramble("")));
				buttonNames.addElement(StringDecoder.unscramble(""));
			}			
			tabbedPanel.setCards(contentPanels, buttonNames);	
			setLayout(new BorderLayout());
			add(tabbedPanel, StringDecoder.unscramble(""));
    
			// The menu bar is given the answer view, the statistics view, the logger and the log
			// view, so its menu actions reach those panels.
			navigator = new MainMenuBar(this, viewController, studentView, logger, logView);
			add(navigator, StringDecoder.unscramble(""));		
	
	}
	
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		int currentModeIndex = TutorSettings.defaultFeedbackType;
		
		String text;
		// "Pulse" events return before the tab panel sees them and without a repaint.
		if ((text = event.getActionCommand()).equals("Pulse")) {
			return;
		}
		// Every other event reaches the tab panel first, before any branch below routes it
		// further.
		tabbedPanel.actionPerformed(event);
		if (text.equals("PROBLEM STARTED")) {
			currentModeIndex = TutorSettings.defaultFeedbackType;
			// isDone is checked before nextTrack, so the end of the playlist goes to the shutdown
			// branch instead of fetching another item.
			if (!problemLoader.isDone()) {
				
				currentTemplate = problemLoader.nextTrack();
				if (currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble(""))) {		
					((TagNode)problemTemplate).reload(currentTemplate);  
					logger.addEvent(new StringBuffer("Using Template # ").append(currentTemplate.getNumber()).toString(), 11);
					if (currentTemplate instanceof StagedItem){
						logger.addEvent(((StagedItem)currentTemplate).describe(), 11);
					}
					templateModel.load((ExpressionNode)problemTemplate);
					
					((SelectionPanel)actionHandler).actionPerformed(event);
					
					((ProblemPanel)questionHandler).actionPerformed(event);
				} else if (currentTemplate.getTitle().equalsIgnoreCase("debug")
				|| currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble(""))
				|| currentTemplate.getTitle().equalsIgnoreCase("output")
				|| currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble(""))
				|| currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble("")) 
				|| currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble(""))
				|| currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble(""))
				|| currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble(""))
				|| currentTemplate.getTitle().equalsIgnoreCase(StringDecoder.unscramble(""))
				) {
					
					((ExpressionProcessor)problemTemplate).configure(currentTemplate);
					// For expression items the processor is reconfigured in place, and the menu
					// bar gets the event.
					navigator.actionPerformed(event);
				}	
				// The statistics and log view scrolls back to the top-left for each new item.
				scrollPane.getHorizontalScrollBar().setValue(0);
				scrollPane.getVerticalScrollBar().setValue(0);
				
				// For both kinds of item, the answer view and then the active panel get the event,
				// after the template holds the new item.
				viewController .actionPerformed(event);
				activeHandler.actionPerformed(event);	
			} else {
				// The playlist is finished. The three windows are closed, the answer view and
				// answer handler get "STAGE ENDED", and reset stops the timer and sends the
				// report. Only after all that is the outer listener told.
				feedbackFrame.dispose();
				mainFrame.dispose();
				knowledgeFrame.dispose();
				SessionEvent key = new SessionEvent(this, "STAGE ENDED");
				viewController.actionPerformed(key);
				answerHandler.actionPerformed(key);
				reset();	
				listener.actionPerformed(key);
			}
		} else if (text.equals("ANSWER ATTEMPTED")) {
			// An answer attempt goes to the answer view and then to the active panel.
			viewController.actionPerformed(event);
			activeHandler.actionPerformed(event);
    		} else if (text.equals("ANSWER SUBMITTED")) {
			// A submission goes to the answer handler before the active panel.
			answerHandler.actionPerformed(event);
			activeHandler.actionPerformed(event);
		} else if (text.startsWith(StringDecoder.unscramble(""))) {
			// Commands starting with the unscrambled prefix go only to the answer view.
			viewController.actionPerformed(event);
		} else if (text.equals("FEEDBACK COMPLETED")) {
			// When feedback is completed, the answer handler and the log view are updated. In
			// debug mode the session items are also printed to the console.
			answerHandler.actionPerformed(event);
			logView.actionPerformed(event);
			if (TutorSettings.debugMode) {
				ConsoleUtils.printBlock(StringDecoder.unscramble(""), dataStore.getSessionItems());
			}
		} else if (text.equals("STAGE ENDED")) {
			// An incoming "STAGE ENDED" is acted on only while BasePanel.dialogOpen is true. It
			// then runs the same end sequence as an exhausted playlist but leaves the windows
			// open.
			if (BasePanel.dialogOpen) {
				viewController.actionPerformed(event);
				answerHandler.actionPerformed(event);
        		reset();
				listener.actionPerformed(new SessionEvent(this, "STAGE ENDED"));
			}			
    		} else if (text.equals("Undo last answer") || text.equals("Clear entire answer")) {
			// Undo and clear are forwarded only to ProblemPanel2, which is built only for
			// expression items.
			if (activeHandler instanceof ProblemPanel2) {
				activeHandler.actionPerformed(event);
			}
	  } else if (source instanceof JCheckBoxMenuItem) {
			if (text.equals(StringDecoder.unscramble(""))) {
				//switch to the student view
				TutorSettings.defaultShowStats = !TutorSettings.defaultShowStats;
				// Both flags are flipped together. For example, stats true and log false become
				// false and true. Flags that start equal stay equal, and the card shown does not
				// depend on them.
				TutorSettings.defaultShowLog = !TutorSettings.defaultShowLog;
				((CardLayout)cardPanel.getLayout()).show(cardPanel, "Student View");
				if (!mainFrame.isVisible()) {
					// The frame is opened only if it is hidden. It is not hidden again here.
					mainFrame.show();
				}
				scrollPane.getHorizontalScrollBar().setValue(0);
				scrollPane.getVerticalScrollBar().setValue(0);	

			} else if (text.equals(StringDecoder.unscramble(""))) {
				//switch to the log view
				TutorSettings.defaultShowLog = !TutorSettings.defaultShowLog;
				TutorSettings.defaultShowStats = !TutorSettings.defaultShowStats;
				((CardLayout)cardPanel.getLayout()).show(cardPanel, "Log View");
				if (!mainFrame.isVisible()) {
					mainFrame.show();
				}
				scrollPane.getHorizontalScrollBar().setValue(0);
				scrollPane.getVerticalScrollBar().setValue(0);		
			}  
		} else if (source instanceof SelectionMenu) {
			System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(text).toString());
			// Only the playlist is replaced. The item on screen stays, and the next "PROBLEM
			// STARTED" draws from the new list.
			problemLoader = Playlist.create(Settings.typeName, text,  
				context, dataStore);
		} else if (source instanceof JMenuItem) {
			if (text.equals(StringDecoder.unscramble(""))) {
				// The help page is refreshed before every toggle, so it follows the current item
				// and the language chosen in ModeMenu.
				feedbackPanel.showPage(currentTemplate.getTitle(), TutorSettings.defaultProgrammingLanguage, true);
				if (feedbackFrame.isVisible()) {
					feedbackFrame.setVisible(false);
				} else {
					feedbackFrame.show();
				}
			} else if (text.equals(StringDecoder.unscramble(""))) {
				// Each matching event toggles the knowledge window between shown and hidden.
				if (knowledgeFrame.isVisible()) {
					knowledgeFrame.setVisible(false);
				} else {
					knowledgeFrame.show();
				}		
			}
		} 
		repaint();
  }
  
  
  	public void reset() {
		// The statistics view is told the stage ended before the store is restarted.
		studentView.actionPerformed(new SessionEvent(this, "STAGE ENDED"));
		dataStore.restart();
		// Stopping the timer returns the elapsed value. It is split by 60 into quotient and
		// remainder, so 125 gives 2 and then 5, and the two are appended in that order.
		int elapsedTime = controller.stopAndGetElapsed();		
		logger.addEvent("Total time taken for this session: "+ elapsedTime/60 + 
								"" + elapsedTime%60, 4);
		// The report is sent last, after the time entry has been added to the log.
		logger.sendReport();
	}
}
