package org.garlavio.c.d.b.loop;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The DoWhileStatement job: its main only builds its empty vectors. */
public class DoWhileStatementJobTest {

	@Test
	public void mainRunsAndPrintsNothing() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			DoWhileStatement.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("", out.toString());
	}
}
