package org.garlavio.grid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.garlavio.config.Settings;
import org.garlavio.testutil.OutputCapture;
import org.garlavio.testutil.TypedInput;
import org.junit.After;
import org.junit.Test;

/**
 * The BoardView and MessageLoader mains. BoardView reads the topic, then stops
 * loading its knowledge model (emptied resource class name); MessageLoader
 * stops on its first placeholder, an emptied string.
 */
public class GridJobTest {
	private final InputStream in = System.in;
	private final String type = Settings.typeName;

	@After
	public void restore() {
		System.setIn(in);
		Settings.typeName = type;
	}

	@Test(timeout = 20000)
	public void boardViewJobReadsTheTopicThenStopsLoadingItsModel() throws Exception {
		System.setIn(new TypedInput("Logic", "y"));
		OutputCapture.runUntilStop(() -> BoardView.main(new String[0]), NoClassDefFoundError.class);
		assertEquals("Logic", Settings.typeName);
	}

	@Test(timeout = 20000)
	public void messageLoaderJobStopsOnItsEmptiedPlaceholderBeforeReadingInput() throws Exception {
		Settings.typeName = "kept";
		System.setIn(new TypedInput("Logic", "1"));
		String[] out = OutputCapture.runUntilStop(() -> MessageLoader.main(new String[0]), StringIndexOutOfBoundsException.class);
		assertArrayEquals(new String[] { "" }, out);
		assertEquals("kept", Settings.typeName);
	}
}
