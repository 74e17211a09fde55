package org.garlavio.concepttree;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ConceptTreeJobTest {

	/* ConceptTree main: loading the tree reads its resource through a hidden class name and stops there */
	@Test(timeout = 20000, expected = NoClassDefFoundError.class)
	public void conceptTreeStopsOnTheHiddenResourceClass() {
		ConceptTree.main(new String[0]);
	}

	/* a node's attribute lines are used up with it, so its child is read from the child's own lines (the hidden markers read as empty lines) */
	@Test
	public void conceptNodeReadsItsChildAfterItsAttributeLines() {
		Vector data = new Vector(Arrays.asList("Root", "@description d", "", "Child", "", "", ""));
		ConceptNode root = new ConceptNode(null, data);
		assertEquals("d", root.getComment());
		assertEquals(1, root.getChildren().size());
		assertEquals("Child", ((ConceptNode) root.getChildren().firstElement()).getName());
		assertEquals(0, data.size());
	}
}
