package org.garlavio.tree;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * The self-tests that split a fixed list of section lines into blocks: Node
 * (part 001) and Section (part 002). Every marker line is a hidden (emptied)
 * string, so each line is a marker: the one block found runs from line 1 to
 * line 14.
 */
public class TreeJobsTest {
	@Test
	public void nodeSelfTestPrintsTheNodeCountFirst() throws Exception {
		assertEquals("114", OutputCapture.run(() -> Node.main(new String[0]))[0]);
	}

	@Test
	public void sectionSelfTestPrintsTheBlockItFinds() throws Exception {
		String[] lines = OutputCapture.run(() -> Section.main(new String[0]));
		assertEquals("114", lines[0]);
		assertEquals(1 + 13 + 1, lines.length);
		for (int i = 1; i < lines.length; i++)
			assertEquals("", lines[i].trim());
	}

	/* header lines run to the end of the lines (the hidden prefix matches each), an indented one read like the first */
	@Test
	public void nodeAndSectionReadIndentedHeaderLinesUpToTheEnd() {
		Vector lines = new Vector(Arrays.asList("root", "description a", "    description b"));
		assertEquals("ab", new Node(null, lines).getDescription());
		assertEquals("ab", new Section(null, lines).getDescription());
	}
}
