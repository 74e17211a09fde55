/*
 * An abstract Question that a subclass builds either from a key alone or from a display name plus
 * a key.
 */
package org.garlavio.markup.tree;

import org.garlavio.core.source.Question;

public abstract class AbstractCell extends Question 
{
	public Object clone()
	{
		return super.clone();
	}
	
	public AbstractCell(String key)
	{
		super(key);
	}
	
	public AbstractCell(String name, String key)
	{
		super(key);
		this.name = name;
	}
	
	public static void main(String args[])
	{

	}
}
