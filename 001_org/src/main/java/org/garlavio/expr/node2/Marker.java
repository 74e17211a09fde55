package org.garlavio.expr.node2;

import org.garlavio.datatype.ErrorValue;

/**
 * Leaf of an expression tree for a name that is no variable of the scope: a
 * member, method or constant name, written as <code>type.member</code> where
 * it is qualified. It has no value of its own.
 */
public class Marker extends ExpressionBase
{
	protected String name;

	public Marker(String name)
	{
		this.name = name;
		text = name;
		label = new ErrorValue(name, "");
	}

	/** category of the diagnostics given for such a name */
	public static String getMarkerExpression()
	{
		return "";
	}

	/** the name as written */
	public String getName()
	{
		return name;
	}

	public String getQualifiedName() { return getName(); }
	public String getMarkerText() { return getName(); }

	/** the member part of the name */
	public String getDisplayName()
	{
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
