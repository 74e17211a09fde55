package org.garlavio.lang.text.term;

import org.garlavio.engine.runtime.context.Context;

/**
 * The context of one placeholder matched in a student's answer: the
 * placeholder's text as it was written.
 */
public class Pattern implements Context
{
	private String text;

	private Pattern(String text)
	{
		this.text = text;
	}

	public static Pattern compile(String text)
	{
		return new Pattern(text.trim());
	}

	public String getText()
	{
		return text;
	}

	public String getTemplate()
	{
		return text;
	}

	public String getName()
	{
		return text;
	}

	public String valueOrDefault(String name)
	{
		return name;
	}
}
