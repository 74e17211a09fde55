package org.garlavio.tape;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * TapeReader job: main loads a tape text and prints its size. The tape text
 * of main is a hidden string (empty), so the job prints the size of an empty
 * tape; the size rule itself is checked on a tape made here.
 */
public class TapeReaderTest {

	@Test
	public void mainPrintsSizeOfItsTape() throws Exception {
		// hidden message texts are empty: height, width, then the (empty) contents
		assertEquals("00", String.join("", OutputCapture.run(() -> TapeReader.main(new String[0]))).trim());
	}

	@Test
	public void sizeCountsLinesAndWidestLine() {
		Dimension d = new TapeReader("t", "ab\ncde\nf").getSize();
		assertEquals(3, d.height);
		assertEquals(4, d.width); // widest line "cde" and its line end = 4 cells
	}
}
