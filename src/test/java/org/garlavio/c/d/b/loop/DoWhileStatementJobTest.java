package org.garlavio.c.d.b.loop;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/** The DoWhileStatement job: its main only builds its empty vectors. */
public class DoWhileStatementJobTest {

	@Test
	public void mainRunsAndPrintsNothing() throws Exception {
		assertEquals(1, OutputCapture.run(() -> DoWhileStatement.main(new String[0])).length);
	}
}
