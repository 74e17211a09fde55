/*
 * Lays out a problem screen in two columns: a prompt text area above the AnswerPanel on the left,
 * and a ProblemCardPanel with the timer on the right. promptText picks the prompt from the control
 * panel's answer name, and the prompt is reset whenever PROBLEM STARTED arrives. Undo and clear
 * commands change the shared ResultsModel only in session kinds 1 and 2, and then send ANSWER
 * ATTEMPTED to the card panel and the control panel. Every event, handled or not, is then
 * forwarded unchanged to the card panel, so it also sees PROBLEM STARTED and the undo and clear
 * commands.
 */
package org.garlavio.ui.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.timer.TimerPanel;
import org.garlavio.markup.TextPanel;
import org.garlavio.data.ResultsModel;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TokenKinds;

import unnamed.StringDecoder;

public class InstructionPanel extends BasePanel
{
    private ResultsModel answerModel;
    private ProblemCardPanel answerListener;
    private AnswerPanel controlPanel;
    private TextPanel   codeArea;

    protected final static String DEBUG_PROMPT            = "Debug the following code";
    private   final static String SIMPLIFY_PROMPT         = "Simplify the following code without altering its semantics";
    private   final static String COMPLETE_PROMPT         = "Complete the following program";
    private   final static String INDICATE_VALUES_PROMPT  = "Indicate values of variables in the bottom right panel";
    protected final static String DEBUG_OR_OUTPUT_PROMPT  = "If the following code has errors, debug it.\nIf it has no errors, identify its output.";
    private   final static String REORDER_PROMPT          = "Reorder the following code to generate the specified output";
    protected final static String IDENTIFY_OUTPUT_PROMPT  = "Identify the output of the following code";
    private   final static String INDENT_PROMPT           = "Properly indent the following code";
    private   final static String FILL_IN_PROMPT          = "Fill in the missing code so that it prints ";

    public static void main (String [] args)
    {
    }

    public void actionPerformed (ActionEvent e)
    {
	Object source  = e.getSource();
        String command = e.getActionCommand ();

        // Show the new prompt when a problem starts
        if (command.equals ("PROBLEM STARTED"))
            codeArea.onText (promptText ());

        // Undo the last answer when the session kind is 1 or 2
        else if (command.equals( "Undo last answer" ))
        {
            // Only session kinds 1 and 2 allow undo; in any other kind the model is untouched and
            // no ANSWER ATTEMPTED event is sent, though the original event is still forwarded
            // below.
            if (1 == TokenKinds.currentKind || 2 == TokenKinds.currentKind)
            {
                answerModel.clearAll ();
                // One new event, keeping the original source, goes to both the card panel and the
                // control panel after clearAll has changed the model.
                ActionEvent newCommand = new SessionEvent (source, "ANSWER ATTEMPTED");
                answerListener.actionPerformed (newCommand);
                controlPanel.actionPerformed (newCommand);
            }
        }
        // Clear the entire answer when the session kind is 1 or 2
        else if (command.equals( "Clear entire answer" ))
        {
            // Same kind check and notification as undo, but the model is changed through flush
            // instead of clearAll.
            if (1 == TokenKinds.currentKind || 2 == TokenKinds.currentKind)
            {
                answerModel.flush ();
                ActionEvent newCommand = new SessionEvent (source, "ANSWER ATTEMPTED");
                answerListener.actionPerformed (newCommand);
                controlPanel.actionPerformed (newCommand);
            }
        }
        // Pass on all messages to the answer panel
        answerListener.actionPerformed (e);
    }
    public InstructionPanel(AnswerPanel controlPanel, BasePanel statePanel,
                            HelpPanel helpPanel, ResultsModel answerModel,
                            EventLogger logger, TimerPanel timer)
    {
        // controlPanel must be set before the TextPanel is created below, because promptText reads
        // its answer name and problem.
        this.controlPanel = controlPanel;
        this.answerModel = answerModel;

        JPanel instructions = new JPanel ();
        instructions.setBackground(Color.white);
        GridBagLayout layout = new GridBagLayout ();
        instructions.setLayout (layout);
        GridBagConstraints constraints = new GridBagConstraints ();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the code area fills its row, and
        // RELATIVE height makes it the next-to-last cell of its column.
        constraints.gridwidth = 0;
        constraints.gridheight = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        constraints.weighty = 1;
        codeArea = new TextPanel( promptText(), 18 );
        layout.setConstraints (codeArea, constraints);
        instructions.add (codeArea);

        /* New constraints */
        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = 0;
        constraints.gridheight = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        // With weights 1 and 6, the control panel gets six of every seven pixels of spare height
        // and the code area gets one.
        constraints.weighty = 6.0;
        layout.setConstraints (controlPanel, constraints);
        instructions.add (controlPanel);

        // Initialize the right panels
        JPanel rightPanel = new JPanel ();
        rightPanel.setLayout (new BorderLayout ());
        // The card panel receives the same control panel, model and logger, and is kept as
        // answerListener so that every event reaching this panel can be passed on to it.
        answerListener = new ProblemCardPanel (controlPanel, statePanel,
                                               helpPanel, answerModel, logger);
        rightPanel.add (answerListener, StringDecoder.xorDecode (""));
        rightPanel.add (timer, StringDecoder.xorDecode (""));

        // Layout panels and background
        this.setLayout (new GridLayout (1, 2));
        // The grid has one row and two equal columns, with the instructions on the left and the
        // card panel and timer on the right.
        this.add (instructions);
        this.add (rightPanel);
    }

    /**
     *  Generates the text that should be displayed to
     *  the user depending on the problem
     */
    private String promptText ()
    {
        // The prompt stays empty when the answer name matches none of the cases below, so only the
        // optional suffix can appear.
        String prompt = "";
        String problem = controlPanel.getAnswerName();

        // Names are compared ignoring case, so "DEBUG" or "Debug" both select the debug prompt;
        // the fill-in case also appends the problem's own text to its prompt.
        if( problem.equalsIgnoreCase("debug"))
            prompt = DEBUG_PROMPT;
        else if( problem.equalsIgnoreCase(StringDecoder.xorDecode("")))
            prompt = DEBUG_OR_OUTPUT_PROMPT;
        else if( problem.equalsIgnoreCase("output"))
            prompt = IDENTIFY_OUTPUT_PROMPT;
        else if( problem.equalsIgnoreCase(StringDecoder.xorDecode("")))
            prompt = INDICATE_VALUES_PROMPT;
        else if( problem.equalsIgnoreCase(StringDecoder.xorDecode("")))
            prompt = COMPLETE_PROMPT;
        else if( problem.equalsIgnoreCase(StringDecoder.xorDecode("")))
            prompt = FILL_IN_PROMPT + controlPanel.getProblem().getText();
        else if( problem.equalsIgnoreCase(StringDecoder.xorDecode("")))
            prompt = INDENT_PROMPT;
        else if( problem.equalsIgnoreCase(StringDecoder.xorDecode("")))
            prompt = REORDER_PROMPT;
        else if( problem.equalsIgnoreCase(StringDecoder.xorDecode("")))
            prompt = SIMPLIFY_PROMPT;

        // Append text information if necessary
        if (controlPanel.getProblem ().hasText ())
            prompt += StringDecoder.xorDecode("");

        return prompt;
    }
}
