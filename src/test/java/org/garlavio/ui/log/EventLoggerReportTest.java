package org.garlavio.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.net.ProbletDispatcher;
import org.garlavio.testutil.OutputCapture;
import org.junit.After;
import org.junit.Test;

/**
 * The event log of part 002's tutor (ProblemFrame / MainPanel hand it their
 * net.ProbletDispatcher): the final report goes through the channel that 002's
 * own setting (Settings.index) chose, not the one 001's ProgramDefaults.lastLevel
 * names, keyed and sized by 002's Settings / TutorSettings.
 */
public class EventLoggerReportTest {
	private final int index = Settings.index;
	private final int lastLevel = ProgramDefaults.lastLevel;
	private final String typeName = Settings.typeName, authorName = Settings.authorName,
			versionName = Settings.versionName, problemName = Settings.problemName;
	private final int logAmount = TutorSettings.defaultLogAmount;

	@After
	public void restore() {
		Settings.index = index;
		ProgramDefaults.lastLevel = lastLevel;
		Settings.typeName = typeName;
		Settings.authorName = authorName;
		Settings.versionName = versionName;
		Settings.problemName = problemName;
		TutorSettings.defaultLogAmount = logAmount;
	}

	@Test
	public void reportOfPart002GoesToItsConsoleChannel() throws Exception {
		Settings.index = 0;
		ProgramDefaults.lastLevel = 1;
		// the 002 learner, as fields.StagePanel sets them; the log amount from TutorSettings
		Settings.typeName = "Tracing";
		Settings.authorName = "Jane";
		Settings.versionName = "Doe";
		Settings.problemName = "Problem7";
		TutorSettings.defaultLogAmount = 10;
		EventLogger logger = new EventLogger(new ProbletDispatcher());
		logger.addEvent("Total time taken for this session: 2", 4);
		logger.addEvent("hidden detail", 20);

		List<String> lines = new ArrayList<>(Arrays.asList(OutputCapture.run(logger::sendReport)));
		lines.remove(lines.size() - 1);
		String heading = lines.get(0);
		// keyed as 002's StagePanel keys its records: type, learner, problem
		assertTrue(heading, heading.contains("TracingJane"));
		assertTrue(heading, heading.contains("DoeProblem7"));
		// console channel: the events up to the log amount, between two heading lines
		assertEquals(2, Collections.frequency(lines, heading));
		assertEquals(heading, lines.get(lines.size() - 1));
		assertTrue(lines.contains("Total time taken for this session: 2"));
		assertTrue(!lines.contains("hidden detail"));
	}
}
