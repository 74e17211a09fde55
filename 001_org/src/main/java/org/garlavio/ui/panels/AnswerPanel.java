package org.garlavio.ui.panels;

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
import org.garlavio.data.Feedback;
import org.garlavio.data.ResultsModel;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.document.Symbols;
import org.garlavio.layout.flow.ElementBox;
import org.garlavio.lookup.TreeState;
import org.garlavio.report.message.Message;
import org.garlavio.sketch.ToolPanel;

import unnamed.StringDecoder;

/**
 * A panel which manages the answering part of a problem.
 * It shows the problem content in a scroll pane above a row of answer
 * buttons, and reports submitted answers to the results model and
 * to its listener.
 */

public class AnswerPanel extends BasePanel {

    public String getAnswerName() {
        if (problem instanceof Document) return ((Document) problem).getWorking().getSource();
        else return StringDecoder.xorDecode("");
    }

    private void updateButtons(boolean visible, boolean clearVisible, boolean resetVisible) {
        if (visible) {
            if (DEBUG_MODE == problemType) {
                String context = getAnswerName();

                if (context.equalsIgnoreCase("debug")) ((CardLayout) cards.getLayout()).show(cards, CODE_OK_CARD);
                else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
                else if (context.equalsIgnoreCase("output")) ((CardLayout) cards.getLayout()).show(cards, NO_OUTPUT_CARD);
                else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NO_CHANGES_CARD);
                else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
                else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
            }
            
            else if (DEBUG_OFF == problemType) ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
        } else {
            ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
        }

        if (DEBUG_MODE == problemType && getAnswerName().equalsIgnoreCase("output")) clearButton.setVisible(false);
        else clearButton.setVisible(clearVisible);

        resetButton.setVisible(resetVisible);
    }

    public Document getProblem() {
        return (Document) problem;
    }

    //The answer panel adjusts its buttons to the state of the problem.
    public void actionPerformed(ActionEvent e) {
        if (SessionSettings.debugMode) { 
            System.out.println(StringDecoder.xorDecode("") + e.getActionCommand());
        }

        Object s = e.getSource();
        String command = e.getActionCommand();

        if (s == codeOkButton) {
            if (getAnswerName().equalsIgnoreCase("debug")) {
                model.addOption((Feedback) Feedback.NONE.clone());
                updateButtons(false, false, false);
                listener.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
            }
        }

        else if (s == noOutputButton) {
            model.addEntry(Message.NONE);
            updateButtons(false, false, false);
            listener.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }

        else if (s == noChangesButton) {
            model.addAll(TreeState.retainBranches(((Document) problem).getRoot().snapshot()));
            updateButtons(false, false, false);
            listener.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }

        else if (s == clearButton) {
            updateButtons(false, false, false);
            listener.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }  

        else if (s == resetButton) {
            updateButtons(false, false, false);
            listener.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }
        
        // All outputs have been entered
        else if (command.equals("AllOutputForm/All outputs entered")) {
            updateButtons(false, false, false);
            listener.actionPerformed(new SessionEvent(this, "ANSWER SUBMITTED"));
        }

        // An event id of 1 hides all the buttons; otherwise only the
        // reset button stays visible.
        else if (command.equals("Error or Output Attempted")) {
            if (e.getID() == 1) {
                updateButtons(false, false, false);
            } else {
                updateButtons(false, false, true);
            }
        }

        // A new problem has just been loaded
        else if (command.equals("PROBLEM STARTED")) {
            scrollPane.getHorizontalScrollBar().setValue(0);
            scrollPane.getVerticalScrollBar().setValue(0);

            if (DEBUG_MODE == problemType) {
                ((ToolPanel) content).showTool();
                ((ToolPanel) content).resetToolSelection();
            }

            updateButtons(true, false, true);
        }

        // An answer has been attempted
        else if (command.equals("ANSWER ATTEMPTED")) {
            if (model.isDone()) updateButtons(false, true, false);
            else if (s != this) updateButtons(true, false, true);
        }

        // Pass the number after the last colon of the command to the tool panel
        else if (command.startsWith(StringDecoder.xorDecode(""))) {
            if (DEBUG_MODE == problemType) ((ToolPanel) content).selectRow(Integer.parseInt(command.substring(command.lastIndexOf(":") + 1)));
        }

        // Undo and clear requests are passed on to the content
        else if (command.equals("Undo last answer") || command.equals("Clear entire answer")) {
            content.actionPerformed(e);
        }

        else if (command.equals("STAGE ENDED")) updateButtons(false, false, false);

        repaint();
    }

    public AnswerPanel(Symbols prob, BasePanel c, ResultsModel model, EventLogger logger, ActionListener l) {
        this.model = model;
        submitListener = logger;
        listener = l;

        problem = prob;
        content = c;

        scrollPane = new JScrollPane(content);
        scrollPane.getVerticalScrollBar().setUnitIncrement(UNIT_INCREMENT);

        // Initialize the mode of the answer panel to match the mode of the problem
        if (problem instanceof ElementBox) problemType = DEBUG_OFF;
        else if (problem instanceof Document) problemType = DEBUG_MODE;

        setLayout(new BorderLayout());
        add(scrollPane, StringDecoder.xorDecode(""));

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 3));

        // Make the "Code OK" button
        codeOkButton = new JButton(CODE_OK_CARD);
        codeOkButton.setActionCommand(StringDecoder.xorDecode(""));
        codeOkButton.addActionListener(this);
        codeOkButton.addActionListener(submitListener);
        if (DEBUG_OFF == problemType) codeOkButton.setEnabled(false);

        // Make the button for entering that there is no output
        noOutputButton = new JButton(NO_OUTPUT_CARD);
        noOutputButton.setActionCommand(StringDecoder.xorDecode(""));
        noOutputButton.addActionListener(this);
        noOutputButton.addActionListener(submitListener);
        if (DEBUG_OFF == problemType) noOutputButton.setEnabled(false);

        // Make the button for entering that there are no changes
        noChangesButton = new JButton(NO_CHANGES_CARD);
        noChangesButton.setActionCommand(StringDecoder.xorDecode(""));
        noChangesButton.addActionListener(this);
        noChangesButton.addActionListener(submitListener);
        if (DEBUG_OFF == problemType) noChangesButton.setEnabled(false);

        // Make the panel that switches between the button subcomponents
        JLabel blankCard = new JLabel("");
        cards = new JPanel();
        cards.setLayout(new CardLayout());
        cards.add(codeOkButton, CODE_OK_CARD);
        cards.add(noOutputButton, NO_OUTPUT_CARD);
        cards.add(noChangesButton, NO_CHANGES_CARD);
        cards.add(blankCard, NONE_CARD);

        // Decide which button to display at first
        if (DEBUG_MODE == problemType) {
            String context = getAnswerName();

            if (context.equalsIgnoreCase("debug")) ((CardLayout) cards.getLayout()).show(cards, CODE_OK_CARD);
            else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
            else if (context.equalsIgnoreCase("output")) ((CardLayout) cards.getLayout()).show(cards, NO_OUTPUT_CARD);
            else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NO_CHANGES_CARD);
            else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
            else if (context.equalsIgnoreCase(StringDecoder.xorDecode(""))) ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
        }
        
        else if (DEBUG_OFF == problemType) {
            ((CardLayout) cards.getLayout()).show(cards, NONE_CARD);
        }

        // Construct the clear and reset buttons
        clearButton = new JButton(StringDecoder.xorDecode(""));
        clearButton.setActionCommand(StringDecoder.xorDecode(""));
        clearButton.addActionListener(this);
        clearButton.addActionListener(submitListener);
        clearButton.setVisible(false);

        resetButton = new JButton(StringDecoder.xorDecode(""));
        resetButton.setActionCommand(StringDecoder.xorDecode(""));
        resetButton.addActionListener(this);
        resetButton.addActionListener(submitListener);

        // Insert all the buttons into the panel
        buttonPanel.add(cards);
        buttonPanel.add(clearButton);

        if (DEBUG_MODE == problemType && getAnswerName().equalsIgnoreCase("output")) clearButton.setVisible(false);

        buttonPanel.add(resetButton);
        add(buttonPanel, StringDecoder.xorDecode(""));
    }

    public ActionListener getListener() {
        return listener;
    }

    // The "Code OK" button
    private JButton codeOkButton;

    // The clear and reset buttons
    private JButton clearButton;
    private JButton resetButton;

    // The various states of the answer panel
    private static final int DEBUG_MODE = 2;
    private static final int DEBUG_OFF = 1;

    // The various cards in the button cards of the answer panel
    private static final String CODE_OK_CARD = "Code OK";
    private static final String NO_OUTPUT_CARD = "No Output";
    private static final String NO_CHANGES_CARD = "No Changes";
    private static final String NONE_CARD = "None";
    private JButton noOutputButton;
    private JButton noChangesButton;

    private JPanel cards;

    // The panel which holds the answer buttons
    private JPanel buttonPanel;

    // The scroll pane which holds the problem
    private JScrollPane scrollPane;

    // The problem which is being solved, if any
    private Symbols problem;

    // The problem content which is being shown, if any
    private BasePanel content;

    private int problemType = 0;
    private EventLogger submitListener;
    private ActionListener listener;

    private ResultsModel model;

    private static final long serialVersionUID = 1;
    private static final int UNIT_INCREMENT = 25;
}
