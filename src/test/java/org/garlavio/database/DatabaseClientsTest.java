package org.garlavio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

/**
 * 001's database back end (ProbletDispatcher level 3). The JDBC driver class
 * name and URL prefix are hidden strings, so no connection is made: these
 * check the failed connection's handling and the statements built.
 */
public class DatabaseClientsTest {

	private static String printed(Runnable job) {
		PrintStream console = System.out;
		PrintStream errors = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(out, true));
		try {
			job.run();
		} finally {
			System.setOut(console);
			System.setErr(errors);
		}
		return out.toString();
	}

	private static RecordList results() {
		RecordList list = new RecordList();
		list.add(new KeyValue("name", "Jordan"));
		list.add(new KeyValue("score", "7"));
		return list;
	}

	@Test
	public void failedConnectionReportsAndAnswersEmpty() {
		DbConnection[] con = new DbConnection[1];
		printed(() -> con[0] = new DbConnection("host", "probletTest", "user", "secret"));
		printed(() -> {
			assertFalse(con[0].isConnected());
			assertEquals(0, con[0].executeUpdate("DELETE FROM t"));
			assertNull(con[0].executeQuery("SELECT 1"));
			con[0].close();
		});
	}

	@Test
	public void saveAllBuildsOneStatementPerGroupAndSurvivesTheFailedConnection() {
		HashMap groups = new HashMap();
		groups.put("results", results());
		String out = printed(() -> new TableGateway("probletTest").saveAll(groups));
		int table = out.indexOf("results");
		assertTrue(out, table >= 0);
		assertTrue(out, table < out.indexOf("name", table) && out.indexOf("name", table) < out.indexOf("score", table));
		assertTrue(out, out.indexOf("score", table) < out.indexOf("Jordan", table) && out.indexOf("Jordan", table) < out.indexOf("7", table));
	}

	@Test
	public void valuesForPicksTheValuesOfTheNamedKeys() {
		String values = results().valuesFor(new Vector(Arrays.asList(new String("score"))));
		assertTrue(values.contains("7"));
		assertFalse(values.contains("Jordan"));
	}
}
