package org.garlavio.console.program;

/**
 * <code>Component2</code> is the common base of the trace steps and report
 * messages: each carries an int code that the filters select on.<p>
 */
public abstract class Component2
{
	protected int kind;

	public int getType()
	{
		return kind;
	}

	public int getCode() { return getType(); }
	public int getTypeCode() { return getType(); }

	/** The feedback amount from which on this step is shown (the step animation skips it below). */
	public int getFeedbackLevel()
	{
		return 0;
	}
}
