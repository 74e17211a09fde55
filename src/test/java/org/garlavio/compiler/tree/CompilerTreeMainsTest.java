package org.garlavio.compiler.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * CallNode and ElseBlock mains run org.demo.Launcher.runNamed on an exercise whose name is a
 * hidden string: Launcher.processProgram builds a Document, whose setSource hands the exercise's
 * tags to WordList.restoreState. The word delimiter there is a hidden string too, so
 * WordList.parseWords reads a term with no number (-1) and stops on wref[n-1].
 */
public class CompilerTreeMainsTest {
	@Test
	public void callNodeAndElseBlockMainsStopInWordListOnTheHiddenDelimiter() {
		for (int k = 0; k < 2; k++) {
			try {
				if (k == 0)
					CallNode.main(new String[0]);
				else
					ElseBlock.main(new String[0]);
				fail("main " + k + " got past WordList.parseWords");
			} catch (ArrayIndexOutOfBoundsException e) {
				StackTraceElement top = e.getStackTrace()[0];
				assertEquals("org.garlavio.lookup.WordList", top.getClassName());
				assertEquals("parseWords", top.getMethodName());
			}
		}
	}
}
