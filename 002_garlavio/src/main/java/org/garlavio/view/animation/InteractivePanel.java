/*
 * Turns the animated step listing into a quiz. getSteps loads the session's steps into a Quiz and
 * shows only its marked items. drawHeader shows a prompt while a question is active, and otherwise
 * sends the listener a session event on each draw. A click on the active question's line opens a
 * multiple-choice AnswerDialog; each selection is recorded through the EventLogger, and a matching
 * answer is checked against the quiz, followed by a repaint.
 */
package org.garlavio.view.animation;

import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.dialog.AnswerDialog;
import org.garlavio.feedback.TutorSession;
import org.garlavio.quiz.model.Question;
import org.garlavio.quiz.model.Quiz;

public class InteractivePanel extends AnimationPanel implements MouseListener
{
  private Quiz stepList; 
  private AnswerDialog hitTester; 
  private EventLogger reporter;

  
  public static void main(String[] args)
  {
  }
  
  
  public InteractivePanel(TutorSession theModel, ExpressionProcessor theSession, ActionListener main, EventLogger theReporter)
  {
    super(theModel, theSession, main);
    reporter = theReporter;
    stepList = new Quiz();
    hitTester = new AnswerDialog(unnamed.b.l(""), unnamed.b.l(""), null);
    addMouseListener(this);
  }
  
  protected Vector getSteps()
  {
    // The quiz is reloaded on every call, so it follows the model's current steps.
    stepList.load(model.getSteps());
    return stepList.getMarkedItems();
  }

  protected int drawHeader(Graphics g, int x, int y, int width, int xOffset)
  {
    if (stepList.hasActiveQuestion())
    {
      y = measurer.drawMarkupIndented(g, x, y, width, xOffset, unnamed.b.l("")+
          "" + "" +
          "?????" + unnamed.b.l(""));

      y = measurer.drawMarkupIndented(g, x, y, width, xOffset, unnamed.b.l(""));
    }
    else
    {
      y = measurer.drawMarkupIndented(g, x, y, width, xOffset, unnamed.b.l(""));
      y = measurer.drawMarkupIndented(g, x, y, width, xOffset, unnamed.b.l(""));

      listener.actionPerformed(new SessionEvent (this, "") );
    }
    return super.drawHeader(g, x, y, width, xOffset);
  }


  
  public void mouseClicked(MouseEvent e)
  {
    Question temp;
    // A click counts only when lineIndexAt maps its y position to the active question's index.
    int x = (temp = stepList.getActiveQuestion()).getIndex(),
        y = lineIndexAt(e.getY());


    if (x != y )
      return;
    
    String answered = temp.getText();
    Vector answers = temp.buildChoices(); 
    Vector selection;

    // A cancelled or empty selection ends the click before anything is recorded.
    if ((selection = hitTester.askMultiple(e.getX(), e.getY(), answers)) == null || selection.size() == 0)
      return;
    
    reportSelection(temp, selection);

    // have they selected the answer?
    if ( ((String)selection.lastElement()).equals(answered) )
    {
      // Only the last selected choice is compared with the question text, so earlier choices in a
      // multiple selection are recorded but not checked; a false result from checkAnswer sends the
      // listener a session event.
      if ( stepList.checkAnswer((String)selection.lastElement() ) == false )
        listener.actionPerformed(new SessionEvent (this, "") );
      repaint();
    }
  }
  
  private void reportSelection(Question theQuestion, Vector selections)
  {
    int selected = selections.size();
    
    String message = unnamed.b.l("") + theQuestion.getIndex() + unnamed.b.l("") + theQuestion.getStart() + unnamed.b.l("") + theQuestion.getText() + unnamed.b.l("") + selected + unnamed.b.l("");
    
    // Every choice except the last is appended with a separator, and then the last one alone; for
    // example, three choices give count 2, so items 0 and 1 are appended and then item 2.
    // selections is never empty here because mouseClicked returns on an empty selection.
    int count = selected-1, i;
    
    for (i = 0; i < count; i++)
      message += (String)selections.elementAt(i) + unnamed.b.l("");
    
    message += (String)selections.lastElement();
    
    reporter.addEvent(message, 15);
  }


  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mousePressed(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}


}
