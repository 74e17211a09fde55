package org.garlavio.engine.exec;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The ProgramCompiler job (its main compiles the program text it holds and
 * prints the code lines). The program text is emptied (hidden), and the
 * declaration parser's keywords are hidden too, so the job stops where the
 * parser reads the first declaration.
 */
public class ProgramCompilerJobTest {

	static boolean thrownIn(Throwable t, String className, String method) {
		for (StackTraceElement e : t.getStackTrace())
			if (e.getClassName().equals(className) && e.getMethodName().equals(method))
				return true;
		return false;
	}

	@Test
	public void mainStopsInTheDeclarationParserOnItsEmptiedProgram() {
		try {
			ProgramCompiler.main(new String[0]);
			fail("the emptied program text was parsed");
		} catch (StringIndexOutOfBoundsException e) {
			assertTrue(thrownIn(e, "org.garlavio.parser.RuleParser", "parseDeclarations"));
			assertTrue(thrownIn(e, "org.garlavio.engine.exec.ProgramCompiler", "<init>"));
		}
	}
}
