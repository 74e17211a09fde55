/*
 * Lays out two equal columns. The left column has an instruction caption above the AnswerPanel2
 * editor, and the right column has a ProblemPanel of controls and the timer. The caption text
 * comes from the editor's mode name and is recomputed on "PROBLEM STARTED". The undo and clear
 * commands, when LevelCodes.counter is 1 or 2, call start() or restart() on the exam model and
 * send an "ANSWER ATTEMPTED" event to the control and editor panels. Every incoming event is
 * finally forwarded to the control panel.
 */
package org.garlavio.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.config.LevelCodes;
import org.garlavio.config.SessionEvent;
import org.garlavio.exam.ExamModel;
import org.garlavio.grid.TextAreaPanel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.timer.TimerPanel;

import unnamed.StringDecoder;

/**
 * ProblemPanel2.java
 *
 * Shows the instruction for the current mode above the answer editor,
 * with the problem controls and the timer beside them.
 */

public class ProblemPanel2 extends BasePanel

{
   private static final String completeInstruction = "Complete the following program";
  protected static final String outputInstruction = "Identify the output of the following code"; 
  private AnswerPanel2 editorPanel;
  /**
   * Ends with a space because modeInstruction appends the problem's joined labels straight after
   * it.
   */
  private static final String fillInInstruction = "Fill in the missing code so that it prints "; 
  private static final String indentInstruction = "Properly indent the following code"; 
  private static final String valuesInstruction = "Indicate values of variables in the bottom right panel"; 
  private TextAreaPanel codeArea;
  private ExamModel examModel;
  
  /**
   * Instruction shown in error-or-output mode.
   *
   */
  protected static final String errorOrOutputInstruction =
    "If the following code has errors, debug it.\nIf it has no errors, identify its output."; 

  /**
   * Instruction shown in debug mode.
   *
   */
  protected static final String debugInstruction =
    "Debug the following code"; 

  /**
   * Instruction shown in reorder mode.
   *
   */
  private static final String reorderInstruction =
    "Reorder the following code to generate the specified output"; 

  /**
   * Instruction shown in simplification mode.
   *
   */
  private static final String simplifyInstruction =
    "Simplify the following code without altering its semantics"; 
  
  /**
   * Receives every event this panel handles, plus the extra ones it makes for undo and clear.
   */
  private ProblemPanel controlPanel;
  
  /**
   * creates a new <code>ProblemPanel2</code> instance
   *
   * @param editor an AnswerPanel2 instance
   */
   public ProblemPanel2(AnswerPanel2 editor, BasePanel parent, HelpPanel help, ExamModel model, EventLogger logger, TimerPanel timer) 
  {
    
    // Must be set before the caption is built, because modeInstruction reads the editor's mode
    // name and problem.
    this.editorPanel = editor;
    this.examModel = model;

    JPanel topPanel = new JPanel();
    topPanel.setBackground(Color.white);

    GridBagLayout layout = new GridBagLayout();
    topPanel.setLayout( layout );

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;

    // RELATIVE height makes the caption the next-to-last row, so the editor can take the last row
    // below it.
    constraints.gridheight = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;

    codeArea = new TextAreaPanel( modeInstruction(), 18 );
    layout.setConstraints( codeArea, constraints );
    topPanel.add( codeArea );
    
    
    constraints.gridx = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = GridBagConstraints.REMAINDER;

    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    // Extra vertical space is split by weight, 6 to 1; for example, 140 spare pixels give 120 to
    // the editor and 20 to the caption.
    constraints.weighty = 6.0;
    layout.setConstraints( editorPanel, constraints );
    topPanel.add( editorPanel );

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BorderLayout());

    // The control panel is built around the same editor, parent, help panel and exam model.
    controlPanel = new ProblemPanel( editorPanel, parent, help, examModel, logger );
    bottomPanel.add(controlPanel, StringDecoder.unscramble(""));
    bottomPanel.add(timer, StringDecoder.unscramble(""));

    // One row with two columns, so the panels called top and bottom actually sit side by side at
    // equal width.
    setLayout(new GridLayout(1,2));
    add(topPanel);
    add(bottomPanel);    
    
  }

  /**
   *
   * @param event the action event
   */
  public void actionPerformed( ActionEvent event ) 
  {
    Object source = event.getSource();
    
    String command = event.getActionCommand();
    // Recomputing the caption makes it follow the mode of the newly started problem.
    if (command.equals("PROBLEM STARTED")) 
      {
	codeArea.setCaption(modeInstruction());
      }
    else if (command.equals("Undo last answer"))
      
      {
	// Only counter values 1 and 2 act on undo; any other value skips straight to the final
	// forward.
	if (1 == LevelCodes.counter
            || 2 == LevelCodes.counter) 
	  {
	    examModel.start();
	    // The new event keeps the original source, so receivers see the same origin with a
	    // different command.
	    ActionEvent newEvent = new SessionEvent(source, "ANSWER ATTEMPTED");
	    
	    controlPanel.actionPerformed(newEvent);
	    editorPanel.actionPerformed(newEvent);
	  }
      } 
    else if (command.equals("Clear entire answer")) 
      {
	if (1 == LevelCodes.counter
            || 2 == LevelCodes.counter) 
	  {
	    // Clear uses restart() where undo uses start(); the rest of the sequence is the same.
	    examModel.restart();
	    ActionEvent newEvent = new SessionEvent( source, "ANSWER ATTEMPTED" );
	    controlPanel.actionPerformed( newEvent );
	    editorPanel.actionPerformed( newEvent );
	  }
      }
    
    // Runs for every command, so after an undo or clear the control panel receives two events:
    // "ANSWER ATTEMPTED" and then the original.
    controlPanel.actionPerformed( event );
  }  

  /**
   *
   *
   * @param args the command line arguments
   */
  public static void main (String[] args) 
  {
  }

  private String modeInstruction() 
  {
    // A mode name that matches none of the cases leaves the text empty, apart from any input
    // suffix.
    String text = "";
    String mode = editorPanel.getModeName();
	
    // Names are compared without regard to case, and the first match wins.
    if (mode.equalsIgnoreCase("debug")) {
      text = debugInstruction;
    } else if (mode.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      text = errorOrOutputInstruction;
    } else if (mode.equalsIgnoreCase("output")) {
      text = outputInstruction;
    } else if (mode.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      text = valuesInstruction;
    } else if (mode.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      text = completeInstruction;
    } else if (mode.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      text = fillInInstruction + editorPanel.getProblem().joinLabels();
    } else if (mode.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      text = indentInstruction;
    } else if (mode.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      text = reorderInstruction;
    } else if (mode.equalsIgnoreCase(StringDecoder.unscramble(""))) {
      text = simplifyInstruction;
    }
    
    // The suffix is added whenever the problem has input, even when no mode matched.
    if (editorPanel.getProblem().hasInput()) {
      text += StringDecoder.unscramble("");
    }
    
    return text;

  }
} // ProblemPanel2
