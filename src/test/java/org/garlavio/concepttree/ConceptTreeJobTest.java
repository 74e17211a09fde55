package org.garlavio.concepttree;

import org.junit.Test;

public class ConceptTreeJobTest {

	/* ConceptTree main: loading the tree reads its resource through a hidden class name and stops there */
	@Test(timeout = 20000, expected = NoClassDefFoundError.class)
	public void conceptTreeStopsOnTheHiddenResourceClass() {
		ConceptTree.main(new String[0]);
	}
}
