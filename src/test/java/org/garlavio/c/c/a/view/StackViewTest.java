/*
 * Builds a ComponentStack of chained Scopes, wraps it in a StackView, and counts the child views
 * the view keeps after pushes, pops and resets.
 */
package org.garlavio.c.c.a.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.Scope;
import org.junit.Test;

/** The stack view of the animation keeps one view for each scope above the global one. */
public class StackViewTest {

	@Test
	public void scopesPoppedTogetherLeaveTheirViews() {
		ComponentStack stack = new ComponentStack();
		Scope scope = null;
		for (int i = 0; i < 4; i++)
			stack.push(scope = new Scope(scope, null));
		StackView view = new StackView(stack, null);
		assertEquals(3, view.children.size());
		stack.pop();
		stack.pop();
		// The view follows the stack only on reset: after two pops, 2 scopes leave 1 view.
		view.reset();
		assertEquals(1, view.children.size());
		// A scope pushed with no parent still counts, so 3 scopes give 2 views.
		stack.push(new Scope(null, null));
		view.reset();
		assertEquals(2, view.children.size());
	}

	@Test
	public void aStackOfTheGlobalScopeAloneHasNoViewToFind() {
		ComponentStack stack = new ComponentStack();
		stack.push(new Scope(null, null));
		// With only the bottom scope there is nothing to find, so createView(null) gives null.
		assertNull(new StackView(stack, null).createView(null));
	}
}
