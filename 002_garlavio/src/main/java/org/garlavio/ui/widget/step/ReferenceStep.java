/*
 * A Step whose displayed value comes from markUnanswered on its question, which must be a
 * MarkupElement. A null result, a Value and a Question each produce different box text. For a
 * Question, the step asks the ContainerView to create a Step for it and renders a Connection2
 * linking the two. reset re-reads the value and, only when a different Question object appears,
 * refreshes the old connection before rendering a new one. lastValue keeps the previous result for
 * that check.
 */
package org.garlavio.ui.widget.step;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.source.MarkupElement;
import org.garlavio.c.c.a.view.ContainerView;
import org.garlavio.app.ui.widget.view.link.Connection2;

/**
 * <p> A step whose value comes from another question. When that question changes,
 * the connection to its step is replaced. </p>
 */
public class ReferenceStep extends Step {
	private Connection2 stepNode;
	private ContainerView stepFactory;
	private Object lastValue;

	public static void main(String args[]) {
	}

	public ReferenceStep(org.garlavio.core.source.Question question, ContainerView stepFactory) {
		super(question);

		this.stepFactory = stepFactory;
		this.stepNode = null;

		String text = "";
		this.lastValue = ((MarkupElement) item).markUnanswered();

		if (lastValue == null) {

			text = unnamed.StringDecoder.unscramble("");

		} else if (lastValue instanceof org.garlavio.core.result.Value) {

			// The constructor shows a Value with toString, while reset uses getText.
			text = ((org.garlavio.core.result.Value) lastValue).toString();

		} else if (lastValue instanceof org.garlavio.core.source.Question) {

			text = new StringBuffer(unnamed.StringDecoder.unscramble("")).append(((org.garlavio.core.source.Question) lastValue).getText()).toString();

			Step node = stepFactory.createStep((org.garlavio.core.source.Question) lastValue);

			stepNode = new Connection2(this, node);
			stepFactory.render(stepNode);

			if (TutorSettings.debugMode) {
				System.out.println(new StringBuffer(unnamed.StringDecoder.unscramble("")).append(value).append(unnamed.StringDecoder.unscramble("")).append(((org.garlavio.core.source.Question) lastValue).getText()).toString());
			}
		} else {
			System.out.println(
					new StringBuffer(unnamed.StringDecoder.unscramble(""))
							.append(value).append(unnamed.StringDecoder.unscramble("")).toString());

		}
		box = new ListBox(text);
	}


	public void reset() {

		String text = "";

		Object newValue = ((MarkupElement) item).markUnanswered();
		if (newValue == null) {

			text = unnamed.StringDecoder.unscramble("");

		} else if (newValue instanceof org.garlavio.core.result.Value) {

			text = ((org.garlavio.core.result.Value) newValue).getText();

		} else if (newValue instanceof org.garlavio.core.source.Question) {

			text = new StringBuffer(unnamed.StringDecoder.unscramble("")).append(((org.garlavio.core.source.Question) newValue).getText()).toString();

			// The comparison is by identity, so an equal but distinct Question object still
			// rebuilds the connection.
			if (lastValue != newValue) {

				if (stepNode != null) {
					stepFactory.refresh(stepNode);
				}

				Step node = stepFactory.createStep((org.garlavio.core.source.Question) newValue);

				stepNode = new Connection2(this, node); 
				stepFactory.render(stepNode);

				if (TutorSettings.debugMode) {
					System.out.println(new StringBuffer(unnamed.StringDecoder.unscramble("")).append(value).append(unnamed.StringDecoder.unscramble("")).append(((org.garlavio.core.source.Question) newValue).getText()).toString());
				}
			}

		} else {
			System.out.println(
					new StringBuffer(unnamed.StringDecoder.unscramble(""))
							.append(value).append(unnamed.StringDecoder.unscramble("")).toString());

		}

		// lastValue is updated for every kind of result. The box adds the text only if it differs
		// from its newest entry, and it is active exactly while the question is flagged.
		lastValue = newValue;
		box.addItem(text);
		box.setActive(item.isFlagged());
	}

}
