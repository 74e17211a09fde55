package org.garlavio.model;

import java.util.Vector;

/* where the event log's report goes: the ProbletDispatcher of either part,
 * each choosing its channel (0 console ... 4 servlet) by its own settings */
public interface ResultSink {
	/* the selected channel */
	public int getLevel();

	/* store values under the key */
	public void send(String key, Vector values);
}
