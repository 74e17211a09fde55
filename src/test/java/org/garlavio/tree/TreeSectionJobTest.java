package org.garlavio.tree;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The tree.Section job: its main splits a fixed list of section lines into
 * blocks. Every marker line is a hidden (emptied) string, so each line is a
 * marker: the one block found runs from line 1 to line 14 and its 13 lines
 * are printed.
 */
public class TreeSectionJobTest {

	@Test
	public void mainPrintsTheBlockItFinds() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Section.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString().split("\n", -1);
		assertEquals("114", lines[0]);
		assertEquals(1 + 13 + 1, lines.length);
		for (int i = 1; i < lines.length; i++)
			assertEquals("", lines[i].trim());
	}
}
