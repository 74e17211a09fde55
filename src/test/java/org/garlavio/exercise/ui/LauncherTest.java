/*
 * Checks that Launcher.listEntries gives an empty array, not an exception, for a folder that does
 * not exist.
 */
package org.garlavio.exercise.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aMissingFolderListsNoEntries() {
		// The "none" folder is never created under the temporary root.
		assertEquals(0, Launcher.listEntries(new File(tmp.getRoot(), "none").getPath()).length);
	}
}
