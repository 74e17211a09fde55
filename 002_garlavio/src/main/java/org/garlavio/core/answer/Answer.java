package org.garlavio.core.answer;

/**
 * <code>Answer</code> is the base of the items of a response list: each has
 * an int type (its index or kind), and the tokenizer (a
 * <code>syntax.TokenizerBase</code>) of the session's language.<p>
 */
public abstract class Answer implements Cloneable
{
	protected int index;
	protected Object model;

	public int getType()
	{
		return index;
	}

	public void apply(Object model)
	{
		this.model = model;
	}

	public String toString()
	{
		return String.valueOf(index);
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}
}
