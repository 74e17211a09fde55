/*
 * Builds a two-option question, checks that it becomes complete as its options open, then
 * generates it flagged into an empty tree.
 */
package org.garlavio.core.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.garlavio.core.ui.NodeTree;
import org.junit.Test;

/** A choice question is complete once each of its options is answered. */
public class ChoiceQuestionTest {

	@Test
	public void aFlaggedQuestionWithAllOptionsAnsweredIsComplete() {
		ChoiceQuestion q = new ChoiceQuestion("q");
		MarkupElement first = new MarkupElement("a", "a"), second = new MarkupElement("b", "b");
		q.addOption(first);
		q.addOption(second);
		first.open();
		// Only the first option is open, so the question is still incomplete.
		assertFalse(q.isComplete());
		second.open();
		assertTrue(q.isComplete());

		q.flag();
		q.setData("2.5");
		NodeTree tree = new NodeTree();
		// Flagged, the question leaves the tree with no properties.
		q.generate(null, null, tree, "", 6, 0, true);
		assertEquals(0, tree.getProperties().size());
	}
}
