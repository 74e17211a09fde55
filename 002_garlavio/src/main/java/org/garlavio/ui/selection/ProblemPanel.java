package org.garlavio.ui.selection;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import org.garlavio.exam.ExamModel;
import org.garlavio.grid.MarkupRenderer;
import org.garlavio.animation.AnimationBounds;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.LevelCodes;
import org.garlavio.config.TutorSettings;
import org.garlavio.layout.NodeLayout;
import org.garlavio.layout.TableLayout;
import org.garlavio.c.d.c.a.a.group.Group;
import org.garlavio.c.d.c.a.a.group.Operand;
import org.garlavio.core.trace.Instruction;
import org.garlavio.view.animation.FilteredNavigator;

import unnamed.StringDecoder;

/** Displays all the relevant parts of the problem.
  After an answer is submitted, the steps and the messages are
  shown incrementally, driven by the navigators.
*/
public class ProblemPanel extends ProblemPainter implements AnimationBounds {

  // Messages rendered below the panel after an answer is submitted.
  private Vector pendingMessages;

  // private fields
  private ActionListener listener;
  private ExamModel session;

  private MarkupRenderer renderer;
  private long startTime;
  private TableLayout tracker;
  private FilteredNavigator previousSelector = null; // init to null

  private FilteredNavigator answerSelector;
  private FilteredNavigator currentSelector;

  /** Compute the current step count, so the parentclass has the
    correct nodes to paint.
    @return The current step count.
  */
  protected int stepCount() {
    if (answerSelector != null)
        return answerSelector.getCurrent();
    else
        return 0;
  }

  /** Whether no steps are shown yet. */
  public boolean isAtStart() {
    if (stepCount() == 0) return true;
    else return false;
  }

  /** Perform a repaint, modifying the parent class styles as necessary.
      The parent class fields are modified according to the feedback settings.
    @param gs The graphics element.
  */
  public void paintComponent(Graphics gs) {

  	if (TutorSettings.debugMode) 
    	System.out.println((new StringBuffer(StringDecoder.unscramble(""))).append((new Date()).toString()).toString());

    if (TutorSettings.defaultFeedbackFormatted)
      renderer.setCentered(true);
    else
      renderer.setCentered(false);

    switch (TutorSettings.defaultFeedbackAmount) {
      case 0:
      case 1:
        super.showItems = false;
        break;
      case 3:
      	if ((TutorSettings.defaultVisualization & 4) <= 0)
      	  super.showItems = false;
      	break;
      default:
        break;
    }
   super.paintComponent(gs);
   
    // Label
    if ((TutorSettings.defaultFeedbackAmount == 0) &&
        (LevelCodes.counter >= 3))
          gs.drawString((StringDecoder.unscramble("")), MARGIN, TOP_Y);

    if ((3 == TutorSettings.defaultFeedbackAmount) &&
        ((TutorSettings.defaultVisualization & 1) > 0)) {
        // Iterate over the vector of pending messages.
        int stop;
        if (currentSelector != null)
          stop = currentSelector.getCurrent();
        else
          stop = 0;

  		// draw instructions
  		for (int i = 0; i < stop ; i++) {
  		  Instruction instruct = (Instruction) pendingMessages.elementAt(i);
  		  super.cursorY = 
  		  renderer.drawMarkup(gs, MARGIN, super.cursorY, PANEL_WIDTH, instruct.toString());
  		}
      return;
    }


  }

  /** Clear all state retained in the panel.
      Should be called at start of new problen.
  */
  private void resetState() {
  	 pendingMessages = new Vector(2, 1);
  	 answerSelector = null;
  	 currentSelector = null;
  	 super.showItems = false;
  }

  /** Returns the current time.
   @return The current time in milliseconds
   */
  private long now() {
    return (new Date()).getTime();
  }

  /** 
    @return true At the end of the steps (everything has been shown).
  */
  public boolean isAtEnd() {
    if (items.size() == stepCount()) return true;
    else return false;
  }

   /** Create the panel.
    @param model The NodeLayout data element.
    @param session The ExamModel element.
    @param logger The events to be logged.
    @param listener The listener for the navigators.
  */
  public ProblemPanel(NodeLayout model, ExamModel session, EventLogger logger, ActionListener listener) {
      super(model, 800);
      this.session = session;
      tracker = new TableLayout(session, logger);
      this.listener = listener;
      resetState();
      renderer = new MarkupRenderer();

      startTime = now();

      super.showGrid = false;
  }

  /** Handle an action by updating the shown items and messages,
      then repainting the panel.
   @param e The stimulus for this class.
  */
  public void actionPerformed(ActionEvent e) {
  	if (TutorSettings.debugMode)
  		System.out.println((new StringBuffer(StringDecoder.unscramble(""))).append(e.getActionCommand()).toString());

      super.actionPerformed(e);

      Object src = e.getSource();
      String cmd = e.getActionCommand();

      if (cmd.equals("PROBLEM STARTED")) {
          resetState();

          long currentTime = now();
          long elapsedTime = (currentTime - startTime) / 1000;
          session.getLastEntry().setElapsed(elapsedTime);
          startTime = currentTime; // reset

      } else if (cmd.equals("ANSWER SUBMITTED")) {
        super.showItems = true;

          Vector gsteps =  model.getAllNodes();

          // Now, for each of these steps pair its comment (if any).
          Vector groupsteps = new Vector(2, 1);
          tracker.layoutItems(gsteps, groupsteps);

          // Eliminate unnecessary operator values
          if (!Operand.enabled)
            gsteps = Group.removeOperands(gsteps);

          long currentTime = now();
          long elapsedTime = (currentTime - startTime) / 1000;
          session.getLastEntry().setTime(elapsedTime);
          startTime = currentTime;

          Vector dependent = new Vector(2, 1);
          tracker.describeNode(model.getRootNode(), dependent);

          model.addLinesTo(pendingMessages);

          if (TutorSettings.defaultFeedbackAmount >= 2) {
              messages.addAll(0, dependent);
          }
          if (TutorSettings.defaultFeedbackAmount >= 1) {
              messages.addAll(0, groupsteps);
          }

          if (TutorSettings.defaultFeedbackAmount >= 2) {
              items = gsteps;
          } else
              items = new Vector(2, 1);

          answerSelector = new FilteredNavigator(items, 0, listener);
          currentSelector = new FilteredNavigator(pendingMessages, 0, listener);
      }

      // Propagate the event to its listeners.
      if (answerSelector != null) {
          answerSelector.actionPerformed(e);
      }
      if (currentSelector != null) {
          currentSelector.actionPerformed(e);
		}
		

    repaint();
  }

} // class ProblemPanel
