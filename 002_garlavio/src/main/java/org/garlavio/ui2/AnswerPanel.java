/*
 * Shows a three-tab view (results, status, problem) above a row of three buttons, and routes
 * events between the buttons, the two child panels and the listeners taken from the AnswerPanel2.
 * Events whose source is the status or problem panel are treated as state changes:
 * examModel.isReady() decides which of Submit and No Output is enabled, and problemListener is
 * told through an errorOrOutputAttempted event. Submit sends "ANSWER SUBMITTED" to submitListener
 * only after checkAnswers() passes. No Output records Symbol.EMPTY and then submits. A "PROBLEM
 * STARTED" command is passed to both child panels, then the results tab is rebuilt and the buttons
 * are reset.
 */
package org.garlavio.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;

import org.garlavio.animation.LinePanel;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.config.SessionEvent;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.tape.Tape;
import org.garlavio.core.tape.TapePanel;
import org.garlavio.core.ui.AnswerGridPanel;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.exam.ExamModel;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.quiz.ui2.ProblemPanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * AnswerPanel.java
 */

public class AnswerPanel extends BasePanel
{

	private static final String OUTPUT_KIND = "output";
	private StatusPanel	statusPanel;
	private JPanel contentPanel;
	private JButton	submitButton;
	private LinePanel outputArea;
	private ExamModel examModel;
	private static final String INSTRUCTION_KIND = "instruction";
	private JButton	noOutputButton;
	private JTabbedPane tabs;
	private ProblemPanel problemPanel;
	private ExpressionProcessor expressionProcessor;
	private ActionListener submitListener;
	private ActionListener problemListener;
	/**
	 * Action command of the events sent to problemListener; an event id of 1 means the exam model
	 * was ready and 0 means it was not.
	 */
	public static final String errorOrOutputAttempted = "Error or Output Attempted";
	private static final String ERROR_KIND = "error";
	
	private static final String[] OUTPUT_TEXTS = { 
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		 StringDecoder.unscramble("")};

	private EventLogger logger;

	/**
	 * Rebuilds the results view: the output area, the answer grid
	 * when there are rows to show, and the input tape when there is input.
	 */
	private void refreshResults() {
		// Clearing first means each rebuild, one per started problem, does not stack old
		// components; outputArea is added back every time.
		contentPanel.removeAll();
		
		// Holds the added components in the order they were added, so layoutColumn can stack them;
		// there are at most three here.
		Vector items = new Vector(3, 1);
		
		contentPanel.add(outputArea);
		items.add(outputArea);
		
		// Rows come from the processor's collected nodes, run through buildTree and then
		// removeBranches.
		Vector rows = NodeTree.removeBranches(NodeTree.buildTree(expressionProcessor.getCollector().getNodes()));
		
		int count = rows.size();
		
		// With zero rows no grid is added, so the tab shows only the output area.
		if (count > 0) {
			AnswerGridPanel panel = new AnswerGridPanel(rows, logger);
			contentPanel.add(panel);
			items.add(panel);
		}
		
		String chars = expressionProcessor.getInput().getNote();
		
		// Null, empty and blank input all skip the tape; for example, "  " trims to "" and no
		// TapePanel is added.
		if ((chars != null) && !chars.trim().equals("")) {
			Tape tape = new Tape("stdin", chars);
			TapePanel panel = new TapePanel(tape);
			contentPanel.add(panel);
			items.add(panel);
		}
		
		// layoutColumn places the collected items in contentPanel with this layout, and validate()
		// then makes Swing lay out the changed set of components again.
		SpringLayout layout = new SpringLayout();
		contentPanel.setLayout(layout);
		
		layoutColumn(items, contentPanel, layout, 0, 5);
		validate();
	}
		
	/**
	 *
	 * creates a new <code>AnswerPanel</code> instance
	 *
	 * @param probPanel an <code>AnswerPanel2</code> parameter
	 * @param exprProc an <code>ExpressionProcessor</code> parameter
	 * @param examModel an <code>ExamModel</code> parameter
	 * @param logger an <code>EventLogger</code> parameter
	 */
   public AnswerPanel(AnswerPanel2 probPanel, 
		      ExpressionProcessor exprProc, ExamModel examModel,
		      EventLogger logger) {
	expressionProcessor = exprProc;
	this.examModel = examModel;
	this.logger = logger;
	// The same AnswerPanel2 fills two roles: it is problemListener itself, and its getListener()
	// result is the target for submissions.
	this.problemListener = probPanel;
	this.submitListener = probPanel.getListener();
	
	setBackground(Color.white);
	
	// Both child panels get this panel as their parent; their events reach actionPerformed and are
	// matched by source.
	statusPanel = new StatusPanel(this, expressionProcessor, examModel, logger);
	problemPanel = new ProblemPanel(this, expressionProcessor, examModel, logger, false);
	
	outputArea = new LinePanel(ConsoleUtils.toVector(OUTPUT_TEXTS));
	outputArea.setPreferredSize(new Dimension(450, 280));
	
	contentPanel = new JPanel();
	contentPanel.setBackground(Color.white);
	
	// Must run after outputArea and contentPanel exist, because it adds outputArea to contentPanel
	// and reads expressionProcessor.
	refreshResults();
		
	tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		
	tabs.addTab(StringDecoder.unscramble(""), contentPanel);
	tabs.addTab(StringDecoder.unscramble(""), statusPanel);
	tabs.addTab(StringDecoder.unscramble(""), problemPanel);
	tabs.setSelectedIndex(0);

	setLayout(new BorderLayout());
	add(tabs, StringDecoder.unscramble(""));
	
	// The start state is No Output on and Submit off, the same state that "PROBLEM STARTED"
	// restores.
	noOutputButton = new JButton("No Output");
	
	noOutputButton.setActionCommand(StringDecoder.unscramble(""));
	noOutputButton.addActionListener(this);
	// The logger receives the same click that this panel handles.
	noOutputButton.addActionListener(logger);
	noOutputButton.setEnabled(true);
	
	submitButton = new JButton(StringDecoder.unscramble(""));
	submitButton.setActionCommand(StringDecoder.unscramble(""));
	submitButton.addActionListener(this);
	submitButton.addActionListener(logger);
	submitButton.setEnabled(false);
	
	// The third button is never enabled and has no listener.
	JButton helpButton = new JButton(StringDecoder.unscramble(""));
	
	helpButton.setEnabled(false);
	
	JPanel p = new JPanel();
	p.setLayout(new GridLayout(1, 3));
	p.add(noOutputButton);
	p.add(submitButton);
	p.add(helpButton);
	
	add(p, StringDecoder.unscramble(""));
}
	
	/**
	 * Handles the buttons, changes in the status and problem tabs,
	 * and the start of a new problem.
	 *
	 * @param evt an <code>ActionEvent</code> parameter
	 * @see ActionListener
	 */
	public void actionPerformed(ActionEvent evt) {

		Object source = evt.getSource();
		String command = evt.getActionCommand();
		
		// If checkAnswers() returns false, the click does nothing.
		if (source == submitButton) {
			// Submit the answer for grading
			if (problemPanel.checkAnswers()) {
				submitListener.actionPerformed(
						new SessionEvent(this, "ANSWER SUBMITTED"));
			}
			
		} else if (source == noOutputButton) {
			// The empty symbol stands as the chosen answer, and the submission skips
			// checkAnswers().
			examModel.selectQuestion(Symbol.EMPTY);
			submitListener.actionPerformed(
					new SessionEvent(this, "ANSWER SUBMITTED"));
			
		} else if ((source == statusPanel) || (source == problemPanel)) {
			// Exactly one of Submit and No Output is left enabled in either branch.
			if (examModel.isReady()) 
			{	//Then Enable the "submit answer" button
				submitButton.setEnabled(true);
				noOutputButton.setEnabled(false);
				
				problemListener.actionPerformed( 
						new ActionEvent( this,
								1,
								AnswerPanel.errorOrOutputAttempted ) );
				
			} else 
			{	// Disable the "submit answer" button
				submitButton.setEnabled(false);
				noOutputButton.setEnabled(true);
				
				problemListener.actionPerformed(
						new ActionEvent(this, 0,	
								AnswerPanel.errorOrOutputAttempted));	
			}
			
			
			
			
		} else {
			// Else if evt from other objects of interest:
			if (command.equals("PROBLEM STARTED"))
			{
				// The child panels see the new problem first, and the results are then rebuilt
				// from the processor's current state.
				statusPanel.actionPerformed(evt);
				problemPanel.actionPerformed(evt);
	
				refreshResults();
				
				// Show the first tab
				tabs.setSelectedIndex(0);
				
				// Disable Submit & enable NoOutput button.
				submitButton.setEnabled(false);
				noOutputButton.setEnabled(true);
	
			} 
		}
	}
	
   public static void main (String[] args) 
   {
   }
}
