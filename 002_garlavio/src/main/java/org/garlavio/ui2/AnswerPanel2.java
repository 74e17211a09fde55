/*
 * A Swing panel that shows a problem's content in a scroll pane above a row of answer buttons, and
 * turns button clicks and session events into answer submissions. The constructor picks a mode
 * from the problem's runtime type. It then builds a card panel whose visible card is either one
 * code-answer button or an empty label, and adds this panel and the event logger as listeners on
 * every button. actionPerformed records the chosen answer on the ExamModel, hides the buttons
 * through updateButtons and fires an "ANSWER SUBMITTED" SessionEvent at the callback. Other
 * commands reset scrolling, toggle buttons or forward undo and clear to the content panel. Which
 * card is shown depends on the problem title returned by getModeName.
 */
package org.garlavio.ui2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.Selection;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.layout.TagNode;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.ui.panel.PanelSwitcher;

import unnamed.StringDecoder;

/**
 * The view component holding the problem content and the answer
 * buttons. Its actionPerformed() method handles answer button clicks
 * and session events, passes submitted answers to the ExamModel and
 * notifies the callback listener.<br>
 * The layout includes a <code>JScrollPane</code> for the content panel
 * and a button panel for the answer buttons.
 */ 
public class AnswerPanel2 extends BasePanel {

	/**
	 * Mode for ExpressionProcessor problems, where the visible card follows the problem title and
	 * the content is treated as a PanelSwitcher.
	 */
	private static final int MODE_PROBLEM = 2;

	/**
	 * Mode for TagNode problems: the three code buttons are disabled and only the empty card is
	 * shown.
	 */
	private static final int MODE_STAGE = 1;

	private static final long serialVersionUID = 1L;

	// Kind of problem shown: MODE_STAGE, MODE_PROBLEM, or 0 for neither.
	private int mode = 0;

	// The problem shown in this panel
	private AbstractCodedItem problem;

	// The scroll pane for the problem
	private JScrollPane scrollPane;

	// The content panel containing the code or symbol objects
	private BasePanel content;

	/// The panel holding problem response buttons
	private JPanel buttonPanel;

	// panel with card layout
	private JPanel cardPanel;

	/**
	 * Offered as a card only for titles equal to "debug", ignoring case; a click submits a clone
	 * of Selection.CORRECT.
	 */
	private JButton codeOkButton;

	/**
	 * Card for "output" problems; a click submits Symbol.EMPTY as the answer.
	 */
	private JButton noOutputButton;

	/**
	 * A click submits the tree built by the problem's collector after NodeTree.keepBranches.
	 */
	private JButton noChangesButton;

	/**
	 * Hidden when built; updateButtons shows it only when asked to and the problem is not an
	 * output problem.
	 */
	private JButton skipButton;

	/**
	 * Card holding an empty label, shown whenever no code answer should be offered.
	 */
	private final static String NONE_CARD = "None";

	/**
	 * Visible when built; updateButtons sets its visibility from its third argument.
	 */
	private JButton finishButton;

	private static final String CODE_OK_CARD = "Code OK";

	private static final String NO_OUTPUT_CARD = "No Output";

	private static final String NO_CHANGES_CARD = "No Changes";

	/* Vertical scroll unit increment, in pixels */

	private static final int SCROLL_INCREMENT = 25;
	
	/**
	 * Event logger added as a second listener on every button.
	 */
	private EventLogger listener;

	// The model receiving the submitted answers
	private ExamModel answerSession;

	// Listener notified when an answer is submitted
	private ActionListener callback;

    /**
     * Checks the event source first and the action command second, so a button click is handled
     * only by its button branch. Each submitting branch hides every button before calling the
     * callback, so the answer is not offered again until PROBLEM STARTED or ANSWER ATTEMPTED shows
     * buttons again.
     */
    public void actionPerformed(ActionEvent evt) {
        if (TutorSettings.debugMode)
            System.out.println(StringDecoder.unscramble("") + evt.getActionCommand());
        Object eventSource = evt.getSource();
        String eventCmd = evt.getActionCommand();
        if (eventSource == this.codeOkButton) {
            // Only debug problems submit the code as correct.
            if (this.getModeName().equalsIgnoreCase("debug")) {
                // The model receives the result of cloning Selection.CORRECT, not the constant
                // itself.
                this.answerSession.setCurrentItem((Selection) Selection.CORRECT.clone());
                this.updateButtons(false, false, false);
                this.callback.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
            }
        }
        else if (eventSource == this.noOutputButton) {
            this.answerSession.selectQuestion(Symbol.EMPTY);
            this.updateButtons(false, false, false);
            this.callback.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }
        else if (eventSource == this.noChangesButton) {
            // The cast needs the problem to be an ExpressionProcessor; in MODE_STAGE this button
            // is disabled.
            this.answerSession.setSelection(NodeTree.keepBranches(((ExpressionProcessor) this.problem).getCollector().buildTree()));
            this.updateButtons(false, false, false);
            this.callback.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }
        else if (eventSource == this.skipButton) {
            // Skip and finish record nothing on the model; they only lock the buttons and report a
            // submission.
            this.updateButtons(false, false, false);
            this.callback.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }
        else if (eventSource == this.finishButton) {
            this.updateButtons(false, false, false);
            this.callback.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }
        else if (eventCmd.equals("AllOutputForm/All outputs entered")) {
            // Completing all outputs in the output form also counts as a submission, with nothing
            // recorded here.
            this.updateButtons(false, false, false);
            this.callback.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }  

        else if (eventCmd.equals("Error or Output Attempted")) {
            // An event ID of 1 hides all buttons; any other ID leaves only the finish button
            // visible.
            if (evt.getID() == 1) {
                this.updateButtons(false, false, false);
            } else {
                this.updateButtons(false, false, true);
            }
        } else if (eventCmd.equals("PROBLEM STARTED")) {
            // Reset the scroll bars to the upper left corner
            this.scrollPane.getHorizontalScrollBar().setValue(0);
            this.scrollPane.getVerticalScrollBar().setValue(0);
            // Both casts assume the content is a PanelSwitcher whenever the mode is MODE_PROBLEM.
            if (MODE_PROBLEM == this.mode) {
                ((PanelSwitcher) this.content).showPanel();
                ((PanelSwitcher) this.content).clearCurrentSelection();
            }
            // A new problem shows the code card for its title and the finish button, with skip
            // hidden.
            this.updateButtons(true, false, true);
        } else if (eventCmd.equals("ANSWER ATTEMPTED")) {
            // Once the model is ready, only skip is shown. Otherwise events from other sources
            // restore the start-of-problem buttons, and events sent by this panel change nothing.
            if (this.answerSession.isReady()) {
                this.updateButtons(false, true, false);
            } else if (eventSource != this) {
                this.updateButtons(true, false, true);
            }
        } else if (eventCmd.startsWith(StringDecoder.unscramble(""))) {
            //Only pick the selected code panel if is the PanelSwitcher type
            if (MODE_PROBLEM == this.mode) {
                // Everything after the last colon is the panel index, so a command ending in ":3"
                // selects panel 3; Integer.parseInt throws if that text is not a number.
                String panelIndex = eventCmd.substring(eventCmd.lastIndexOf(":") + 1);
                ((PanelSwitcher) this.content).setCurrentSelectedIndex(Integer.parseInt(panelIndex));
            }
        } else if (eventCmd.equals("Undo last answer") || eventCmd.equals("Clear entire answer")) {
            // Undo and clear are handled by the content panel's own actionPerformed with the
            // original event.
            this.content.actionPerformed(evt);
        } else if (eventCmd.equals("STAGE ENDED")) {
            // Ending a stage hides all buttons without notifying the callback.
            this.updateButtons(false, false, false);
        }         
        // Force component to redraw after processing all changes
        this.repaint();
    }

    /**
     * Create a new view component for the specified problem and
     * content panel.
     * @param problem The problem shown.
     * @param content The content panel, shown in a scroll pane.
     * @param answerSession The ExamModel receiving the submitted answers.
     * @param eventLogger The listener also notified of the button clicks.
     * @param callback The listener notified when an answer is submitted.
     */
    public AnswerPanel2(AbstractCodedItem problem, BasePanel content, 
    		ExamModel answerSession, EventLogger eventLogger, ActionListener callback) {
        super();
        this.answerSession = answerSession;
        this.listener = eventLogger;
        this.callback = callback;
        this.problem = problem;
        this.content = content;
        // The content is wrapped once here, and the scroll bars are reset to the top-left corner
        // on every PROBLEM STARTED.
        this.scrollPane = new JScrollPane(this.content);
        // Each scroll unit moves the view 25 pixels.
        this.scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
        // TagNode is checked first, so a problem of both types gets MODE_STAGE. A problem of
        // neither type keeps mode 0 and no card is chosen, so CardLayout leaves its first added
        // card, Code OK, on top.
        if (this.problem instanceof TagNode)
            this.mode = MODE_STAGE;
        else if (this.problem instanceof ExpressionProcessor)
            this.mode = MODE_PROBLEM;
        this.setLayout(new BorderLayout());
        this.add(this.scrollPane, StringDecoder.unscramble(""));
        this.buttonPanel = new JPanel();
        // One row of three cells holding the card panel, skip and finish, in the order they are
        // added below.
        this.buttonPanel.setLayout(new GridLayout(1, 3));
        this.codeOkButton = new JButton("Code OK");
        this.codeOkButton.setActionCommand(StringDecoder.unscramble(""));
        this.codeOkButton.addActionListener(this);
        this.codeOkButton.addActionListener(this.listener);
        if (MODE_STAGE == this.mode)
            this.codeOkButton.setEnabled(false);
        this.noOutputButton = new JButton("No Output");
        this.noOutputButton.setActionCommand(StringDecoder.unscramble(""));
        this.noOutputButton.addActionListener(this);
        this.noOutputButton.addActionListener(this.listener);
        if (MODE_STAGE == this.mode)
            this.noOutputButton.setEnabled(false);
        this.noChangesButton = new JButton("No Changes");
        this.noChangesButton.setActionCommand(StringDecoder.unscramble(""));
        this.noChangesButton.addActionListener(this);
        this.noChangesButton.addActionListener(this.listener);
        if (MODE_STAGE == this.mode)
            this.noChangesButton.setEnabled(false);
        // The empty label fills the first cell when no code answer applies, so skip and finish
        // keep their columns.
        JLabel labelButton = new JLabel("");
        this.cardPanel = new JPanel();
        this.cardPanel.setLayout(new CardLayout());
        this.cardPanel.add(this.codeOkButton, CODE_OK_CARD);
        this.cardPanel.add(this.noOutputButton, NO_OUTPUT_CARD);
        this.cardPanel.add(this.noChangesButton, NO_CHANGES_CARD);
        this.cardPanel.add(labelButton, NONE_CARD);
        // This title-to-card mapping repeats the one in updateButtons(true, ...), and the two must
        // stay in step. Titles are compared ignoring case, so a title "Debug" shows the Code OK
        // card.
        if (MODE_PROBLEM == this.mode) {
            String probName = this.getModeName();
            if (probName.equalsIgnoreCase("debug"))
                ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, CODE_OK_CARD);
            else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
            else if (probName.equalsIgnoreCase("output"))
                ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NO_OUTPUT_CARD);
            else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NO_CHANGES_CARD);
            else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
            else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
        } else if (MODE_STAGE == this.mode) {
            ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
        }
        this.skipButton = new JButton(StringDecoder.unscramble(""));
        this.skipButton.setActionCommand(StringDecoder.unscramble(""));
        this.skipButton.addActionListener(this);
        this.skipButton.addActionListener(this.listener);
        // Skip starts hidden; only updateButtons shows it again.
        this.skipButton.setVisible(false);
        this.finishButton = new JButton(StringDecoder.unscramble(""));
        this.finishButton.setActionCommand(StringDecoder.unscramble(""));
        this.finishButton.addActionListener(this);
        this.finishButton.addActionListener(this.listener);
        this.buttonPanel.add(this.cardPanel);
        this.buttonPanel.add(this.skipButton);
        if (MODE_PROBLEM == this.mode && this.getModeName().equalsIgnoreCase("output"))
            this.skipButton.setVisible(false);
        this.buttonPanel.add(this.finishButton);
        this.add(this.buttonPanel, StringDecoder.unscramble(""));
    }

    /**
     * The cast throws ClassCastException for a TagNode problem, so this is valid only in
     * MODE_PROBLEM.
     */
    public ExpressionProcessor getProblem() {
        return (ExpressionProcessor) this.problem;
    }

    public String getModeName() {
        // The mode name is the title of the problem's input; any other problem type gets one fixed
        // string from StringDecoder.
        if (this.problem instanceof ExpressionProcessor) return ((ExpressionProcessor) this.problem).getInput().getTitle();
        return StringDecoder.unscramble("");
    }

    /**
     * codeButtons chooses between the title's card and the empty card, while the other two flags
     * set visibility directly. For example, (true, false, true) shows the title card and finish
     * and hides skip.
     */
    private void updateButtons(boolean codeButtons, boolean skipButton, boolean finishButton) {
        if (codeButtons) {
            if (MODE_PROBLEM == this.mode) {
                String probName = this.getModeName();
                if (probName.equalsIgnoreCase("debug"))
                    ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, CODE_OK_CARD);
                else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                    ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
                else if (probName.equalsIgnoreCase("output"))
                    ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NO_OUTPUT_CARD);
                else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                    ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NO_CHANGES_CARD);
                else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                    ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
                else if (probName.equalsIgnoreCase(StringDecoder.unscramble("")))
                    ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
            } else if (MODE_STAGE == this.mode) {
                ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
            }
        } else {
            ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, NONE_CARD);
        }
        // For output problems the skipButton argument is ignored and skip always stays hidden.
        if (MODE_PROBLEM == this.mode && this.getModeName().equalsIgnoreCase("output"))
            this.skipButton.setVisible(false);
        else
            this.skipButton.setVisible(skipButton);
        this.finishButton.setVisible(finishButton);
    }

    /**
     * Returns the submission callback, not the event logger kept in the listener field.
     */
    public ActionListener getListener() {
        return this.callback;
    }
}
