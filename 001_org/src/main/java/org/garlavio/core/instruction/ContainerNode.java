package org.garlavio.core.instruction;

import java.util.Vector;

import org.garlavio.core.nodes.Stage;
import org.garlavio.document.Symbols;

/**
 * <code>ContainerNode</code> is the trace step that groups the steps of one
 * block or scope.<p>
 */
public class ContainerNode extends Stage
{
	protected Symbols owner;
	protected Vector children;
	protected int line;

	public ContainerNode(Symbols owner, int code, Vector children, int line)
	{
		this.owner = owner;
		this.mode = code;
		this.children = children;
		this.line = line;
	}

	public Vector getChildren()
	{
		return children;
	}
}
