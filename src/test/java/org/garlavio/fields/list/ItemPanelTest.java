package org.garlavio.fields.list;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The list of items with a button each, laid out in a column. */
public class ItemPanelTest {

	/* rows of 30 pixels, each with a gap of 10 above it */
	@Test
	public void afterARemoveTheSizeCoversEveryRowLeft() {
		Vector items = new Vector(Arrays.asList("a", "b", "c"));
		ItemPanel panel = new ItemPanel(e -> { }, items, "x");
		for (int i = 0; i < 3; i++)
			panel.getComponent(i).setSize(100, 30);
		panel.actionPerformed(new ActionEvent(panel.getComponent(0), 0, "x"));
		assertEquals(Arrays.asList("b", "c"), items);
		assertEquals(2 * (30 + 10), panel.getSize().height);
	}
}
