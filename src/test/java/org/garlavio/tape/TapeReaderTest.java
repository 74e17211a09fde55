package org.garlavio.tape;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * TapeReader job: main loads a tape text and prints its size. The tape text
 * of main is a hidden string (empty), so the job prints the size of an empty
 * tape; the size rule itself is checked on a tape made here.
 */
public class TapeReaderTest {

	@Test
	public void mainPrintsSizeOfItsTape() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			TapeReader.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// hidden message texts are empty: height, width, then the (empty) contents
		assertEquals("00", out.toString().trim());
	}

	@Test
	public void sizeCountsLinesAndWidestLine() {
		TapeReader r = new TapeReader("t", "ab\ncde\nf");
		Dimension d = r.getSize();
		assertEquals(3, d.height);
		assertEquals(4, d.width); // widest line "cde" and its line end = 4 cells
	}
}
