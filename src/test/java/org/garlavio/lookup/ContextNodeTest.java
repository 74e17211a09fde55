package org.garlavio.lookup;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import org.garlavio.model.classdef.GroupNode;
import org.junit.Test;

/** A downward lookup finds a child's slot at a register past the parent's slots. */
public class ContextNodeTest {

	@Test
	public void parentFindsTheSlotOfAChildThatGrewPastItsSlots() {
		ContextNode parent = new ContextNode(null, null);
		ContextNode child = new ContextNode(parent, null);
		GroupNode slot = (GroupNode) Proxy.newProxyInstance(GroupNode.class.getClassLoader(),
				new Class[] { GroupNode.class }, (p, m, a) -> null);
		child.addSlot(slot, 12);
		assertSame(slot, parent.lookupSlot(12, false, true));
	}
}
