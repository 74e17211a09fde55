package org.garlavio.layout.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import org.garlavio.datatype.DoubleValue2;
import org.garlavio.lookup.NameRegistry;
import org.junit.Test;

/**
 * The loop tracer as the loop exercises join it: each loop label node is built on a
 * NameRegistry from its source text. Every form stops on a hidden (emptied) delimiter
 * while its base cuts the text, before any pass runs: the while loop in LoopBase handing
 * its body to a ContainerBox, the do-while loop in DoWhileBase cutting its condition, and
 * the for loop in Statement2 reading its statement.
 */
public class LoopTracerJobTest {

	/** Builds the node and answers whether it stopped inside the named class and method. */
	private static boolean stopsIn(Runnable build, String cls, String method) {
		try {
			build.run();
		} catch (RuntimeException e) {
			return Arrays.stream(e.getStackTrace()).anyMatch(
					f -> f.getClassName().endsWith(cls) && f.getMethodName().equals(method));
		}
		fail("the loop node was built past its hidden delimiter");
		return false;
	}

	@Test(timeout = 20000)
	public void loopFormsStopOnTheirHiddenDelimitersWhileCuttingTheirText() {
		NameRegistry r = new NameRegistry();
		assertTrue(stopsIn(() -> new WhileLoop(null, r, "while(x) yyy", 0), "codegen.node.ContainerBox", "<init>"));
		assertTrue(stopsIn(() -> new DoWhileLoop(null, r, "do(x) yyy", 0), "DoWhileBase", "extractParenthesized"));
		assertTrue(stopsIn(() -> new ForLoop(null, r, "for(i) y", 0), "Statement2", "parseSpec"));
	}

	private static Vector<Object> values(String... texts) {
		Vector<Object> v = new Vector<Object>();
		for (String t : texts)
			v.add(new DoubleValue2(t));
		return v;
	}

	@Test(timeout = 20000)
	public void valuesThatNeverMeetGiveNoRange() {
		// both rise by the same step, so x stays below y
		assertEquals("", LabelLayout.buildRange(values("1.0", "2.0", "3.0"), values("5.0", "6.0", "7.0"), "x", "y"));
		// x rising faster passes y between its fourth and fifth value
		assertTrue(LabelLayout.buildRange(values("1.0", "3.0", "5.0"), values("5.5", "6.5", "7.5"), "x", "y").contains("11.0"));
		// two values give no step size
		assertEquals("", LabelLayout.buildRange(values("1.0", "2.0"), values("6.0", "5.0"), "x", "y"));
	}
}
