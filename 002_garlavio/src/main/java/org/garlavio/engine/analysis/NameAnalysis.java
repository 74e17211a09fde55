package org.garlavio.engine.analysis;

/**
 * <code>NameAnalysis</code> is a reserved word that names a value, read as
 * an entry on its own.<p>
 */
public class NameAnalysis extends TextToken
{
	public NameAnalysis(String text)
	{
		super(text);
	}
}
