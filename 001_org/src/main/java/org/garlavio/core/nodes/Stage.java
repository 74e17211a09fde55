package org.garlavio.core.nodes;

/**
 * <code>Stage</code> is the common base of the trace steps and the feedback
 * elements: each carries an int code that the filters select on, and a level
 * that the step animation compares with the feedback amount.<p>
 */
public abstract class Stage
{
	protected int mode;

	public int getCode()
	{
		return mode;
	}

	public int getLevel()
	{
		return 0;
	}
}
