package org.garlavio.quiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.garlavio.testutil.OutputCapture;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DistractorGeneratorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void withoutArgumentsItPrintsTheUsage() throws Exception {
		assertEquals(4, OutputCapture.run(() -> DistractorGenerator.main(new String[0])).length);
	}

	@Test
	public void anAuthorWithoutExercisesEndsWithoutAQuestion() throws Exception {
		// the concept file name is hidden; the (hidden, empty) sequence spec picks the skill quiz,
		// which reads the author's exercise file: here an empty one, so no question is asked
		File f = tmp.newFile("author");
		String[] out = OutputCapture.run(() -> DistractorGenerator.main(new String[] { f.getPath() }));
		assertTrue(Arrays.asList(out).contains(f.getPath()));
		assertEquals("0", out[out.length - 2]);
	}
}
