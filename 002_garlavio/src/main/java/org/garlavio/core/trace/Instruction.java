package org.garlavio.core.trace;

import org.garlavio.console.program.Component2;
import org.garlavio.model.AbstractCodedItem;

/**
 * <code>Instruction</code> is one step of a program trace: the item that made
 * it, its code, its display text and the source line it belongs to.<p>
 */
public class Instruction extends Component2 implements Cloneable
{
	protected AbstractCodedItem owner;
	protected String text;
	protected int line;

	public Instruction(AbstractCodedItem owner, int code, String text, int line)
	{
		this.owner = owner;
		this.kind = code;
		this.text = text;
		this.line = line;
	}

	public int getLineNumber()
	{
		return line;
	}

	public int getIndex() { return getLineNumber(); }

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String toString()
	{
		return text;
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
