package org.garlavio.engine.analysis;

/**
 * <code>SymbolToken</code> is a punctuation token.<p>
 */
public class SymbolToken extends Analysis
{
	public SymbolToken(String text)
	{
		super(text);
	}
}
