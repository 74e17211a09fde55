package org.garlavio.quiz.model;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.trace.Instruction;

public class Quiz {

	public static final String EMPTY_PREFIX = "";
	public static final String EMPTY_SUFFIX = "";
	public static final String PLACEHOLDER = "?????";
	private Vector questions;
	private Vector items;
	private Vector markedItems;

	/**
	 * @return true if any question is still active.
	 */
	public boolean hasActiveQuestion() {
		int n = questions.size();
		for (int i = 0; i < n; i++)
			if (((Question)questions.elementAt(i)).isActive()) {
				return true;
			}
		return false;
	}
	
	/**
	 * Replace the placeholder of the active question by the given
	 * choice and deactivate that question. Return true if another
	 * question is still active, and false otherwise.
	 * 
	 * @param choice
	 * @return result
	 */
	public boolean checkAnswer(String choice) {
		replaceMarker(unnamed.b.l(""), unnamed.b.l(""), true);
		// replace the current place-holder with the given choice
		replaceMarker(PLACEHOLDER, choice, false);
		getActiveQuestion().deactivate();
		if (hasActiveQuestion()) {
			replaceMarker(unnamed.b.l(""), unnamed.b.l(""), true);
			replaceMarker(unnamed.b.l(""), unnamed.b.l(""), false);
			return true;
		}
		return false;
	}

	/**
	 * @return the first active Question, or null if there is none.
	 */
	public Question getActiveQuestion() {
		int n = questions.size();
		for (int i = 0; i < n; i++) {
			Question question = (Question)questions.elementAt(i);
			if (question.isActive()) {
				return question;
			}
		}
		return null;
	}
	
	private void replaceMarker(String current, String set, boolean lastOccurrence) {
		int n = questions.size();
		for (int i = 0; i < n; i++) {
			Question question = (Question)questions.elementAt(i);
			if (! question.isActive()) continue;
			int index = question.getIndex();
			Instruction item = (Instruction)markedItems.elementAt(index);
			String oldText = item.getText();
			int offset = oldText.indexOf(PLACEHOLDER);
			if (lastOccurrence) // search before the placeholder, else from it onward
				offset = oldText.substring(0,offset).toLowerCase().lastIndexOf(current.toLowerCase());
			else
				offset += oldText.substring(offset).toLowerCase().indexOf(current.toLowerCase());
			String newText = new StringBuffer(String.valueOf(oldText.substring(0, offset))).
							append(set).
							append(oldText.substring(offset + current.length()))
							.toString();
			item.setText(newText);
			break;
		}
	}

	/********************************************************************
	 *
	 * The following methods are the "client" interface for this class.
	 *
	 *******************************************************************/
	
	public static void main(String[] args) {
	}
	
	/**
	 * Get the list of items with the active questions marked.
	 * @return list of marked items.
	 */
	public Vector getMarkedItems() {
		return markedItems;
	}
	
	/**
	 * Load questions by examining the given items for marked
	 * expressions. Replace the text of each active question in a copy
	 * of the items by the place-holder "?????".
	 * @param items	list of items to load questions from
	 */
	public void load(Vector items) {
		this.items = items;
		questions = new Vector(3, 2);
		String start = unnamed.b.l("");
		String end = unnamed.b.l("");
		int length = items.size();
		
		for (int j = 0; j < length; j++) {
			Instruction item = (Instruction)items.elementAt(j);
			
			String text = item.getText().toLowerCase();
			
			// only occurrences of the start token that are followed
			// by '>' or ' ' mark a question
			int i = text.indexOf(start);
			while (i != -1 && text.length() > i+start.length() && 
					(text.charAt(i+start.length()) == '>' ||
					 text.charAt(i+start.length()) == ' ')) {
				int j1 = text.indexOf("", i+start.length());
				if (-1 == j1) break;
				String prefix = null;
				if (text.charAt(i+start.length()) == ' ') {
					// there is a condition
					prefix = text.substring(i+start.length(), j1)
									.trim();
				}
				int k1 = text.indexOf(unnamed.b.l(""), j1+1);
				if (-1 == k1) break;
				String key = item.getText().substring(j1+1, k1)
														 .trim();
				questions.addElement(new Question(j, i, prefix, key));
				i = text.indexOf(start, k1+start.length());
			}
		}
		int maxAttempts = questions.size();
		if (TutorSettings.defaultSelfExplnQuestions < maxAttempts) {
			for (int k = 0; k < maxAttempts - TutorSettings.defaultSelfExplnQuestions; k++)
				((Question)questions.elementAt(k)).deactivate();
		}
		markedItems = (Vector)this.items.clone();
		// Replace the text of each active question by the place-holder
		for (int j = 0; j < maxAttempts; j++) {
			Question question = (Question)questions.elementAt(j);
			if (question.isActive()) {
				int i = question.getIndex();
				int start0 = question.getStart();
				String text = question.getText();
				Instruction copy = (Instruction)((Instruction)markedItems.elementAt(i)).clone();
				String fullText = copy.getText();
				int k = fullText.indexOf(text, start0);
				// if a place-holder is already present, search after it
				int k1;
				if (-1 != (k1 = fullText.lastIndexOf(PLACEHOLDER))) {
					k1 = fullText.indexOf(unnamed.b.l(""),
											 k1 + PLACEHOLDER.length());
					k = fullText.indexOf(text, k1);
				}
				String newText =
					new StringBuffer(String.valueOf(fullText.substring(0, k))).
																	append(PLACEHOLDER).
																	append(fullText.substring(k + text.length())).
																					toString();
				copy.setText(newText);
				markedItems.setElementAt(copy, i);
			}
		}
		replaceMarker(unnamed.b.l(""), unnamed.b.l(""), true);
		replaceMarker(unnamed.b.l(""), unnamed.b.l(""), false);
	}
}
