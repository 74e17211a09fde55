package org.garlavio.core.tape;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The core.tape.Tape job: its main measures a tape made from a sample
 * source. The sample is a hidden (emptied) string, so the tape is empty
 * and measures 0 by 0.
 */
public class TapeJobTest {

	@Test
	public void mainMeasuresTheEmptySampleTape() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Tape.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("00", buffer.toString().trim());
	}
}
