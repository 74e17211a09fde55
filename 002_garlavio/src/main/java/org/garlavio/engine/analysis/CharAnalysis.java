package org.garlavio.engine.analysis;

/**
 * <code>CharAnalysis</code> is a character literal in single quotes; without its closing quote it
 * is not valid.<p>
 */
public class CharAnalysis extends Analysis
{
	public CharAnalysis(String text)
	{
		super(text);
	}

	public CharAnalysis(String text, String message)
	{
		super(text, message);
	}

	public boolean isLiteral()
	{
		return true;
	}
}
