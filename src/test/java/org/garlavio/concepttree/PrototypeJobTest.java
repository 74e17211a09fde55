package org.garlavio.concepttree;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PrototypeJobTest {

	/* main clones a prototype, changes the original's values and prints the copy's first two */
	@Test
	public void cloneKeepsItsOwnValues() {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			Prototype.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("1020", bytes.toString().trim());
	}
}
