/*
 * Prints the command of each button press and then moves the quiz on. The handler exits the
 * program once the session reports it is finished; otherwise it passes the next exercise to the
 * panel.
 */
package org.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.garlavio.quiz.QuizSession;
import org.garlavio.quiz.ui.QuizPanel;

class ButtonHandler implements ActionListener
{
   
	private QuizSession model;
	private QuizPanel listener;
  
   
   
   public ButtonHandler(QuizSession model) {
	   this.model = model;
   }
   
   // implement the listener interface
   @Override
public void actionPerformed(ActionEvent event)
   {
	  Object source = event.getSource();
      String label = event.getActionCommand();
      System.out.println(new StringBuffer(unnamed.w.h("")).append(label).toString());
      if (model.isFinished()) {
    	  System.out.println(unnamed.w.h(""));
    	  System.exit(0);
      }
      // setListener must have been called before the first event, or listener is still null here.
      listener.showQuestion(model.nextExercise());
   }
   public void setListener(QuizPanel listener) {
	   this.listener = listener;
   }
}
