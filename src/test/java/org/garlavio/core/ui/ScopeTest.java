package org.garlavio.core.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.garlavio.core.source.MarkupElement;
import org.garlavio.core.source.TagChecker;
import org.junit.Test;

/** Lookups of an index past a scope's own slots go on to its parent and children. */
public class ScopeTest {

	@Test
	public void lookupsPastAScopesSlotsGoOnInsteadOfThrowing() {
		Scope parent = new Scope(null, null);
		Scope child = new Scope(parent, null);
		TagChecker value = new TagChecker("x", "");
		parent.addCommand(value, 11);
		assertNull(parent.findValue(10, false, true));
		assertSame(value, child.findValue(11, true, false));

		MarkupElement property = new MarkupElement("p", "p");
		child.addProperty(property, 12);
		assertSame(property, parent.findProperty(12, false, true));
	}
}
