package org.garlavio.core.lang.tree.node.operand;

import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.render.node.DocumentNode;

/**
 * Leaf of an expression tree for a name that is no variable of the scope: a member or method
 * name, written as <code>type.member</code> where it is qualified.
 */
public class NameNode extends BinaryOperator
{
	protected String identifier;

	public NameNode(String identifier)
	{
		this.identifier = identifier;
		name = identifier;
		label = new ErrorValue(identifier, "");
	}

	public static String getKindName()
	{
		return "";
	}

	public String getIdentifier()
	{
		return identifier;
	}

	/** the member part of the name */
	public String getDisplayName()
	{
		return identifier.substring(identifier.lastIndexOf('.') + 1);
	}

	/** the qualifying part of the name (the type), or the whole name */
	public String getTypeName()
	{
		int dot = identifier.lastIndexOf('.');
		return dot < 0 ? identifier : identifier.substring(0, dot);
	}

	public Value getLabelObject()
	{
		return label;
	}
}
