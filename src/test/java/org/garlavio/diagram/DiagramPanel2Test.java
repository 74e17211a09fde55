package org.garlavio.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Assume;
import org.junit.Test;

/**
 * DiagramPanel2 lays out and draws the diagram of its source text. That text
 * is an emptied string, so the factory makes no box of it and the panel stops;
 * the layout it rests on is checked with source texts of our own.
 */
public class DiagramPanel2Test {

	private static FontMetrics metrics() {
		JPanel panel = new JPanel();
		return panel.getFontMetrics(panel.getFont());
	}

	private static int darkPixels(Box2 box, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		box.paintContent(g, metrics());
		g.dispose();
		int dark = 0;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if ((img.getRGB(x, y) & 0xff) < 128) dark++;
		return dark;
	}

	@Test
	public void panelStopsOnItsEmptiedSourceText() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		assertNull(NodeFactory.createNode("", metrics()));
		try {
			new DiagramPanel2();
			fail("no box for an empty source text");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void functionBodyIsLaidOutAsStatementBoxesStackedAndDrawn() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		FontMetrics fm = metrics();
		Box2 one = NodeFactory.createNode("x = 1;", fm);
		assertTrue(one instanceof TextBlock);
		// a statement box is its text plus a margin each side, and two lines high
		assertEquals(fm.stringWidth("x = 1;") + 2 * TextBlock.MARGIN, one.getWidth());
		assertEquals(2 * fm.getHeight(), one.getHeight());

		CodeNode single = (CodeNode) NodeFactory.createNode("main() { a = 1; }", fm);
		CodeNode twice = (CodeNode) NodeFactory.createNode("main() { a = 1; b = 2; }", fm);
		assertEquals("main", twice.getCondition());
		// the second statement goes below the first, 20 pixels apart
		assertEquals(single.getHeight() + one.getHeight() + 20, twice.getHeight());

		SequenceBox steps = new SequenceBox(0, 0, "a = 1; // first\nb = f(1, 2); c = \"x;y\";", fm);
		assertEquals(3, steps.itemCount());
		assertEquals("a = 1;", ((TextBlock) steps.getItem(0)).getText());
		assertEquals(steps.getItem(0).getBottom() + 20, steps.getItem(1).getY());
		assertEquals(steps.getItem(1).getBottom() + 20, steps.getItem(2).getY());

		twice.setPosition(100, 20);
		assertTrue(darkPixels(twice, 400, 300) > 100);
	}

	@Test(timeout = 20000)
	public void lastLineCommentAndEmptyFunctionBodyAreKept() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		FontMetrics fm = metrics();
		// a line comment at the very end, with no newline after it
		SequenceBox steps = new SequenceBox(0, 0, "a = 1; b = 2; // last", fm);
		assertEquals(2, steps.itemCount());
		assertEquals(0, new SequenceBox(0, 0, "", fm).itemCount());
		assertEquals("a = 1;", SourceScanner.stripComments("a = 1;// last"));

		// a function with an empty body still has its entry-to-exit arrow
		CodeNode empty = (CodeNode) NodeFactory.createNode("main() { }", fm);
		assertTrue(empty.getHeight() > 0);
		empty.setPosition(100, 20);
		assertTrue(darkPixels(empty, 400, 300) > 10);
	}

	@Test
	public void groupKeepsTheNameOfEachFunction() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		NodeGroup group = new NodeGroup(0, 0, "f(a) { x = 1; }\ng2 () { y = 2; }", metrics());
		assertEquals("f", group.findChild("f").getCondition());
		assertEquals("g2", group.findChild("g2").getCondition());
	}

	@Test
	public void switchCasesStayInPlaceOnEachLayout() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		SwitchBox box = new SwitchBox(0, 0, "default: a = 1; default: b = 2;", metrics());
		assertEquals(2, box.caseCount());
		box.finishLayout();
		int x = box.getCase(1).getX(), width = box.getWidth();
		box.finishLayout();
		assertEquals(20, box.getCase(0).getY());
		assertEquals(x, box.getCase(1).getX());
		assertEquals(width, box.getWidth());
	}

	@Test
	public void branchBodiesGoLeftAndRightOfTheCondition() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		FontMetrics fm = metrics();
		IfNode one = new IfNode(0, 0, "k (x > 0) { y = 1; z = 2; }", fm);
		Box2 condition = one.measure();
		// the condition sits on the box's axis; the body lies wholly left of it
		assertEquals(-condition.getWidth() / 2, condition.getX());
		assertTrue(one.getOffset() > condition.getWidth() / 2 + 20);

		String text = "k (x > 0) y = 1; else { z = 2; }";
		LoopBox two = new LoopBox(0, 0, text, fm);
		assertEquals(text.length() - 1, two.parse(text, fm));
		// one body each side: the box reaches beyond the condition on both sides
		assertTrue(two.getOffset() > two.measure().getWidth() / 2);
		assertTrue(two.getWidth() - two.getOffset() > two.measure().getWidth() / 2);
		assertTrue(two.getHeight() > two.measure().getBottom() + 20);
		assertTrue(darkPixels(two, 400, 300) > 100);
	}
}
