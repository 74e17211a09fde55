package org.garlavio.layout.tree.box;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.garlavio.layout.flow.ExpressionParser;
import org.junit.Test;

/** Terms match terms of the same shape and texts; a bracketed term is matched by what it wraps. */
public class DelimitedTermTest {
	@Test
	public void aBracketedTermMatchesAPlainTermByItsContent() {
		DelimitedTerm block = (DelimitedTerm) new ExpressionParser("(1.5 + 2.5) * 2.0").getRoot().getLeft();
		assertTrue(block.matchesDeep(new ExpressionParser("1.5 + 2.5").getRoot()));
		assertFalse(block.matchesDeep(new ExpressionParser("1.5 + 9.0").getRoot()));
	}
}
