package org.garlavio.render.panel;

import static org.junit.Assert.assertNull;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NodeStack;
import org.junit.Test;

public class StackPanelTest {
	@Test
	public void aStackOfTheGlobalContextAloneHasNoWidgetToFind() {
		NodeStack stack = new NodeStack();
		stack.push(new ContextNode(null, null));
		assertNull(new StackPanel(stack, null).createWidget(null));
	}
}
