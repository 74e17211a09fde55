package org.garlavio.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * console.ConsoleUtils and console.TopicListPrinter: their samples, directory and
 * separators are hidden strings, so the tests check what the jobs compute with them.
 */
public class ConsoleJobsTest {

	/* ConsoleUtils.main prints, per sample, its part count and longest token */
	@Test
	public void summaryCountsPartsWithoutATrailingDelimiterAndFindsTheLongestToken() {
		assertEquals(3, ConsoleUtils.countParts(" a,bb,ccc ", ","));
		assertEquals(2, ConsoleUtils.countParts("a,bb,", ","));
		assertEquals(3, ConsoleUtils.maxTokenLength("a,ccc,bb", ","));
		assertEquals(0, ConsoleUtils.maxTokenLength("", ","));
	}

	/* TopicListPrinter lists the topic files of one extension in a directory; its own directory is hidden */
	@Test(expected = NullPointerException.class)
	public void topicListPrinterStopsListingItsHiddenDirectory() {
		TopicListPrinter.main(new String[0]);
	}

	@Test
	public void topicListingKeepsOnlyTheFilesOfTheExtension() throws Exception {
		File dir = Files.createTempDirectory("topics").toFile();
		new FileWriter(new File(dir, "Loops.txt")).close();
		new FileWriter(new File(dir, "Arrays.TXT")).close();
		new FileWriter(new File(dir, "notes.dat")).close();
		Vector names = ConsoleUtils.listFileNames(dir.getPath(), "txt");
		assertEquals(2, names.size());
		for (int i = 0; i < names.size(); i++)
			assertTrue(names.elementAt(i).toString(), !names.elementAt(i).toString().startsWith("notes"));
	}

	@Test
	public void sharedElementsAreFoundIgnoringCase() {
		Vector left = new Vector();
		left.addElement("Loops");
		left.addElement("Arrays");
		Vector right = new Vector();
		right.addElement("arrays");
		assertTrue(ConsoleUtils.hasCommonElement(left, right));
		right.setElementAt("strings", 0);
		assertTrue(!ConsoleUtils.hasCommonElement(left, right));
	}

	/* confirm asks again after an empty line and answers no at the end of the input */
	@Test
	public void confirmSkipsAnEmptyLineAndTakesTheEndOfInputAsNo() {
		assertTrue(ConsoleUtils.confirm(new BufferedReader(new StringReader("\n x\n y\n")), "?"));
		assertTrue(!ConsoleUtils.confirm(new BufferedReader(new StringReader("\n")), "?"));
	}
}
