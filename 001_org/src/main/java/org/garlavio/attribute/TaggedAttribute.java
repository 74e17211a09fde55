package org.garlavio.attribute;

/**
 * <code>TaggedAttribute</code> is a literal written as a word of the
 * language; where a name goes on after the word, the whole is read as that
 * name instead.<p>
 */
public class TaggedAttribute extends Base
{
	public TaggedAttribute(String name)
	{
		super(name);
	}
}
