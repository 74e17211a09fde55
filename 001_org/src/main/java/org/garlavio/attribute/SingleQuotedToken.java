package org.garlavio.attribute;

/**
 * <code>SingleQuotedToken</code> is a character literal in single quotes; without its closing quote it is not valid.<p>
 */
public class SingleQuotedToken extends Base
{
	public SingleQuotedToken(String name)
	{
		super(name);
	}

	public SingleQuotedToken(String name, String message)
	{
		super(name, message);
	}
}
