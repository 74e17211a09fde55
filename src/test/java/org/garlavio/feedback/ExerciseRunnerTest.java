package org.garlavio.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.garlavio.testutil.OutputCapture;
import org.garlavio.feedback.builder.ModelBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExerciseRunnerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File exercises(String text) throws Exception {
		File f = tmp.newFile("exercises");
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void readsTheAuthorsExercisesThenStopsAtTheHiddenResourceClass() throws Exception {
		// the exercise file is the author name plus a hidden suffix (emptied here); the run reads it,
		// then stops reading the concept tree, whose resource class name is hidden
		File f = exercises("#5\n#7\n");
		OutputCapture.runUntilStop(() -> ExerciseRunner.main(new String[] { f.getPath(), "7" }),
				NoClassDefFoundError.class);
	}

	@Test
	public void theBuilderHandsOutTheExercisesFromTheChosenScore() throws Exception {
		ModelBuilder b = new ModelBuilder(exercises("#5\n#7\n#9\n").getPath(), null, 7);
		assertEquals(7, b.nextExercise().getScore());
		assertEquals(9, b.nextExercise().getScore());
		assertTrue(b.isDone());
	}
}
