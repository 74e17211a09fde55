package org.garlavio.concepttree;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

public class PrototypeJobTest {

	/* main clones a prototype, changes the original's values and prints the copy's first two */
	@Test
	public void cloneKeepsItsOwnValues() throws Exception {
		assertEquals("1020", OutputCapture.run(() -> Prototype.main(new String[0]))[0].trim());
	}
}
