/*
 * Gives an applet in a test a host: the parameters passed as name-value pairs come back from
 * getParameter, and the code and document base are both the working directory.
 */
package org.garlavio.services;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Properties;

/** Does the applet host's part in a test: hands on the JNLP's parameters. */
public class AppletHost implements AppletStub {
	private final Properties params = new Properties();

	/**
	 * Reads arguments in pairs, e.g. ("", "2") maps the empty name to "2"; a trailing unpaired
	 * argument is ignored.
	 */
	public AppletHost(String... nameValues) {
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			params.setProperty(nameValues[i], nameValues[i + 1]);
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase() {
		// Converts the current directory to a file URL, and wraps the checked failure in a
		// RuntimeException.
		try { return new java.io.File(".").toURI().toURL(); } catch (Exception e) { throw new RuntimeException(e); }
	}
	public String getParameter(String name) { return params.getProperty(name); }
	/**
	 * There is no applet context, so code that uses it gets null.
	 */
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) { }
}
