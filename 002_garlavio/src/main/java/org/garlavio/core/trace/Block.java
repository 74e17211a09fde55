package org.garlavio.core.trace;

import java.util.Vector;

import org.garlavio.console.program.Component2;
import org.garlavio.model.AbstractCodedItem;

/**
 * <code>Block</code> is the trace step that groups the steps of one block or
 * scope.<p>
 */
public class Block extends Component2
{
	protected AbstractCodedItem owner;
	protected Vector children;
	protected int line;

	public Block(AbstractCodedItem owner, int code, Vector children, int line)
	{
		this.owner = owner;
		this.kind = code;
		this.children = children;
		this.line = line;
	}

	public Vector getChildren()
	{
		return children;
	}
}
