package org.garlavio.core.instruction;

import org.garlavio.core.nodes.Stage;
import org.garlavio.document.Symbols;

/**
 * <code>Instruction2</code> is one step of a program trace: the item that made
 * it, its code, its display text and the source line it belongs to.<p>
 */
public class Instruction2 extends Stage implements Cloneable
{
	protected Symbols owner;
	protected String text;
	protected int line;
	protected boolean visited;
	protected boolean finished;

	public Instruction2(Symbols owner, int code, String text, int line)
	{
		this.owner = owner;
		this.mode = code;
		this.text = text;
		this.line = line;
	}

	public Symbols getOwner()
	{
		return owner;
	}

	public int getLine()
	{
		return line;
	}

	public int getIndex() { return getLine(); }
	public int getLineNumber() { return getLine(); }
	public int getOpcode() { return getCode(); }
	public int getType() { return getCode(); }

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setMessage(String text) { setText(text); }

	public boolean isVisited()
	{
		return visited;
	}

	public boolean isFinished()
	{
		return finished;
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
