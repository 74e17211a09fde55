package org.garlavio.layout.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.garlavio.format.BaseLexer;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/** The mains of the layout and lexer jobs: their sample texts are hidden (emptied) strings. */
public class LayoutMainsJobTest {

	/** Runs the main and answers whether it stopped with a string index error inside the named method. */
	private static boolean stopsIn(Runnable main, String method) {
		try {
			main.run();
		} catch (StringIndexOutOfBoundsException e) {
			return Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals(method));
		}
		fail("the main ran to its end");
		return false;
	}

	@Test(timeout = 20000)
	public void doWhileLoopMainBuildsItsNameRegistryQuietly() throws Exception {
		assertEquals(1, OutputCapture.run(() -> DoWhileLoop.main(new String[0])).length);
	}

	@Test(timeout = 20000)
	public void baseLexerStopsOnItsFirstEmptySampleInTheEscapeCheck() {
		assertTrue(stopsIn(() -> BaseLexer.main(new String[0]), "isEscapeSequence"));
	}

	@Test(timeout = 20000)
	public void delimitedTermStopsCuttingItsEmptySample() {
		assertTrue(stopsIn(() -> DelimitedTerm.main(new String[0]), "main"));
	}
}
