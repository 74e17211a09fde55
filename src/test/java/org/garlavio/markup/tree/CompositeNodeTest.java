package org.garlavio.markup.tree;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import org.garlavio.core.ui.Scope;
import org.garlavio.layout.ExpressionNode;
import org.junit.Test;

/**
 * A grid built from its sizes, as CompositeNode builds its own rows.
 */
public class CompositeNodeTest {

	@Test(timeout = 20000)
	public void fewerIndicesThanDimensionsSelectAWholeRow() throws Exception {
		Constructor<CompositeNode> rows = CompositeNode.class.getDeclaredConstructor(
				String.class, String.class, Vector.class, String.class, Scope.class);
		rows.setAccessible(true);
		CompositeNode grid = rows.newInstance("a", "int", new Vector<Object>(Arrays.asList(3, 2)), "", null);
		Method find = CompositeNode.class.getDeclaredMethod("findNode", Vector.class);
		find.setAccessible(true);
		// whole numbers keep no text, so the index is a decimal
		assertSame(grid.getChild(1), find.invoke(grid, new Vector<Object>(Arrays.asList(new ExpressionNode("1.0")))));
	}
}
