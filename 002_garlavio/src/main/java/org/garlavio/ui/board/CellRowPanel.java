package org.garlavio.ui.board;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.Fonts;

/** JPanel containing a row of cell panels */
public class CellRowPanel extends JPanel {
	private int[] numbers;
	private int[] highlights;
	private int cellCount;
	private CellPanel[] cells;

	/**
	 * Construct a new panel containing no highlights.
	 *
	 * @param numbers Array of numbers for the cells to display.
	 * @param digits Number of cells in the row.
	 */
	public CellRowPanel(int[] numbers, int digits) {
		this(numbers, null, digits);
	}

	/**
	 * Construct a new panel containing no highlights, initialized by number.
	 *
	 * @param base Radix used to split the number into digits.
	 * @param number Number to show in the row.
	 * @param digits Number of cells in the row.
	 */
	public CellRowPanel(
		Radix base, int number, int digits) {
		this(base.toDigits(number, digits), null, digits);
	}

	/** Build the individual panel cells which make up this row. */

	public void buildCells() {
		setBackground(Fonts.backgroundColor);
		cells = new CellPanel[cellCount];

		for (int cnt = 0; cnt < cellCount; cnt++) {
			int highlight = CellPanel.NO_HIGHLIGHT;
			if (highlights != null) {
				highlight = highlights[cnt];
			}
			cells[cnt] = new CellPanel(numbers[cnt], highlight);
		}
		setLayout(new FlowLayout());

		for (int cnt = 0; cnt < cellCount; cnt++) {
			JLabel spacer = new JLabel();
			spacer.setPreferredSize(new Dimension(6, 5));
			add(cells[cnt]);
			add(spacer);
		}
	}

	/**
	 * Construct a new cell panel with initial data.
	 *
	 * @param numbers Array of numbers to display.
	 * @param highlights Array setting cell highlights (defaults to default color for a null value).
	 * @param digits Number of cells in the row.
	 */
	public CellRowPanel(int[] numbers,
			int[] highlights, int digits) {
		this.numbers = numbers;
		this.highlights = highlights;
		cellCount = digits;
		buildCells();
	}

	/**
	 * Update the labels and coloring of cells based on the specified data.
	 *
	 * @param numbers Data describing the numbers of each cell.
	 * @param highlights Data describing the cell's background colors.
	 */
	public void updateCells(int[] numbers, int[] highlights) {
		this.numbers = (int[])numbers.clone();
		this.highlights = highlights;
		for (int cnt = 0; cnt < cellCount; cnt++) {
			int highlight = CellPanel.NO_HIGHLIGHT;
			if (this.highlights != null) {
				highlight = this.highlights[cnt];
			}
			cells[cnt].update(this.numbers[cnt], highlight);
		}
	}
}
