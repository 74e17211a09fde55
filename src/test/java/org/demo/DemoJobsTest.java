package org.demo;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;

import org.garlavio.testutil.OutputCapture;
import org.junit.Assume;
import org.junit.Test;

/** The teaching demos of org.demo, run from their mains. */
public class DemoJobsTest {
	@Test
	public void arithmeticDemoTakesBothElseBranchesAndPrintsTheLastSum() throws Exception {
		String[] out = OutputCapture.run(() -> ArithmeticDemo.main(new String[0]));
		// the two branch texts are hidden strings; the sum is 9 + 3
		assertEquals("", out[0]);
		assertEquals("", out[1]);
		assertEquals("12", out[2]);
	}

	@Test
	public void printerShowsTheValues() throws Exception {
		String[] out = OutputCapture.run(() -> Printer.main(new String[0]));
		assertEquals("0", out[0]);
		assertEquals("13", out[1]);
	}

	@Test(expected = IllegalArgumentException.class)
	public void buttonFrameStopsAtItsHiddenLayoutConstraint() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		new ButtonFrame().dispose();
	}
}
