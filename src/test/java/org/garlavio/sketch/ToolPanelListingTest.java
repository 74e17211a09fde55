package org.garlavio.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.garlavio.document.Document;
import org.garlavio.parser.Exercise;
import org.junit.Test;

/**
 * The sketch tools (ToolPanel with its move, shift, delete, colour, highlight
 * and line-number tools) work on the document of a code listing. Making that
 * document from the exercise stops when the word lists are reset: the marker
 * the exercise's word references are looked for by is an emptied string, so
 * it is "found" where no reference number stands. No tool is reached.
 */
public class ToolPanelListingTest {

	@Test
	public void listingDocumentStopsWhereWordReferencesAreRead() {
		Exercise listing = new Exercise(100, "", "", "", "", "int x = 1;\nx = x + 2;\n", "", "", "", 10, null);
		try {
			new Document(listing);
			fail("the word reference marker is an emptied string");
		} catch (ArrayIndexOutOfBoundsException e) {
			List<String> path = new ArrayList<>();
			for (StackTraceElement f : e.getStackTrace())
				path.add(f.getClassName() + "." + f.getMethodName());
			assertEquals("org.garlavio.lookup.WordList.parseWords", path.get(0));
			assertTrue(path.toString(), path.contains("org.garlavio.document.Document.setSource"));
		}
	}
}
