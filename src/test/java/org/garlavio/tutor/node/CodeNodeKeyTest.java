package org.garlavio.tutor.node;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.garlavio.blockdiff.Grouping;
import org.garlavio.blockdiff.Section;
import org.garlavio.checker.symbol.Symbol;
import org.junit.Test;

/**
 * The output symbols of a block are those whose type is the line a line of
 * the block was made for.
 */
public class CodeNodeKeyTest {

	@Test
	public void groupingCollectsTheSymbolsPrintedByTheBlocksLines() {
		Vector lines = new Vector();
		lines.addElement(new CodeNode("print(x)", "print(x);", 3, null));
		Vector left = new Vector();
		left.addElement(new Symbol("1", 3));
		left.addElement(new Symbol("2", 5));
		Grouping g = new Grouping(0, new Vector(), left, new Vector());

		Vector lefts = new Vector();
		g.collectMatching(new Section(lines, 0), lefts, new Vector());

		assertEquals(1, lefts.size());
		assertEquals(3, ((Symbol) lefts.firstElement()).getType());
	}
}
