package org.garlavio.attribute;

/**
 * <code>DoubleQuotedToken</code> is a text literal in double quotes; without its closing quote it is not valid.<p>
 */
public class DoubleQuotedToken extends Base
{
	public DoubleQuotedToken(String name)
	{
		super(name);
	}

	public DoubleQuotedToken(String name, String message)
	{
		super(name, message);
	}
}
