package org.garlavio.selection;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/** The lesson selection self-tests: the quizzes (Quiz, ArithmeticQuiz) and the selectors. */
public class SelectionJobsTest {
	private static int indexOf(String[] out, String line, int from) {
		for (int i = from; i < out.length; i++)
			if (out[i].equals(line))
				return i;
		return -1;
	}

	private static String printed(OutputCapture.Job main) throws Exception {
		return String.join(" ", OutputCapture.run(main)).trim().replaceAll("\\s+", " ");
	}

	@Test
	public void skillQuizEndsAtOnceWhenEveryLabelCountsAsSkipped() throws Exception {
		// the skill labels and the skip mark are hidden strings: every label starts with the
		// (empty) skip mark, so the quiz is finished before its first question
		String[] out = OutputCapture.run(() -> Quiz.main(new String[0]));
		int count = indexOf(out, "0", 0);
		assertEquals(1, count);
		assertEquals(true, indexOf(out, "0", count + 1) > count);
	}

	@Test
	public void arithmeticQuizReadsItsSubjectAndEndsAfterNoQuestion() throws Exception {
		String[] out = OutputCapture.run(() -> ArithmeticQuiz.main(new String[0]));
		assertEquals("arithmetic", out[0]);
		assertEquals("0", out[1]);
		// after the loop the first label is still the one the test run set before it
		assertEquals(true, indexOf(out, "Skip", 2) > 0);
	}

	@Test
	public void cyclicSelectorWrapsAroundAfterTheLastItem() throws Exception {
		assertEquals("0 1 2 3 4 5 0 1 2 3", printed(() -> CyclicSelector.main(new String[0])));
	}

	@Test
	public void sequentialSequencerRepeatsEachItemAndSkipsSkippedOnes() throws Exception {
		assertEquals("0 0 1 1 0 0 0 0 2 2 2 2 2 2 1 1 2 2 1 1 2 2 1 1 2",
				printed(() -> SequentialSequencer.main(new String[0])));
	}

	@Test
	public void sequencersGoOnAnsweringNoneWhileEveryItemIsSkipped() {
		Vector items = new Vector(Arrays.asList("Skip", "Skip"));
		for (Sequencer s : new Sequencer[] { new SequentialSequencer(items), new ShuffleSequencer(items) }) {
			assertEquals(Sequencer.NONE, s.next());
			assertEquals(Sequencer.NONE, s.next());
		}
	}
}
