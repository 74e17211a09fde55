package org.garlavio.sketch;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import org.garlavio.core.instruction.Instruction;
import org.garlavio.document.Document;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.parser.Exercise;
import org.garlavio.ui.log.EventLogger;
import org.junit.Test;

/**
 * The block tools act on the lines the drag marks (line n lies at y 5+15(n-1)
 * to 19+15(n-1)), the last line too.
 */
public class SelectionToolsTest {
	private final Instruction a = new Instruction("a", "", 1, null), b = new Instruction("b", "", 2, null),
			c = new Instruction("c", "", 3, null);

	private Document lines() {
		return new Document(null) {
			public void setSource(Exercise e) { }
			public void renderPages(Vector out) { out.addAll(Arrays.asList(a, b, c)); }
			public Exercise getWorking() { return new Exercise(0, "", "", "", "", "", "", "", "", 0, ""); }
		};
	}

	private static void drag(SelectionTool t, int x1, int y1, int x2, int y2) {
		t.mousePressed(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false));
		t.mouseReleased(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false));
	}

	@Test
	public void theMarkedLinesAreMovedDeletedAndShifted() {
		EventLogger log = new EventLogger(new ProbletDispatcher());
		MoveTool move = new MoveTool(lines(), null, null, log, null);
		drag(move, 50, 25, 100, 40); // marks lines 2 and 3
		drag(move, 50, 25, 50, -10); // moves them above line 1
		assertEquals(Arrays.asList(b, c, a), move.items);

		DeleteTool delete = new DeleteTool(lines(), null, null, log, null);
		drag(delete, 50, -20, 100, 25); // marks lines 1 and 2, from above the first
		delete.actionPerformed(new ActionEvent(delete, 0, "Delete"));
		assertEquals(Arrays.asList(c), delete.items);

		int indent = c.getIndent();
		drag(new ShiftTool(lines(), null, null, log, null), 10, 40, 50, 40); // line 3 two steps right
		assertEquals(indent + 2, c.getIndent());
	}
}
