package org.garlavio.flowchart;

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
 * DemoPanel lays out and draws the flowchart of its code text. That text is
 * an emptied string, so the factory makes no box of it and the panel stops;
 * the layout it rests on is checked with code texts of our own.
 */
public class FlowchartDemoPanelTest {

	private static FontMetrics metrics() {
		JPanel panel = new JPanel();
		return panel.getFontMetrics(panel.getFont());
	}

	@Test
	public void demoPanelStopsOnItsEmptiedCodeText() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		assertNull(ElementFactory.create("", metrics()));
		try {
			new DemoPanel();
			fail("no box for an empty code text");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void methodBodyIsLaidOutAsStatementBoxesStackedAndDrawn() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		FontMetrics fm = metrics();
		Box2 one = ElementFactory.create("x = 1;", fm);
		assertTrue(one instanceof ProcessBox);
		// a statement box is as wide as its text plus a margin on each side
		assertEquals(fm.stringWidth("x = 1;") + Box2.MARGIN, one.getWidth());

		LoopNode single = (LoopNode) ElementFactory.create("main() { a = 1; }", fm);
		LoopNode twice = (LoopNode) ElementFactory.create("main() { a = 1; b = 2; }", fm);
		assertTrue(twice.getBody() instanceof SequenceBlock);
		int box = single.getBody().getHeight();
		// the second statement goes below the first, one padding apart
		assertEquals(2 * box + Box2.PADDING, twice.getBody().getHeight());
		assertEquals(twice.getBody().getHeight() - box, twice.getHeight() - single.getHeight());

		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 400, 300);
		g.setColor(Color.black);
		twice.setPosition(20, 20);
		twice.paint(g, fm);
		g.dispose();
		int dark = 0;
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 400; x++)
				if ((img.getRGB(x, y) & 0xff) < 128) dark++;
		assertTrue(dark > 100);
	}

	@Test(timeout = 20000)
	public void lastLineCommentAndEmptyMethodBodyAreKept() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		FontMetrics fm = metrics();
		// a line comment at the very end, with no newline after it
		assertEquals("a = 1;", CodeScanner.stripComments("a = 1;// last"));
		assertEquals(-1, CodeScanner.skipWhitespace("a = 1; // last", 6));

		// a method with an empty body still has its entry-to-exit arrow
		LoopNode empty = (LoopNode) ElementFactory.create("main() { }", fm);
		assertNull(empty.getBody());
		assertTrue(empty.getHeight() > 0);
	}

	@Test
	public void switchBranchesStayInPlaceOnEachArrange() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		BranchList list = new BranchList(0, 0, "default: a = 1; default: b = 2;", metrics());
		assertEquals(2, list.getBranchCount());
		list.arrange();
		int x = list.getBranch(1).getLeft(), width = list.getWidth();
		list.arrange();
		assertEquals(20, list.getBranch(0).getTop());
		assertEquals(x, list.getBranch(1).getLeft());
		assertEquals(width, list.getWidth());
	}

	@Test
	public void secondBodyEndsWhereItsBlockClosesAndAnEmptySequenceCountsNone() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		FontMetrics fm = metrics();
		String text = "k (x > 0) y = 1; else { z = 2; }";
		LoopBranch two = new LoopBranch(0, 0, text, fm);
		assertEquals(text.length() - 1, two.parse(text, fm));
		assertEquals(0, new SequenceBlock(0, 0, "", fm).layoutChildren());
	}
}
