/*
 * Routes the lines a user submits to one of several outlets chosen by Settings.index. Index 0
 * prints them to the console, 1 uses the line-protocol client, 2 the object stream client, 3 a
 * database after grouping the lines with the rule loader, and 4 posts them as a serialized object
 * to a servlet URL. The constructor builds only the client for the index in effect at that moment,
 * and dispatch reads the index again on each call. Settings.index must therefore stay the same
 * after construction. send simply forwards to dispatch.
 */
package org.garlavio.net;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * This class defines a uniform Dispatcher for all communications across clients
 * and servlets. The kind of client it uses is chosen by Settings.index.
 */
public class ProbletDispatcher implements org.garlavio.model.ResultSink {
	private LineProtocolClient localClient = null;

	private org.garlavio.net.store.Database probletClient = null;

	private org.garlavio.net.store.RuleLoader relay;

	private ObjectStreamClient socketClient = null;

	private UrlConnector urlClient;

	public ProbletDispatcher() {
		relay = null;
		URL url;
		// Index 0 and unknown indexes create no client here. In dispatch, index 0 needs none, and
		// other unknown indexes only print a message.
		switch (Settings.index) {
		case 1:
			localClient = new LineProtocolClient();
			break;
		case 2:
			socketClient = new ObjectStreamClient();
			break;
		case 3:
			probletClient = new org.garlavio.net.store.Database(
					"probletTest");
			relay = new org.garlavio.net.store.RuleLoader(
					"structure.txt");
			break;
		case 4:
			try {
				// The servlet path is resolved relative to the base URL.
				url = new URL(new URL("http://web.example"),
						"garlavio/servlet/FactoryServletBin");
				urlClient = new UrlConnector(url);
			} catch (MalformedURLException ex) {
				System.out.println(StringDecoder.unscramble(""));
			}
			break;
		default:
			break;
		}
	}

	public static void main(String[] args) {
	}

	public int getLevel() {
		return Settings.index;
	}

	public void send(String key, Vector values) {
		dispatch(key, values);
	}

	/**
	 * The five Settings fields are returned in this fixed order.
	 */
	public String[] getKeyParts() {
		return new String[] { Settings.typeName, Settings.sessionId,
				Settings.authorName, Settings.versionName, Settings.problemName };
	}

	public int getLogAmount() {
		return TutorSettings.defaultLogAmount;
	}

	/** Dispatch the Vector of lines submitted by the user. */
	public void dispatch(String Name, Vector lines) {
		switch (Settings.index) {
		case 0:
			ConsoleUtils.printBlockNamed(Name, lines);
			break;
		case 1:
			localClient.sendRequest(Name, lines);
			break;
		case 2:
			// The name is inserted at index 0 of the caller's own Vector, so the server gets the
			// name and the lines as one object, and the caller's Vector is changed.
			lines.insertElementAt(Name, 0);
			socketClient.send(lines);
			break;
		case 3:
			try {
				// Any exception from grouping or inserting is printed and dropped.
				probletClient.insertMap(relay.groupByKey(lines));
			} catch (Exception ex) {
				System.out.println(StringDecoder.unscramble(""));
			}
			break;
		case 4:
			try {
				// The stream returned by the post is not read.
				urlClient.postObject(lines);
			} catch (IOException ex) {
				System.out.println(StringDecoder.unscramble(""));
			}
			break;
		default:
			System.out.println(StringDecoder.unscramble(""));
		}

	}
}
