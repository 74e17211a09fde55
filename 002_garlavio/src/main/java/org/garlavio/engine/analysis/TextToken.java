package org.garlavio.engine.analysis;

/**
 * <code>TextToken</code> is a word of the language (a reserved word) read
 * where a name may stand; the parser reads it again as a name where the word
 * lists hold it.<p>
 */
public class TextToken extends Analysis
{
	public TextToken(String text)
	{
		super(text);
	}
}
