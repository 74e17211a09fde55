package org.garlavio.core.items;

import org.garlavio.format.BaseLexer;

/**
 * <code>ExerciseItem</code> is the base of the items of a response list:
 * each has an int kind, and the lexer of the session's language.<p>
 */
public abstract class ExerciseItem implements Cloneable
{
	protected int kind;
	protected BaseLexer lexer;

	public int getKind()
	{
		return kind;
	}

	public void setLexer(BaseLexer lexer)
	{
		this.lexer = lexer;
	}

	public String toString()
	{
		return String.valueOf(kind);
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
