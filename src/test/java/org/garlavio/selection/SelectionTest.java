package org.garlavio.selection;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SelectionTest {
	private static String run(Runnable main) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString().trim().replaceAll("\\s+", " ");
	}

	@Test
	public void cyclicSelectorWrapsAroundAfterTheLastItem() {
		assertEquals("0 1 2 3 4 5 0 1 2 3", run(() -> CyclicSelector.main(new String[0])));
	}

	@Test
	public void sequentialSequencerRepeatsEachItemAndSkipsSkippedOnes() {
		assertEquals("0 0 1 1 0 0 0 0 2 2 2 2 2 2 1 1 2 2 1 1 2 2 1 1 2",
				run(() -> SequentialSequencer.main(new String[0])));
	}
}
