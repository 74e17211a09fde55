package org.garlavio.core.tape;

import static org.junit.Assert.assertEquals;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * The core.tape.Tape job: its main measures a tape made from a sample
 * source. The sample is a hidden (emptied) string, so the tape is empty
 * and measures 0 by 0.
 */
public class TapeJobTest {

	@Test
	public void mainMeasuresTheEmptySampleTape() throws Exception {
		assertEquals("00", String.join("", OutputCapture.run(() -> Tape.main(new String[0]))).trim());
	}
}
