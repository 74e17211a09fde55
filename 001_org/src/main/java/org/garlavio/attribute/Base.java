package org.garlavio.attribute;

/**
 * <code>Base</code> is a literal token: a number, a quoted character or text,
 * or a truth value.<p>
 */
public class Base extends Attribute
{
	public Base(String name)
	{
		super(name);
	}

	public Base(String name, String message)
	{
		super(name, message);
	}
}
