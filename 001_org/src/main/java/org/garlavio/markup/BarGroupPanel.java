package org.garlavio.markup;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Presents a vertically arranged set of score bars.
 */
public class BarGroupPanel extends JPanel {
	private static final long serialVersionUID = 1L; // UID for Serializable
														// interface

	private int barCount;
	private Vector barData;
	private Vector barPanels;
	private int maxValue = 0;

	/**
	 * Returns the largest value in the displayed score data, rounded up to the
	 * next multiple of ten.
	 */
	private int computeScale() {
		int max = 0;
		int i;
		int value;
		for (i = 0; i < (barCount); i++) {
			value = ((ScoreRecord) barData.elementAt(i)).getScore();
			if (max < value) {
				max = value;
			}
		}
		return ((max / 10) + 1) * 10;
	}

	/**
	 * Sets the preferred size of the panel from the screen size.
	 */
	private void updateSize() {
		int width = (org.garlavio.services.ScreenSize.width / 2) - 10;
		int height = (org.garlavio.services.ScreenSize.height / 2) - 10;
		setPreferredSize(new Dimension(width, height));
		revalidate();
	}

	public static void main(String[] args) {
	}

	/**
	 * Refreshes displayed progress data for the collection of score bars, and
	 * rescales the panel if necessary when the score range changes.
	 */
	public void refresh() {
		int i;
		for (i = 0; i < (barCount); i++) {
			((ScoreBar) barPanels.elementAt(i)).refreshValue();
		}
		adjustScale();
		updateSize();
		repaint();
	}

	/**
	 * Initializes a vertical stack of score bars for the given data.
	 */
	public BarGroupPanel(Vector data) {
		int i;
		ScoreBar bar;
		barData = data;
		barCount = barData.size();
		barPanels = new Vector(barCount);
		setLayout(new GridLayout(barCount, 1));
		for (i = 0; i < (barCount); i++) {
			bar = new ScoreBar(((ScoreRecord) barData.elementAt(i)));
			barPanels.addElement(bar);
			add(bar);
		}
		updateSize();
	}

	/**
	 * Revises the display to allow score values greater than previously
	 * reported if they should occur.
	 */
	private void adjustScale() {
		int previous;
		int scale;
		int i;
		previous = maxValue;
		scale = computeScale();
		if (previous < scale) {
			maxValue = scale;
			for (i = 0; i < (barCount); i++) {
				((ScoreBar) barPanels.elementAt(i))
						.setMaximum(maxValue);
				((ScoreRecord) barData.elementAt(i))
						.raiseCeiling(maxValue);
			}
		}
	}
}
