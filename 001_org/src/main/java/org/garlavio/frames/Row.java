/*
 * Holds one concept's path, description and counts for the statistics list, and renders them
 * either as one text line or as columns drawn on a graphics context.
 */
package org.garlavio.frames;

import java.awt.Graphics;
import java.lang.reflect.Array;

import unnamed.StringDecoder;

/**
 * One line of the statistics: a concept path with its six counts.
 */
public class Row {
	protected String name;
	protected String category;
	protected int[] values;

	public Row(ConceptNode node) {
		name = node.getPath();
		category = node.getDescription();
		values = node.getScores();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		// Each count is followed by this separator, and the path comes last.
		String tab = StringDecoder.xorDecode("");
		int n = Array.getLength(values);
		for (int i = 0; i < n; i++)
			buf.append(values[i]).append(tab);
		buf.append(name);
		return buf.toString();
	}

	/**
	 * Same concept, same description and same counts.
	 */
	public boolean matches(Row row) {
		if (!name.equals(row.name) || !category.equals(row.category))
			return false;
		int n = Array.getLength(values);
		for (int i = 0; i < n; i++)
			if (values[i] != row.values[i])
				return false;
		return true;
	}

	/**
	 * Columns sit offset apart, starting one offset right of x: with six counts and offset 10, the
	 * counts land at x+10 to x+60 and the path at x+70.
	 */
	public void draw(Graphics g, int x, int y, int offset) {
		int n = Array.getLength(values);
		for (int i = 0; i < n; i++)
			g.drawString(new StringBuffer().append(values[i]).toString(), x + (i + 1) * offset, y);
		g.drawString(name, x + (n + 1) * offset, y);
	}
}
