/*
 * Runs DistractorGenerator.main with no arguments, expecting four lines of output, and with one
 * file path, expecting it to stop with NoClassDefFoundError.
 */
package org.garlavio.quiz.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.garlavio.testutil.OutputCapture;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DistractorGeneratorTest {
	/**
	 * TemporaryFolder creates a real empty file for the path argument and deletes it after each
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void withoutArgumentsItPrintsTheUsage() throws Exception {
		assertEquals(4, OutputCapture.run(() -> DistractorGenerator.main(new String[0])).length);
	}

	@Test
	public void anAuthorStopsAtTheConceptTreesHiddenResourceClass() throws Exception {
		File f = tmp.newFile("author");
		OutputCapture.runUntilStop(() -> DistractorGenerator.main(new String[] { f.getPath() }),
				NoClassDefFoundError.class);
	}
}
