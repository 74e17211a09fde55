package org.garlavio.markup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.garlavio.config.ProgramDefaults;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * PlateCodeGenerator (check a results code typed at the console) and
 * MessageText. Their field labels, code template and placeholder tokens are
 * emptied strings.
 */
public class ResultsCodeTest {
	private InputStream in;
	private PrintStream out;
	private String author;

	/** Hands out one line per read, as a console does. */
	private static InputStream typed(String text) {
		final byte[] b = text.getBytes(StandardCharsets.UTF_8);
		return new InputStream() {
			int pos;
			public int read() { return pos < b.length ? b[pos++] : -1; }
			public int read(byte[] buf, int off, int len) throws IOException {
				if (pos >= b.length) return -1;
				int n = 0;
				while (n < len && pos < b.length) {
					buf[off + n++] = b[pos];
					if (b[pos++] == '\n') break;
				}
				return n;
			}
		};
	}

	@Before
	public void keep() {
		in = System.in;
		out = System.out;
		author = ProgramDefaults.authorName;
	}

	@After
	public void restore() {
		System.setIn(in);
		System.setOut(out);
		ProgramDefaults.authorName = author;
	}

	private static char d(int i) {
		return "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789".charAt(i);
	}

	@Test
	public void checksATypedCodeAndPrintsItsFields() throws Exception {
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
		System.setIn(typed("Someone\nn\n" + new String(c) + "\n"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		PlateCodeGenerator.main(new String[0]);
		String[] lines = bytes.toString().split("\\r?\\n");
		assertEquals("Someone", ProgramDefaults.authorName);
		assertEquals("AB293.25121710" + "40", lines[lines.length - 1]);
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

	@Test
	public void messageSectionsKeepKnownTypesAndStopOnTheEmptiedPlaceholder() {
		Vector lines = new Vector();
		lines.add("Unknown");
		lines.add("skipped line");
		lines.add("");
		lines.add("Title");
		Vector sections = MessageText.parseSections(lines, null);
		assertEquals(1, sections.size());
		assertEquals("Title", ((Vector) sections.get(0)).get(0));
		assertTrue(((Vector) ((Vector) sections.get(0)).get(1)).isEmpty());

		lines.add("Hello there");
		try {
			MessageText.parseSections(lines, null);
			fail("placeholder tokens are emptied strings");
		} catch (StringIndexOutOfBoundsException expected) {
		}
		try {
			MessageText.main(new String[0]);
			fail("its first token is an emptied string");
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}
}
