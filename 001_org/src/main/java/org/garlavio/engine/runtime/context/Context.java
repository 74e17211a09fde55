package org.garlavio.engine.runtime.context;

/**
 * <code>Context</code> is the source an answer or a result is checked in:
 * the source text, the template it was made from, its name, and named
 * values.<p>
 */
public interface Context
{
	String getText();

	String getTemplate();

	String getName();

	/** the named value, or the default this context gives for the name */
	String valueOrDefault(String name);

	default String getSourceText() { return getText(); }

	default String getRaw() { return getText(); }

	default String getValue(String name) { return valueOrDefault(name); }

	/** the text with its runs of white space made single spaces */
	static String normalize(String text)
	{
		return text.trim().replaceAll("\\s+", " ");
	}
}
