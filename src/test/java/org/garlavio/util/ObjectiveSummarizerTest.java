/*
 * Checks that ObjectiveSummarizer.main, given an input path and then an output path, writes only
 * the lines from the start-marker line up to, but not including, the end-marker line.
 */
package org.garlavio.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObjectiveSummarizerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesTheLinesFromTheStartMarkerUpToTheEndMarker() throws Exception {
		// The input file has a line before the start marker and one after the end marker.
		File in = folder.newFile("grades.txt");
		File out = new File(folder.getRoot(), "objectives.txt");
		Files.write(in.toPath(), Arrays.asList("before",
				"Comparing by learning objectives computed by the TUTOR",
				"recursion: 1 of 3",
				"--- End abbreviated summary of the learning objectives for student", "after"));

		ObjectiveSummarizer.main(new String[] { in.getPath(), out.getPath() });

		// The start-marker line is kept, while "before", the end-marker line and "after" are
		// dropped.
		assertEquals(Arrays.asList("Comparing by learning objectives computed by the TUTOR",
				"recursion: 1 of 3"), Files.readAllLines(out.toPath()));
	}
}
