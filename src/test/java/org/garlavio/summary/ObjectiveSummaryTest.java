/*
 * Writes a grades file with text before, between and after two marker lines, runs
 * ObjectiveSummary.main on an input and an output path, and checks that the output holds the start
 * marker line and the lines after it, with leading spaces dropped, but not the end marker or
 * anything outside it.
 */
package org.garlavio.summary;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObjectiveSummaryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesTheLinesFromTheStartMarkerUpToTheEndMarker() throws Exception {
		File in = folder.newFile("grades.txt");
		// Only a path is made here: main must create the file itself, since the test reads it
		// straight after.
		File out = new File(folder.getRoot(), "objectives.txt");
		Files.write(in.toPath(), Arrays.asList("header line", "",
				"Comparing by learning objectives computed by the TUTOR for you",
				"  loops: 3 of 4", "arrays: 2 of 2",
				"--- End abbreviated summary of the learning objectives for you", "trailer"));

		ObjectiveSummary.main(new String[] { in.getPath(), out.getPath() });

		List<String> lines = Files.readAllLines(out.toPath());
		assertEquals(Arrays.asList("Comparing by learning objectives computed by the TUTOR for you",
				"loops: 3 of 4", "arrays: 2 of 2"), lines);
	}
}
