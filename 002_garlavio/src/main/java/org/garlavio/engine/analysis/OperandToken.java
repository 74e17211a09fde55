package org.garlavio.engine.analysis;

/**
 * <code>OperandToken</code> is the base of the name tokens that stand as
 * operands.<p>
 */
public class OperandToken extends Analysis
{
	public OperandToken(String text)
	{
		super(text);
	}

	public OperandToken(String text, String message)
	{
		super(text, message);
	}
}
