package org.garlavio.core.lang.tree.node.operand;

import org.garlavio.core.result.ParsedValue;
import org.garlavio.render.node.DocumentNode;

/**
 * Leaf of an expression tree: an operand, with no operator of its own.
 */
public class BinaryOperator extends DocumentNode
{
	/** the operand stands for an object, whose members may be accessed */
	public boolean refersToObject()
	{
		return getLabelValue() instanceof ParsedValue;
	}
}
