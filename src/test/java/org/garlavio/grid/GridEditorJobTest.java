package org.garlavio.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.junit.Test;

/**
 * The grid editor as the array exercises join it. A grid built from its source text
 * stops on an emptied bracket in RuleParser.readNextBlock; a grid built from its sizes
 * (the way Container2 builds its own rows) gives the panel its model, and the panel
 * stops creating its table on an emptied class name.
 */
public class GridEditorJobTest {

	private static boolean stoppedIn(Throwable e, String method) {
		return Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals(method));
	}

	@Test(timeout = 20000)
	public void gridFromSourceStopsOnItsBracketAndPanelOnItsTableClass() throws Exception {
		try {
			new Container2(0, "a", "[3][2]", "{{1,2},{3,4},{5,6}}", null);
			fail("the bracket is an emptied string");
		} catch (StringIndexOutOfBoundsException e) {
			assertTrue(stoppedIn(e, "readNextBlock"));
		}

		Constructor<Container2> rows = Container2.class.getDeclaredConstructor(
				String.class, String.class, Vector.class, String.class, ContextNode.class);
		rows.setAccessible(true);
		Container2 grid = rows.newInstance("a", "int", new Vector<Object>(Arrays.asList(3, 2)), "", null);
		assertEquals(3, grid.childCount());
		assertEquals(Arrays.asList(3, 2), grid.getSizes());

		try {
			new GridEditorPanel(null, null, grid, null, "a");
			fail("the table class is an emptied name");
		} catch (NoClassDefFoundError e) {
			assertTrue(stoppedIn(e, "createTable"));
		}
	}

	@Test(timeout = 20000)
	public void fewerIndicesThanDimensionsSelectAWholeRow() throws Exception {
		Constructor<Container2> rows = Container2.class.getDeclaredConstructor(
				String.class, String.class, Vector.class, String.class, ContextNode.class);
		rows.setAccessible(true);
		Container2 grid = rows.newInstance("a", "int", new Vector<Object>(Arrays.asList(3, 2)), "", null);
		Method find = Container2.class.getDeclaredMethod("findNode", Vector.class);
		find.setAccessible(true);
		// whole numbers keep no text, so the index is a decimal
		assertSame(grid.getItem(1), find.invoke(grid, new Vector<Object>(Arrays.asList(new ExpressionParser("1.0")))));
	}
}
