package org.garlavio.lang.expr.access;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The BoardView job (its main maps the words of a class definition, then
 * compiles and prints it). The definition text is emptied (hidden), so the
 * job stops where the word list is read from it.
 */
public class BoardViewJobTest {

	@Test
	public void mainStopsReadingTheWordListOfItsEmptiedDefinition() {
		try {
			BoardView.main(new String[0]);
			fail("the emptied definition was read");
		} catch (ArrayIndexOutOfBoundsException e) {
			boolean inWordList = false;
			for (StackTraceElement f : e.getStackTrace())
				inWordList |= f.getClassName().equals("org.garlavio.core.ui.WordLists") && f.getMethodName().equals("parseWordList");
			assertTrue(inWordList);
		}
	}
}
