package org.garlavio.attribute;

/**
 * <code>Number</code> is the token of a word that is neither a keyword nor a
 * literal, with the message that says so.<p>
 */
public class Number extends Attribute
{
	public Number(String name, String message)
	{
		super(name, message);
	}
}
