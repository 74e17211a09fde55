package org.garlavio.core.trace;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;

/**
 * <code>Annotation</code> is a note put on a code line: its kind, label, text
 * and line, with the trace steps it refers to.<p>
 */
public class Annotation extends ErrorMessage
{
	public Annotation(String kind, String label, String text, int line)
	{
		super(kind, label, text, line);
	}

	public Annotation(String kind, String label, String text)
	{
		super(kind, label, text);
	}

	public String getSummary() { return getDetail(); }

	public Vector getItems() { return getInstructions(); }
}
