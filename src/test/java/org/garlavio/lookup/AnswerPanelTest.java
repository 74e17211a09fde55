/*
 * Builds an AnswerPanel in mode 0 over questions and responses whose texts repeat. Only the first
 * item for each text is kept, in order.
 */
package org.garlavio.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Vector;

import org.garlavio.codegen.OpNode;
import org.junit.Test;

/** In mode 0 the answer panel keeps one item per question text. */
public class AnswerPanelTest {

	private static Node item(String question) {
		// The anonymous subclass sets the inherited text field to question, and the OpNode is then
		// wrapped in a Leaf.
		return new Leaf(new OpNode("") {{ text = question; }}, 1);
	}

	@Test
	public void repeatedQuestionTextsAreShownOnce() {
		Node a = item("a"), b = item("b");
		Vector questions = new Vector(Arrays.asList(a, b, item("a"), item("b")));
		Vector responses = new Vector(Arrays.asList(item("a"), item("b"), item("a"), item("b")));
		AnswerPanel panel = new AnswerPanel(null, null, questions, responses, 0);
		assertEquals(2, panel.getQuestions().size());
		assertSame(a, panel.getQuestions().elementAt(0));
		assertSame(b, panel.getQuestions().elementAt(1));
	}
}
