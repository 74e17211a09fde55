package org.garlavio.engine.analysis;

/**
 * <code>TextAnalysis</code> is a text literal in double quotes; without its closing quote it
 * is not valid.<p>
 */
public class TextAnalysis extends Analysis
{
	public TextAnalysis(String text)
	{
		super(text);
	}

	public TextAnalysis(String text, String message)
	{
		super(text, message);
	}

	public boolean isLiteral()
	{
		return true;
	}
}
