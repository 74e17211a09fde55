/*
 * A button panel that edits an answer vector and its list display in step. Remove-last drops the
 * final entry from both, and clear-all empties both. After any click it passes the same command on
 * to the listener given at construction. Both buttons also report their clicks to the logger.
 */
package org.garlavio.quiz.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

import org.garlavio.ui2.BasePanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class AnswerControls extends BasePanel {
	private EventLogger logger;
	private ActionListener listener;
	private JButton removeLastButton,clearAllButton;
	private Vector answers;
	private ItemListPanel answerList;
	private static final long serialVersionUID = 1L;
	
	public void actionPerformed(ActionEvent event) {
		Object source=event.getSource();
		String command=event.getActionCommand();
		if(source==removeLastButton) {
			// k is the index of the last answer, for example 2 when three are held. On an empty
			// vector it is -1, so nothing is removed.
			int k=answers.size()-1;
			if(k>=0) {
			    answers.remove(k);
			    answerList.removeAt(k);
			}
		}
		else if(source==clearAllButton) {
			answers.removeAllElements();
			answerList.clear();
		}
		// Reached for every source, including an empty remove, so the owner is always told that
		// the answers may have changed.
		listener.actionPerformed(new ActionEvent(this,0,command));
	}

	public static void main(String[] args) {
	}

	/**
	 * Constructor for AnswerControls.
	 */
	public AnswerControls(ActionListener listener,
								Vector answers,
								ItemListPanel itemList,
								EventLogger log) {
		super();
		this.listener=listener;
		this.answers=answers;
		this.answerList=itemList;
		this.logger=log;
		removeLastButton=new JButton(StringDecoder.unscramble(""));
		removeLastButton.setActionCommand(StringDecoder.unscramble(""));
		removeLastButton.addActionListener(this);
		removeLastButton.addActionListener(log);
		add(removeLastButton);
		clearAllButton=new JButton(StringDecoder.unscramble(""));
		clearAllButton.setActionCommand(StringDecoder.unscramble(""));
		clearAllButton.addActionListener(this);
		clearAllButton.addActionListener(log);
		add(clearAllButton);
	}
	/**
	 * Sets the answers.
	 * @param answer The answers to set
	 */
	public void setAnswers(Vector answer) {
		// Later button actions edit this new vector. The answerList reference set in the
		// constructor is not replaced here.
		this.answers = answer;
		repaint();
	}
}
