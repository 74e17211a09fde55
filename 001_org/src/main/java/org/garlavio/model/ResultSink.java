package org.garlavio.model;

import java.util.Vector;

/* where the event log's report goes: the ProbletDispatcher of either part,
 * each choosing its channel (0 console ... 4 servlet) by its own settings */
public interface ResultSink {
	/* the selected channel */
	public int getLevel();

	/* store values under the key */
	public void send(String key, Vector values);

	/* the five parts of the report's key from this part's settings, in the
	 * order its StagePanel keys records; the second is left out while unknown */
	public String[] getKeyParts();

	/* the highest log level the report carries */
	public int getLogAmount();
}
