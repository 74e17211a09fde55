package org.garlavio.core.lang.tree.node.operand;

import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import org.garlavio.expression.operator.Assignable;
import org.garlavio.render.node.DocumentNode;

/**
 * Leaf of an expression tree that stands for one variable: its value is the variable's value,
 * and an assignment stores into the variable.
 */
public class ComparisonOperator extends BinaryOperator implements Assignable
{
	protected Question variable;

	public ComparisonOperator(Question variable)
	{
		this.variable = variable;
		name = variable.getName();
		label = variable.getValue();
	}

	public Question getVariable()
	{
		return variable;
	}

	public Question getTarget()
	{
		return variable;
	}

	public Question getComparison()
	{
		return variable;
	}

	public Question getOperatorKind()
	{
		return variable;
	}

	public Question getVariableInfo()
	{
		return variable;
	}

	public boolean isAssignable()
	{
		return true;
	}

	public void assign(Value result)
	{
		variable.setData(result);
		label = result;
	}

	public Value getLabelObject()
	{
		return label = variable.getValue();
	}
}
