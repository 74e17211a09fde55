package org.garlavio.ui.panel;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import org.garlavio.model.ExpressionProcessor;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.quiz.Item;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.ui.log.EventLogger;
import org.junit.Test;

/**
 * The block panels act on the lines the drag marks (line n lies at y 5+15(n-1)
 * to 19+15(n-1)), the last line too.
 */
public class SelectionPanelsTest {
	private final CodeNode a = new CodeNode("a", "", 1, null), b = new CodeNode("b", "", 2, null),
			c = new CodeNode("c", "", 3, null);

	private ExpressionProcessor lines() {
		return new ExpressionProcessor(null) {
			public void configure(Item item) { }
			public void runWithEntries(Vector out) { out.addAll(Arrays.asList(a, b, c)); }
			public Item getInput() { return new Item(0, "", "", "", "", "", "", "", "", 0, ""); }
		};
	}

	private static void drag(SelectionPanel p, int x1, int y1, int x2, int y2) {
		p.mousePressed(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false));
		p.mouseReleased(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false));
	}

	@Test
	public void theMarkedLinesAreMovedDeletedAndShifted() {
		EventLogger log = new EventLogger(new ProbletDispatcher());
		ReorderPanel move = new ReorderPanel(lines(), null, null, log, null);
		drag(move, 50, 25, 100, 40); // marks lines 2 and 3
		drag(move, 50, 25, 50, -10); // moves them above line 1
		assertEquals(Arrays.asList(b, c, a), move.items);

		DeletablePanel delete = new DeletablePanel(lines(), null, null, log, null);
		drag(delete, 50, -20, 100, 25); // marks lines 1 and 2, from above the first
		delete.actionPerformed(new ActionEvent(delete, 0, "Delete"));
		assertEquals(Arrays.asList(c), delete.items);

		int position = c.getPosition();
		drag(new ShiftPanel(lines(), null, null, log, null), 10, 40, 50, 40); // line 3 two steps right
		assertEquals(position + 2, c.getPosition());
	}
}
