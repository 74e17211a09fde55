package org.garlavio.attribute;

/**
 * <code>PrefixToken</code> is a word operator of the language read at the
 * head of a text.<p>
 */
public class PrefixToken extends Segment
{
	public PrefixToken(String name)
	{
		super(name);
	}
}
