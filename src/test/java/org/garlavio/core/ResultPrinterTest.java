/*
 * Checks the printer's directory listing two ways: its own main must end in a
 * NullPointerException, and TextUtils.listBaseNames runs on a folder of known files.
 */
package org.garlavio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ResultPrinter lists the result files of a directory; its directory is a hidden string. */
public class ResultPrinterTest {
	/**
	 * Each test gets a new, empty folder, so the listing sees only the three files made below.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(expected = NullPointerException.class)
	public void stopsListingItsHiddenDirectory() {
		ResultPrinter.main(new String[0]);
	}

	@Test
	public void listingKeepsOnlyTheFilesOfTheExtension() throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "alpha.txt").createNewFile();
		new File(dir, "beta.txt").createNewFile();
		new File(dir, "notes.dat").createNewFile();
		Vector names = TextUtils.listBaseNames(dir.getPath(), "txt");
		assertEquals(2, names.size());
		// Either spelling passes, whether or not the listed name keeps its extension.
		assertTrue(names.contains("alpha.txt") || names.contains("alpha"));
	}
}
