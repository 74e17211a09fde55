package org.garlavio.layout.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.garlavio.operators.relational.LessOperator;
import org.junit.Test;

/**
 * The layout.node.OperatorNode job: its main splits a sample expression at
 * the less-than operator. Sample and operator text are hidden (emptied)
 * strings, so no operator is found (-1) and the split stops there; the
 * search itself skips text inside #...# marks.
 */
public class OperatorNodeJobTest {

	@Test
	public void mainStopsWhereNoOperatorIsFound() {
		try {
			OperatorNode.main(new String[0]);
			fail();
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void operatorSearchSkipsMarkedParts() {
		LessOperator op = new LessOperator();
		assertEquals(0, op.findOperatorIndex("ab"));
		assertEquals(3, op.findOperatorIndex("#a#b"));
		assertEquals(-1, op.findOperatorIndex("#ab#"));
	}
}
