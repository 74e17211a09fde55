package org.garlavio.markup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.util.Vector;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.data.ResultsModel;
import org.garlavio.frames.Tree;
import org.garlavio.testutil.OutputCapture;
import org.garlavio.testutil.TypedInput;
import org.junit.After;
import org.junit.Test;

/**
 * PlateCodeGenerator (check a results code typed at the console) and
 * MessageText. Their field labels, code template and placeholder tokens are
 * emptied strings.
 */
public class ResultsCodeTest {
	private final InputStream in = System.in;
	private final String author = ProgramDefaults.authorName;

	@After
	public void restore() {
		System.setIn(in);
		ProgramDefaults.authorName = author;
	}

	private static char d(int i) {
		return "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789".charAt(i);
	}

	@Test
	public void mainTakesTheNameThenStopsReadingTheConceptTree() throws Exception {
		System.setIn(new TypedInput("Someone"));
		OutputCapture.runUntilStop(() -> PlateCodeGenerator.main(new String[0]), NoClassDefFoundError.class);
		assertEquals("Someone", ProgramDefaults.authorName);
	}

	@Test
	public void checksATypedCodeAndGivesItsFields() throws Exception {
		// right answers 29 (B*24+F), time 3.25 minutes, on the 17th of month 12 at 10:40
		char[] c = "ABxx_xxxx_xxxx_xxxx".toCharArray();
		c[2] = d(2);            // 29 reduced mod 9
		c[3] = d(1);            // 3 + 25 reduced mod 9
		c[5] = d(17);
		c[6] = d(12);
		c[7] = d(10);
		c[8] = d(20);
		c[10] = d(1);
		c[11] = d(5);
		c[13] = d(8);           // 17 reduced mod 9
		c[15] = d(0);
		c[16] = d(3);
		c[17] = d(1);
		c[18] = d(1);
		PlateCodeGenerator cg = new PlateCodeGenerator(new ResultsModel(new Tree(new Vector(), "Someone", null)));
		assertEquals("AB293.25121710" + "40", cg.completeCode(new String(c)));
	}

	@Test
	public void codeTemplateIsEmptiedSoMakingACodeStopsAtItsFirstSlot() {
		PlateCodeGenerator cg = new PlateCodeGenerator(null);
		assertEquals('S', cg.firstLetter(" spring"));
		assertEquals('*', cg.firstLetter("2024"));
		try {
			cg.createCode();
			fail("the code template is an emptied string");
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}

	/* MessageText main stops on its first line, replacing an emptied placeholder token; the
	   sections it reads keep only the known types, here a title with no body lines */
	@Test
	public void messageSectionsKeepKnownTypesAndMainStopsOnTheEmptiedPlaceholder() {
		Vector lines = new Vector();
		lines.add("Unknown");
		lines.add("skipped line");
		lines.add("");
		lines.add("Title");
		Vector sections = MessageText.parseSections(lines, null);
		assertEquals(1, sections.size());
		assertEquals("Title", ((Vector) sections.get(0)).get(0));
		assertTrue(((Vector) ((Vector) sections.get(0)).get(1)).isEmpty());

		try {
			MessageText.main(new String[0]);
			fail("its first token is an emptied string");
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}
}
