/*
 * Contract for an operand that can take a value, exposing its variable and whether assigning is
 * allowed.
 */
package org.garlavio.expression.operator;

import org.garlavio.core.source.Question;
import org.garlavio.core.result.Value;

public interface Assignable {
		
	public Question getVariableInfo();

	public boolean isAssignable ();
	public void assign(Value result);
	
	public Question getVariable();
}
