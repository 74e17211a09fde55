package org.garlavio.core.ui;

import java.util.Vector;

import org.garlavio.core.source.ChoiceQuestion;
import org.garlavio.core.source.MarkupElement;

/**
 * Keeps track of created token values
 */
public class ValuePool {
	/** @associates ChoiceQuestion*/
	private Vector items = new Vector(5,2); //ChoiceQuestion
	
	public void release(MarkupElement e) {
		Object ui = e.markUnanswered();
		if (ui instanceof ChoiceQuestion) {
			ChoiceQuestion qch = (ChoiceQuestion)ui;
			qch.unflag();
		}
		
		e.clearValue();
	}
		
	public Object createToken(String text) {
		ChoiceQuestion q = new ChoiceQuestion(text);
		items.addElement(q);
		
		q.flag();
		return q;
	}
	
	//returns a copy
	public Vector getItems() {
		return (Vector)items.clone(); //Vector of ChoiceQuestion objects
	}
}
