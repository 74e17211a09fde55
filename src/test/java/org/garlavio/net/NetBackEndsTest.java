/*
 * Sends a solution through each back end that the static Settings.index selects via
 * ProbletDispatcher.dispatch, and checks what the matching server from stubs.StandIns receives.
 * Index 0 prints, 1 uses the line protocol, 2 an object stream and 4 a servlet POST;
 * LineProtocolClient and RelayConnector are also driven directly. The @Before step saves
 * Settings.index and the @After step restores it, stops any server the test started and clears the
 * proxy.
 */
package org.garlavio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.util.Arrays;
import java.util.Vector;

import org.garlavio.config.Settings;
import org.garlavio.testutil.OutputCapture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.LineProtocolServer;
import stubs.ObjectStreamServer;
import stubs.ServletServer;
import stubs.StandIns;

/**
 * 002's result back ends, each through ProbletDispatcher at its level (or its
 * own entry point) against its stand-in in stubs/. The object-stream host
 * needs -Djdk.net.hosts.file=src/test/resources/stubs/hosts.
 */
public class NetBackEndsTest {
	/**
	 * The index in force before the test, restored afterwards so that other tests see the value
	 * they expect.
	 */
	private int index;
	private LineProtocolServer lines;
	private ObjectStreamServer objects;
	private ServletServer web;

	@Before
	public void saveIndex() {
		index = Settings.index;
	}

	@After
	public void stopStandIns() {
		Settings.index = index;
		if (lines != null) lines.stop();
		if (objects != null) objects.stop();
		if (web != null) web.stop();
		StandIns.clearProxy();
	}

	/**
	 * Returns a new Vector on each call, so expected values never share an instance with what
	 * dispatch was given.
	 */
	private static Vector solution() {
		return new Vector(Arrays.asList("line 1", "line 2"));
	}

	@Test
	public void indexZeroPrintsTheBlockOnTheConsole() throws Exception {
		Settings.index = 0;
		String printed = String.join("\n", OutputCapture.run(() -> new ProbletDispatcher().dispatch("exercise-3", solution())));
		assertTrue(printed.contains("exercise-3"));
		assertTrue(printed.contains("line 1\nline 2"));
	}

	@Test
	public void indexOneSendsSubjectAndLinesOverTheLineProtocol() throws Exception {
		lines = StandIns.lineServer();
		Settings.index = 1;
		new ProbletDispatcher().dispatch("exercise-3", solution());
		// The newest session belongs to this dispatch; four commands are expected around the data
		// block.
		LineProtocolServer.Session s = (LineProtocolServer.Session) lines.getSessions().lastElement();
		assertEquals("exercise-3", s.key);
		assertEquals(solution(), s.data);
		assertEquals(4, s.commands.size());
	}

	@Test
	public void lineProtocolClientAuthenticatesTheUser() throws Exception {
		lines = StandIns.lineServer();
		assertTrue(new LineProtocolClient().authenticate("student-9"));
		LineProtocolServer.Session s = (LineProtocolServer.Session) lines.getSessions().lastElement();
		// The user name arrives as the second command, and no key is recorded because
		// authenticating sends no data block.
		assertEquals("student-9", s.commands.elementAt(1));
		assertNull(s.key);
	}

	@Test
	public void indexTwoSendsTheVectorSubjectFirstOverTheObjectStream() throws Exception {
		objects = StandIns.objectServer();
		Settings.index = 2;
		new ProbletDispatcher().dispatch("exercise-3", solution());
		// Waits for up to one object, because the server receives the stream on its own schedule.
		Vector received = StandIns.await(objects::getReceived, 1);
		assertEquals("stand-in got nothing (is jdk.net.hosts.file set?)", 1, received.size());
		assertEquals(new Vector(Arrays.asList("exercise-3", "line 1", "line 2")), received.firstElement());
	}

	@Test
	public void indexFourPostsTheVectorToFactoryServletBin() throws Exception {
		web = StandIns.servletProxy();
		Settings.index = 4;
		new ProbletDispatcher().dispatch("exercise-3", solution());
		ServletServer.Request r = (ServletServer.Request) web.getRequests().firstElement();
		assertEquals("POST", r.method);
		// The request keeps the servlet's host name, so the assertion checks that the dispatcher
		// addressed web.example.
		assertEquals("web.example", r.host);
		assertEquals("/garlavio/servlet/FactoryServletBin", r.path);
		assertEquals(solution(), r.object);
	}

	@Test
	public void relayConnectorMainMakesThreeGetsAndSubmitPostsAndReadsTheReply() throws Exception {
		web = StandIns.servletProxy();
		RelayConnector.main(new String[0]);
		Vector requests = web.getRequests();
		assertEquals(3, requests.size());
		for (int i = 0; i < 3; i++) {
			ServletServer.Request r = (ServletServer.Request) requests.elementAt(i);
			assertEquals("GET", r.method);
			assertEquals("web.example", r.host);
			assertEquals("/garlavio/servlet/services.RelayServlet", r.path);
		}
		// submit with true sends a POST, and the reply's first line names it as the fourth request
		// after main's three GETs.
		BufferedReader reply = new RelayConnector().submit("record-1", true);
		assertTrue(reply.readLine().startsWith("request 4,"));
		assertEquals("POST", ((ServletServer.Request) web.getRequests().lastElement()).method);
	}
}
