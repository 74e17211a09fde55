/*
 * Shows one problem document as three tabs over a row of three buttons, and turns tab activity
 * into submissions. refreshOutputTab builds the first tab from a fixed TextListView, a node grid
 * when the document's tree has nodes left after pruning, and an input tape when the working note
 * has text. For events whose source is the attempt or answer tab, the ResultsModel decides which
 * of Submit and No Output is enabled, and the AnswerPanel is told the result. Submit, if
 * checkAnswers accepts, and No Output both send ANSWER SUBMITTED to the AnswerPanel's listener,
 * while PROBLEM STARTED resets the tabs and buttons for the new document.
 */
package org.garlavio.ui.panels;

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

import org.garlavio.ui.log.EventLogger;
import org.garlavio.animation.TextListView;
import org.garlavio.data.ResultsModel;
import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionEvent;
import org.garlavio.document.Document;
import org.garlavio.report.message.Message;
import org.garlavio.answer.view.AnswerListPanel;
import org.garlavio.lookup.NodeGridPanel;
import org.garlavio.lookup.TreeState;
import org.garlavio.tape.TapePanel;
import org.garlavio.tape.TapeReader;

import unnamed.StringDecoder;

public class ProblemPanel extends BasePanel
{
  private TextListView  textList;
  private final static String[] PLACEHOLDERS =
  {
    StringDecoder.xorDecode( "" ),
    StringDecoder.xorDecode( "" ),
    StringDecoder.xorDecode( "" ),
    StringDecoder.xorDecode( "" ),
    StringDecoder.xorDecode( "" )
  };

  public  static final String ATTEMPTED_TEXT = "Error or Output Attempted";
  private EventLogger         logger;
  private ActionListener      outputListener;
  private ResultsModel        state;
  private ActionListener      submitListener;
  private JButton             noOutputButton;
  private JButton             submitButton;
  private Document            problem;
  private JTabbedPane         tabs;
  private AttemptsPanel       editorPanel;
  private AnswerListPanel     answerPanel;
  private JPanel              outputTab;

  private final static String ERROR_KEY       = "error";
  private final static String INSTRUCTION_KEY = "instruction";
  private final static String OUTPUT_KEY      = "output";

  public static void main (String [] args)
  {

  }
  public ProblemPanel (AnswerPanel answers, Document doc, ResultsModel model, EventLogger logger)
  {
    problem = doc;
    this.state = model;
    this.logger = logger;
    this.outputListener = answers;
    // outputListener is the AnswerPanel itself and receives attempt notices, while submitListener
    // is the listener it returns and receives submissions. Both tab panels built below are given
    // this panel, and actionPerformed recognises their events by source.
    this.submitListener = answers.getListener ();

    Color  backColour = Color.white;
    // Set a white background
    setBackground(backColour);

    // Code Editing Panel
    editorPanel = new AttemptsPanel (this, problem, state, logger);

    // Answer panel
    answerPanel = new AnswerListPanel (this, problem, state, logger, false);

    // Output Panel
    textList = new TextListView(TextUtils.toVector((Object []) PLACEHOLDERS));
    textList.setPreferredSize (new Dimension (450, 280));

    // Tabs
    outputTab = new JPanel ();
    outputTab.setBackground (backColour);
    // This call must follow the assignments of problem, logger and textList, since it reads all
    // three; it runs again on each new problem.
    refreshOutputTab ();

    tabs = new JTabbedPane (JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    tabs.addTab(StringDecoder.xorDecode( "" ), outputTab);
    tabs.addTab(StringDecoder.xorDecode( "" ), editorPanel);
    tabs.addTab(StringDecoder.xorDecode( "" ), answerPanel);
    tabs.setSelectedIndex (0);

    // Create the buttons and button panel
    this.setLayout( new BorderLayout() );
    add( tabs, StringDecoder.xorDecode( "" ) );

    noOutputButton = new JButton( "No Output" );
    noOutputButton.setActionCommand( StringDecoder.xorDecode( "" ) );
    noOutputButton.addActionListener( this );
    noOutputButton.addActionListener( logger );
    noOutputButton.setEnabled( true );

    submitButton = new JButton( StringDecoder.xorDecode( "" ) );
    submitButton.setActionCommand(      StringDecoder.xorDecode( "" ) );
    submitButton.addActionListener( this );
    submitButton.addActionListener( logger );
    // Submit starts disabled and is enabled only when the model reports done after an attempt.
    submitButton.setEnabled( false );

    JButton saveButton = new JButton( StringDecoder.xorDecode( "" ) );
    // Save is shown but disabled, and it has no listener.
    saveButton.setEnabled( false );

    JPanel panel = new JPanel();
    panel.setLayout( new GridLayout( 1, 3 ) );
    panel.add(noOutputButton);
    panel.add(submitButton);
    panel.add(saveButton);

    add( panel, StringDecoder.xorDecode( "" ) );
  }

  private void refreshOutputTab ()
  {
    // Clearing first lets repeated calls rebuild the tab without stacking the old components.
    outputTab.removeAll ();
    Vector components = new Vector (3, 1);

    // Add the text list panel
    outputTab.add (textList);
    components.add (textList);

    // Add the table completion panels
    Vector treeNodes = TreeState.copyNodes (problem.getRoot ().getNodes ());
    // The grid is added only if nodes remain after branches are removed from the copied list.
    treeNodes = TreeState.removeBranches(treeNodes);
    int numNodes = treeNodes.size ();
    if (numNodes > 0)
    {
      NodeGridPanel panel = new NodeGridPanel (treeNodes, logger);
      outputTab.add (panel);
      components.add (panel);
    }
    // Add the student tape, if needed
    String input = problem.getWorking ().getNote ();
    // A null, empty or blank note such as "  " adds no tape.
    if (input != null && !input.trim().equals( "" ))
    {
      TapeReader reader = new TapeReader( "stdin", input );
      TapePanel  panel  = new TapePanel( reader );
      outputTab.add (panel);
      components.add (panel);
    }
    // Create the layout
    SpringLayout layout = new SpringLayout ();
    outputTab.setLayout (layout);
    // Lays out the collected components in order, with a left offset of 0 and a top offset of 5;
    // the vector and the tab hold the same components.
    layoutVertically (components, outputTab, layout, 0, 5);
    this.validate ();
  }

  /**
   *  Method called whenever commands come in: button presses,
   *  attempts from the tabs and the start of a problem.
   *    @param event An event representing the user choice
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource ();
    String command = event.getActionCommand ();

    // Sources are tested before the command, so button and tab events never reach the PROBLEM
    // STARTED branch.
    if (source == submitButton)
    {
      // Submit the answer if the answer panel accepts it
      if (answerPanel.checkAnswers ())
      {
        // When checkAnswers returns false, nothing is submitted and the buttons stay as they are.
        ActionEvent evt = new SessionEvent (this, "ANSWER SUBMITTED");
        submitListener.actionPerformed (evt);
      }
    }
    else if (source == noOutputButton)
    {
      // Submit no output for the problem
      state.addEntry(Message.NONE);
      // No Output records Message.NONE in the model and submits without any answer check.
      ActionEvent evt = new SessionEvent (this, "ANSWER SUBMITTED");
      submitListener.actionPerformed (evt);
    }
    else if (source == editorPanel || source == answerPanel)
    {
      if (state.isDone ())
      {
        submitButton.setEnabled (true);
        noOutputButton.setEnabled (false);
        // The event id tells the AnswerPanel the state: 1 when the model is done, 0 when it is
        // not.
        ActionEvent evt = new ActionEvent (this, 1, ATTEMPTED_TEXT);
        outputListener.actionPerformed (evt);
      }
      else
      {
        submitButton.setEnabled (false);
        noOutputButton.setEnabled (true);
        ActionEvent evt = new ActionEvent (this, 0, ATTEMPTED_TEXT);
        outputListener.actionPerformed (evt);
      }
    }
    else if (command.equals ("PROBLEM STARTED"))
    {
      // Both tabs see the new problem before the output tab is rebuilt from it; then the first tab
      // is shown and the buttons return to their starting state.
      editorPanel.actionPerformed (event);
      answerPanel.actionPerformed (event);
      refreshOutputTab ();
      tabs.setSelectedIndex (0);

      submitButton.setEnabled (false);
      noOutputButton.setEnabled (true);
    }
  }
}
