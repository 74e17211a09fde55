/*
 * Evaluates ExpressionNode text against a Scope chain, where names bound by bind are found in the
 * given scope or its parents, and checks that a constant comparison is always true.
 */
package org.garlavio.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.source.TagChecker;
import org.garlavio.core.ui.Scope;
import org.junit.Test;

/** Expressions of part 002 read against a scope, variables bound as Context.parseStatement binds them. */
public class ExpressionNodeTest {

	/**
	 * Binds name to a DoubleValue through a TagChecker registered in scope under id.
	 */
	private static void bind(Scope scope, String name, String value, int id) {
		TagChecker variable = new TagChecker(name, "");
		variable.setData(new DoubleValue(value));
		scope.addCommand(variable, id);
	}

	@Test
	public void variablesAreFoundInTheScopeAndItsParents() {
		Scope outer = new Scope(null, null);
		bind(outer, "x", "2.5", 0);
		assertEquals(5.0, new ExpressionNode("x * 2.0", outer).getValue().toDouble(), 1e-9);
		Scope inner = new Scope(outer, null);
		bind(inner, "y", "4.0", 0);
		// y comes from inner and x from its parent outer: (4.0 - 2.5) * 3.0 = 4.5.
		assertEquals(4.5, new ExpressionNode("(y - x) * 3.0", inner).getValue().toDouble(), 1e-9);
	}

	@Test
	public void aConstantConditionIsReadFromItsBooleanValue() {
		assertTrue(new ExpressionNode("2.0 > 1.0").isAlwaysTrue());
	}
}
