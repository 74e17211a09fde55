package org.garlavio.loaders;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class ScoreSheetTest {
	@Test
	public void answersAreSpreadOverTheFourGroupsInTurn() {
		Vector lines = new Vector();
		for (int i = 0; i < 22; i++) {
			lines.addElement(i + " - a");
		}
		// the answer marks are hidden, so every answer counts as the first of its pair
		int[][] sums = ScoreSheet.sumGroups(ScoreSheet.countMarks(ScoreSheet.extractValues(lines)));
		assertEquals(6, sums[0][0]);
		assertEquals(6, sums[1][0]);
		assertEquals(5, sums[2][0]);
		assertEquals(5, sums[3][0]);
	}
}
