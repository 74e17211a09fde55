/*
 * Builds NodeStacks of ContextNodes, each node linked to the previous one, and checks what
 * StackPanel finds and keeps.
 */
package org.garlavio.render.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NodeStack;
import org.junit.Test;

public class StackPanelTest {
	@Test
	public void aStackOfTheGlobalContextAloneHasNoWidgetToFind() {
		NodeStack stack = new NodeStack();
		stack.push(new ContextNode(null, null));
		// With only the one outer node on the stack, createWidget returns null.
		assertNull(new StackPanel(stack, null).createWidget(null));
	}

	@Test
	public void framesPoppedTogetherLeaveTheirBlocks() {
		NodeStack stack = new NodeStack();
		ContextNode node = null;
		for (int i = 0; i < 4; i++)
			stack.push(node = new ContextNode(node, null));
		StackPanel panel = new StackPanel(stack, null);
		// Two frames are popped after the panel was built, and update then trims the panel to a
		// single child.
		stack.pop();
		stack.pop();
		panel.update();
		assertEquals(1, panel.children.size());
	}
}
