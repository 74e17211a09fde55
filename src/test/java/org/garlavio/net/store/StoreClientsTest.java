package org.garlavio.net.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.garlavio.testutil.OutputCapture;
import org.junit.Test;

/**
 * 002's database back end (ProbletDispatcher index 3). The JDBC driver class
 * name and URL prefix are hidden strings, so no connection is made: these
 * check the failed connection's handling and the statements built.
 */
public class StoreClientsTest {

	private static PairList results() {
		PairList list = new PairList();
		list.add(new KeyValue("name", "Jordan"));
		list.add(new KeyValue("score", "7"));
		return list;
	}

	/* DbConnection main: the failed update counts 0 rows, the failed query gives no result set to read */
	@Test
	public void dbConnectionMainStopsOnTheMissingResultSet() throws Exception {
		String[] out = OutputCapture.runUntilStop(() -> DbConnection.main(new String[0]), NullPointerException.class);
		assertEquals("0", out[0]);
	}

	@Test
	public void insertMapBuildsOneStatementPerGroupAndSurvivesTheFailedConnection() throws Exception {
		HashMap groups = new HashMap();
		groups.put("results", results());
		String out = String.join("\n", OutputCapture.run(() -> new Database("probletTest").insertMap(groups)));
		int table = out.indexOf("results");
		assertTrue(out, table >= 0);
		assertTrue(out, table < out.indexOf("name", table) && out.indexOf("name", table) < out.indexOf("score", table));
		assertTrue(out, out.indexOf("score", table) < out.indexOf("Jordan", table) && out.indexOf("Jordan", table) < out.indexOf("7", table));
	}

	@Test
	public void formatForPicksTheValuesOfEqualKeys() {
		String values = results().formatFor(new Vector(Arrays.asList("score")));
		assertTrue(values.contains("7"));
		assertFalse(values.contains("Jordan"));
	}
}
