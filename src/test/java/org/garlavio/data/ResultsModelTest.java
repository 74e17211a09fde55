package org.garlavio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.garlavio.frames.Catalog;
import org.garlavio.frames.Tree;
import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

public class ResultsModelTest {
	@Test
	public void countTextLeavesTheNumberOutForNoneAndKeepsItOtherwise() throws Exception {
		// ResultsModel's self-test prints the count text for <count> <word>; the joining words are hidden
		assertEquals("box", OutputCapture.run(() -> ResultsModel.main(new String[] { "0", "box" }))[0]);
		assertEquals("1box", OutputCapture.run(() -> ResultsModel.main(new String[] { "1", "box" }))[0]);
		assertEquals("12box", OutputCapture.run(() -> ResultsModel.main(new String[] { "12", "box" }))[0]);
	}

	/* the statistics a results model keeps: answers counted per concept of its tree */
	@Test
	public void catalogCountsAnswersPerConcept() {
		Vector lines = new Vector(Arrays.asList("algebra", "", "add", "#4", "", "", "mul", "#3", "", "", ""));
		Tree tree = new Tree(lines, "algebra", null);
		assertEquals(2, tree.listAll().size());
		Catalog c = new Catalog(tree);
		c.applyTo("add", 1);
		c.applyTo("add", 1);
		assertEquals(2, c.sumCounts()[1]);
		assertEquals(2, c.toRows().size());
	}

	/* an entry chosen in a menu is added; one withdrawn takes its match out, and nothing where none matches */
	@Test
	public void withdrawingAnEntryRemovesOnlyItsMatch() {
		ResultsModel model = new ResultsModel(new Tree(new Vector(Arrays.asList("algebra", "", "")), "algebra", null));
		Feedback chosen = new Feedback();
		chosen.setText("loop");
		model.addOption(chosen);
		Feedback other = new Feedback();
		other.setText("branch");
		other.setSelected(false);
		model.addOption(other);
		assertTrue(model.isDone());
		Feedback withdrawn = new Feedback();
		withdrawn.setText("loop");
		withdrawn.setSelected(false);
		model.addOption(withdrawn);
		assertFalse(model.isDone());
	}
}
