package org.garlavio.core.source;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.SessionEvent;
import org.garlavio.ui.log.EventLogger;

/**
 * Base panel for answering a {@link Question}, optionally compared
 * against a reference {@link Question}.
 * 
 * @see Question
 * @see TagChecker
 */
public abstract class QuestionPanel extends JPanel{
	protected final static int PADDING = 17;
	protected JLabel label;
	protected Question question;
	protected Question reference;
	protected EventLogger context;
	protected final static int GAP = 17;
	protected boolean referenced;
	protected static final int WIDTH = 150;
	protected ActionListener actionListener;
	protected String title;
	public QuestionPanel(ActionListener aL, EventLogger context, Question question, Question reference, String title){
		this.actionListener = aL;
		this.context = context;
		this.question = question;
		this.reference = reference;
		this.title = title;
		referenced = (reference == null)?(false):(true);
		this.setFocusable(true);
		setBackground(Color.white);
	}
	public boolean hasReference(){
		return this.referenced;
	}
	protected void fireAnswered(){
		actionListener.actionPerformed(new SessionEvent(this, "ANSWER ATTEMPTED"));
	}
	public String getTitle(){
		return title;
	}
	public Question getQuestion(){
		return question;
	}
	public void setQuestion(Question newQuestion){
		question = newQuestion;
	}
	public void setTitle(String anotherTitle){
		title = anotherTitle;
	}
	public Dimension getPanelSize(){
		return new Dimension(WIDTH, 2*PADDING);
	}
	public static void main(String[] args){
		
	}
	/**
	 * Sets whether this {@link QuestionPanel} has a reference to compare against.
	 * 
	 * @param yes Whether or not we can listen to this instance for changes.
	 */
	public void setReferenced(boolean yes){
		referenced = yes;
	}
}
