/*
 * Holds one event-log entry: its text, an int level and a long time, all set in the constructor
 * with no setters shown. It can be cloned and serialized, and its string form is the text alone.
 */
package org.garlavio.core.events;

import java.io.Serializable;

/**
 * <code>LogEntry</code> is one entry of the event log: its text, level and
 * time.<p>
 */
public class LogEntry implements Cloneable, Serializable
{
	private static final long serialVersionUID = 1L;
	protected String text;
	protected int level;
	protected long time;

	public LogEntry(String text, int level, long time)
	{
		this.text = text;
		this.level = level;
		this.time = time;
	}

	public String getText()
	{
		return text;
	}

	public int getLevel()
	{
		return level;
	}

	public long getTime()
	{
		return time;
	}

	public String toString()
	{
		return text;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so this branch is not reached; it turns the checked
			// exception into an unchecked error.
			throw new InternalError();
		}
	}
}
