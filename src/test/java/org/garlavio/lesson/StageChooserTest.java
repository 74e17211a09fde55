/*
 * Checks that StageChooser.listFileNames returns an empty array, not null or an exception, for a
 * folder path that does not exist.
 */
package org.garlavio.lesson;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StageChooserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aMissingFolderListsNoFiles() {
		assertEquals(0, StageChooser.listFileNames(new File(tmp.getRoot(), "none").getPath()).length);
	}
}
