package org.garlavio.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.Settings;
import org.garlavio.net.ProbletDispatcher;
import org.junit.After;
import org.junit.Test;

/**
 * The event log of part 002's tutor (ProblemFrame / MainPanel hand it their
 * net.ProbletDispatcher): the final report goes through the channel that 002's
 * own setting (Settings.index) chose, not the one 001's ProgramDefaults.lastLevel
 * names.
 */
public class EventLoggerReportTest {
	private final int index = Settings.index;
	private final int lastLevel = ProgramDefaults.lastLevel;
	private final PrintStream out = System.out;

	@After
	public void restore() {
		Settings.index = index;
		ProgramDefaults.lastLevel = lastLevel;
		System.setOut(out);
	}

	@Test
	public void reportOfPart002GoesToItsConsoleChannel() {
		Settings.index = 0;
		ProgramDefaults.lastLevel = 1;
		EventLogger logger = new EventLogger(new ProbletDispatcher());
		logger.addEvent("Total time taken for this session: 2", 4);
		logger.addEvent("hidden detail", 40);

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		logger.sendReport();
		System.setOut(out);

		List<String> lines = Arrays.asList(buf.toString().split("\\r?\\n"));
		String heading = lines.get(0);
		// console channel: the events up to the log amount, between two heading lines
		assertTrue(heading.startsWith(ProgramDefaults.authorName));
		assertEquals(2, Collections.frequency(lines, heading));
		assertEquals(heading, lines.get(lines.size() - 1));
		assertTrue(lines.contains("Total time taken for this session: 2"));
		assertTrue(!lines.contains("hidden detail"));
	}
}
