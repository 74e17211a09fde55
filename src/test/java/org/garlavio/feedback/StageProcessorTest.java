/*
 * Checks that StageProcessor.subtractItems hands back every heading entry, in order, when the
 * answer list is empty.
 */
package org.garlavio.feedback;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.garlavio.data.ResultsModel;
import org.garlavio.frames.Tree;
import org.junit.Test;

/** The heading entries an attempt leaves unmatched are recorded for it. */
public class StageProcessorTest {

	@Test
	public void withNothingAnsweredEveryHeadingEntryIsUnmatched() {
		// The Tree gets a three-entry vector whose first entry equals the name passed next; the
		// processor's other two arguments stay null.
		ResultsModel results = new ResultsModel(new Tree(new Vector(Arrays.asList("algebra", "", "")), "algebra", null));
		Vector heading = new Vector(Arrays.asList("loop", "branch"));
		assertEquals(heading, new StageProcessor(results, null, null).subtractItems(heading, new Vector()));
	}
}
