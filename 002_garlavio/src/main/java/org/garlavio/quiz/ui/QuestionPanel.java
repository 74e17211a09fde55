package org.garlavio.quiz.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import java.util.Vector;

import org.garlavio.concepttree.ConceptTree;
import org.garlavio.ui2.BasePanel;
import org.garlavio.quiz.Item;
import org.garlavio.ui.log.EventLogger;

public class QuestionPanel extends BasePanel {

	private static final long serialVersionUID = 1L;

	private static final String PROMPT = 
				"Select the MOST SPECIFIC concept illustrated by this problem:";
	// static constants
	public static final int OPTION_COUNT = 5;
	public static final String FEEDBACK_PREFIX = 
		"You chose the correct option on distinct attempt # ";
	
	// private variables
	private AnswerPanel panel;
	private ActionListener listener;
	private EventLogger scorer;
	private ChoiceBuilder chooser;
	private Random random;
	
	public static void main(String[] args) {
	}

	/**
	 * Show a set of choices for the given item, with the correct
	 * choice placed at a random position.
	 * 
	 * @param item	the item being tested
	 */
	public void showQuestion(Item item) {
		String text = item.getName(); 
		// build set of choices for the current question
		Vector choiceList = chooser.buildChoices(text);
		int n = choiceList.size();
		String[] data = new String[n];
		choiceList.toArray(data);

		// data[0] is the right answer: choose a random index and swap
		// it with position 0
		int index;

		if ((index = random.nextInt(n)) != 0) {
			String aux = data[0];
			data[0] = data[index];
			data[index] = aux;
		}

		panel = new AnswerPanel(this, scorer, 
									PROMPT, 
									data, 
									index);
		// remove existing panel
		removeAll();
		add(panel, unnamed.b.l(""));
		// To make the layout work properly
		validate();
		repaint();
	}
	
	public void actionPerformed(ActionEvent event) {
		listener.actionPerformed(event);
	}

	/********************************************************************
	 *
	 * The following methods are the "client" interface for this class.
	 *
	 *******************************************************************/
	
	/**
	 * Construct an empty panel for inserting problems in its center.
	 * 
	 * @param source	the tree of concepts to draw choices from
	 * @param scorer	listener notified of the answer selections
	 * @param listener	listener the events of this panel are passed to
	 */
	public QuestionPanel(ConceptTree source,
						 EventLogger scorer, 
						 ActionListener listener) {
		super();
		chooser = new ChoiceBuilder(source);
		this.scorer = scorer;
		this.listener = listener;
		random = new Random();
		panel = null;
		setLayout(new BorderLayout());
	}
}
