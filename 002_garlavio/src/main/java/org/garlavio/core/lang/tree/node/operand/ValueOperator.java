package org.garlavio.core.lang.tree.node.operand;

import org.garlavio.core.result.Value;

/**
 * Leaf of an expression tree holding a value already worked out: the operand
 * of an operator that is re-evaluated on given values.
 */
public class ValueOperator extends BinaryOperator
{
	public ValueOperator(Value value)
	{
		label = value;
		name = value == null ? "" : value.getText();
	}
}
