package org.garlavio.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.garlavio.config.Settings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The BoardView and MessageLoader mains. BoardView reads the topic, then stops
 * loading its knowledge model (emptied resource class name); MessageLoader
 * stops on its first placeholder, an emptied string.
 */
public class GridJobTest {
	private PrintStream out;
	private InputStream in;
	private String type;

	@Before
	public void keep() {
		out = System.out;
		in = System.in;
		type = Settings.typeName;
	}

	@After
	public void restore() {
		System.setOut(out);
		System.setIn(in);
		Settings.typeName = type;
	}

	@Test(timeout = 20000)
	public void boardViewJobReadsTheTopicThenStopsLoadingItsModel() {
		System.setIn(new ByteArrayInputStream("Logic\ny\n".getBytes()));
		System.setOut(new PrintStream(new ByteArrayOutputStream(), true));
		try {
			BoardView.main(new String[0]);
			fail("the resource class is an emptied name");
		} catch (NoClassDefFoundError expected) {
		}
		assertEquals("Logic", Settings.typeName);
	}

	@Test(timeout = 20000)
	public void messageLoaderJobStopsOnItsEmptiedPlaceholderBeforeReadingInput() {
		Settings.typeName = "kept";
		System.setIn(new ByteArrayInputStream("Logic\n1\n".getBytes()));
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			MessageLoader.main(new String[0]);
			fail("an emptied placeholder has no key to cut out");
		} catch (StringIndexOutOfBoundsException expected) {
		}
		assertEquals("", buf.toString());
		assertEquals("kept", Settings.typeName);
	}
}
