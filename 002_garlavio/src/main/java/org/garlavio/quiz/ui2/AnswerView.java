/*
 * A scrolling list of the session's selected answers, with AnswerControls below and a mode label.
 * The vector comes from session.getSelection(), and the list panel and the controls edit that same
 * vector. A left double-click opens an edit dialog for the clicked item, and a confirmed
 * right-click removes it. After either change the processor's branches are pushed back through
 * session.setItems and the listener gets "ANSWER ATTEMPTED". Incoming "PROBLEM STARTED" or "ANSWER
 * ATTEMPTED" events re-read the selection and rebind the list and the controls to it.
 */
package org.garlavio.quiz.ui2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.dialogs.QuestionEditDialog;
import org.garlavio.ui2.BasePanel;
import org.garlavio.exam.ExamModel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class AnswerView extends BasePanel implements MouseListener {
	private EventLogger logger;
	private Vector answers;
	private ExamModel session;
	private ExpressionProcessor problemSet;
	private static final long serialVersionUID = 1L;
	private ActionListener listener;
	private AnswerControls controls;
	private ItemListPanel answerList;

	protected void selectAnswer(int k) {
	    // After the dialog, row k is dropped from the list. It is rebuilt from the vector only if
	    // an element still sits at index k, so a shrunken vector leaves the row removed.
	    new QuestionEditDialog(answers,k);
	    answerList.removeAt(k);
		if(k<answers.size()) {
	        Symbol item=(Symbol)answers.elementAt(k);
	        answerList.insertItem(item,k);
		}
	}
	
	public void mouseEntered(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent event) {
		int k=answerList.getSelectedIndex();
		// No selected row means there is nothing to edit or delete, so clicks with no selection
		// are ignored.
		if(k<0) return;
		// getButton reports which button was pressed, not the modifier mask.
		int modifiers=event.getButton();
		if (MouseEvent.BUTTON1==modifiers 
			&& event.getClickCount()>=2) {
			selectAnswer(k);
			session.setItems(problemSet.getCollector().getBranches());
			listener.actionPerformed(new ActionEvent(this,
													 0,
											  		 "ANSWER ATTEMPTED"
											  		)
			);
		}
		else if(modifiers==MouseEvent.BUTTON3) {
			// The inherited dialogOpen flag is cleared for as long as the modal confirm dialog is
			// shown and set again once it returns.
			dialogOpen=false;
			int result=JOptionPane.showConfirmDialog(this,
					StringDecoder.unscramble(""),
					StringDecoder.unscramble(""),
					JOptionPane.YES_NO_OPTION
			);
			dialogOpen=true;
			// Only a yes answer removes the entry. No, or closing the dialog, leaves both the
			// vector and the list unchanged.
			if (result==JOptionPane.YES_OPTION) {
				answers.remove(k);
				answerList.removeAt(k);
				session.setItems(problemSet.getCollector().getBranches());
				listener.actionPerformed(new ActionEvent(this,
												 0,
										  		 "ANSWER ATTEMPTED"
										  		)
				);
			}
		}
	}
	
	public void actionPerformed(ActionEvent event) {
		Object source=event.getSource();
		String command=event.getActionCommand();
		// Events from this view's own list or controls are passed upward as "ANSWER ATTEMPTED".
		// Only the modified-output command also resyncs the session items first.
		if(source==answerList
			|| source==controls) {
			if(command.equals("OutputStreamView modified output")) {
				session.setItems(problemSet.getCollector().getBranches());
			}
			listener.actionPerformed(new ActionEvent(this,0,
											  		 "ANSWER ATTEMPTED"
											  		)
			);
		}
		else if(command.equals("PROBLEM STARTED")) {
			answers=session.getSelection();
			answerList.setItems(answers);
			controls.setAnswers(answers);
		}
		else if(command.equals("ANSWER ATTEMPTED")) {
			answers=session.getSelection();
			answerList.setItems(answers);
			controls.setAnswers(answers);
		}
		repaint();
	}
	
	public void mousePressed(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public AnswerView(ActionListener listener,
							 ExamModel session,
							 EventLogger log,
						     ExpressionProcessor problemSet) {
							  
		super();
		this.listener=listener;
		this.session=session;
		this.logger=log;
		this.problemSet=problemSet;
		// Read before the children are built, so the list panel and the controls receive the same
		// vector.
		this.answers=session.getSelection();
		setLayout(new BorderLayout());
		answerList=new ItemListPanel(this,answers);
		answerList.addMouseListener(this);
		JScrollPane scrollPane=new JScrollPane(answerList);
		add(scrollPane,StringDecoder.unscramble(""));
		controls=new AnswerControls(this,answers,answerList,log);
		add(controls,StringDecoder.unscramble(""));
		//display the mode
		String mode=StringDecoder.unscramble("");
		// The mode text gains an extra part only when the default feedback type is 1.
		if(1==TutorSettings.defaultFeedbackType)
			mode+=StringDecoder.unscramble("");
		mode+="";
		JLabel modeLabel=new JLabel(mode);
		add(modeLabel,StringDecoder.unscramble(""));
	}

	public void mouseReleased(MouseEvent e) {}

	public static void main(String[] args) {
	}
}
