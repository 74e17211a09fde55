/*
 * Drives each result back end that the static ProgramDefaults.lastLevel selects through
 * ProbletDispatcher.send, and checks what the matching server from stubs.StandIns receives. Level
 * 0 prints to the console, 1 speaks the line protocol, 2 writes an object stream and 4 posts to a
 * servlet; the event logger report and RelayConnection are checked the same way. The @Before step
 * saves the global level and the @After step puts it back, stops whichever servers a test started
 * and clears the proxy. A test can therefore set the level freely, as long as it starts its server
 * before sending.
 */
package org.garlavio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.util.Arrays;
import java.util.Vector;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.core.events.LogEntry;
import org.garlavio.testutil.OutputCapture;
import org.garlavio.ui.log.EventLogger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.LineProtocolServer;
import stubs.ObjectStreamServer;
import stubs.ServletServer;
import stubs.StandIns;

/**
 * 001's result back ends, each through ProbletDispatcher at its level (or its
 * own entry point) against its stand-in in stubs/. The object-stream host
 * needs -Djdk.net.hosts.file=src/test/resources/stubs/hosts.
 */
public class ResultBackEndsTest {
	private int level;
	private LineProtocolServer lines;
	private ObjectStreamServer objects;
	private ServletServer web;

	@Before
	public void saveLevel() {
		level = ProgramDefaults.lastLevel;
	}

	@After
	public void stopStandIns() {
		ProgramDefaults.lastLevel = level;
		if (lines != null) lines.stop();
		if (objects != null) objects.stop();
		if (web != null) web.stop();
		// Runs on every test, including those that never started the servlet server, so no proxy
		// set by StandIns outlives the test.
		StandIns.clearProxy();
	}

	/**
	 * Builds a new Vector on each call, so the expected value is separate from the one handed to
	 * the back end and compared only by contents.
	 */
	private static Vector answers() {
		return new Vector(Arrays.asList("answer 1", "answer 2"));
	}

	@Test
	public void levelZeroPrintsTheBatchOnTheConsole() throws Exception {
		ProgramDefaults.lastLevel = 0;
		// Joining the captured lines with "\n" lets one contains check prove the two answers were
		// printed on consecutive lines.
		String printed = String.join("\n", OutputCapture.run(() -> new ProbletDispatcher().send("problem-7", answers())));
		assertTrue(printed.contains("problem-7"));
		assertTrue(printed.contains("answer 1\nanswer 2"));
	}

	@Test
	public void levelOneSendsKeyAndDataLinesOverTheLineProtocol() throws Exception {
		lines = StandIns.lineServer();
		ProgramDefaults.lastLevel = 1;
		new ProbletDispatcher().send("problem-7", answers());
		// Takes the newest session, so only the connection made by this send is checked.
		LineProtocolServer.Session s = (LineProtocolServer.Session) lines.getSessions().lastElement();
		assertEquals("problem-7", s.key);
		assertEquals(answers(), s.data);
		assertEquals("three commands before the block, the closing one after it", 4, s.commands.size());
	}

	@Test
	public void socketConnectionSendsASingleCommand() throws Exception {
		lines = StandIns.lineServer();
		assertTrue(new SocketConnection().sendCommand("reset"));
		LineProtocolServer.Session s = (LineProtocolServer.Session) lines.getSessions().lastElement();
		// The command is expected as the second one the session recorded, and the key stays null
		// because no data block was sent.
		assertEquals("reset", s.commands.elementAt(1));
		assertNull(s.key);
	}

	@Test
	public void levelTwoSendsTheVectorKeyFirstOverTheObjectStream() throws Exception {
		objects = StandIns.objectServer();
		ProgramDefaults.lastLevel = 2;
		new ProbletDispatcher().send("problem-7", answers());
		// The object stream is read on the server's side, so await polls getReceived until one
		// object has arrived.
		Vector received = StandIns.await(objects::getReceived, 1);
		assertEquals("stand-in got nothing (is jdk.net.hosts.file set?)", 1, received.size());
		// The dispatcher sends one Vector with the key placed ahead of the answers, e.g.
		// problem-7, answer 1, answer 2.
		assertEquals(new Vector(Arrays.asList("problem-7", "answer 1", "answer 2")), received.firstElement());
	}

	@Test
	public void levelFourPostsTheVectorToFactoryServletBin() throws Exception {
		web = StandIns.servletProxy();
		ProgramDefaults.lastLevel = 4;
		new ProbletDispatcher().send("problem-7", answers());
		ServletServer.Request r = (ServletServer.Request) web.getRequests().firstElement();
		assertEquals("POST", r.method);
		assertEquals("tutor.example", r.host);
		assertEquals("/tutor/servlet/FactoryServletBin", r.path);
		assertEquals(answers(), r.object);
	}

	@Test
	public void levelFourPostsTheEventLogReportToFactoryServletBin() throws Exception {
		web = StandIns.servletProxy();
		ProgramDefaults.lastLevel = 4;
		// The logger is given the dispatcher, so sendReport goes out through the level-4 servlet
		// path set above.
		EventLogger logger = new EventLogger(new ProbletDispatcher());
		logger.addEvent("Total time taken for this session: 2", 4);
		logger.sendReport();
		ServletServer.Request r = (ServletServer.Request) web.getRequests().firstElement();
		assertEquals("/tutor/servlet/FactoryServletBin", r.path);
		Vector kept = (Vector) r.object;
		assertEquals(logger.getEvents().size(), kept.size());
		// Entries are matched through toString, one index at a time, so both the order and the
		// text of every event must agree.
		for (int i = 0; i < kept.size(); i++)
			assertEquals(logger.getEvents().elementAt(i).toString(), kept.elementAt(i).toString());
		LogEntry last = (LogEntry) kept.lastElement();
		assertEquals("Total time taken for this session: 2", last.getText());
		assertEquals(4, last.getLevel());
	}

	@Test
	public void relayConnectionMainMakesThreeGetsAndFetchReaderPostsAndReadsTheReply() throws Exception {
		web = StandIns.servletProxy();
		RelayConnection.main(new String[0]);
		Vector requests = web.getRequests();
		// main issues exactly three GETs to the relay servlet before fetchReader is called.
		assertEquals(3, requests.size());
		for (int i = 0; i < 3; i++) {
			ServletServer.Request r = (ServletServer.Request) requests.elementAt(i);
			assertEquals("GET", r.method);
			assertEquals("tutor.example", r.host);
			assertEquals("/tutor/servlet/services.RelayServlet", r.path);
		}
		BufferedReader reply = new RelayConnection().fetchReader("record-1", true);
		// The reply names the fourth request the server has seen, which is the POST that
		// fetchReader made after the three GETs.
		assertTrue(reply.readLine().startsWith("request 4,"));
		assertEquals("POST", ((ServletServer.Request) web.getRequests().lastElement()).method);
	}
}
