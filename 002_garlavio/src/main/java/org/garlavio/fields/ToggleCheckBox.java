package org.garlavio.fields;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JCheckBox;

/**
 * This class generates a CheckBox with feedback in colors: incorrect in red,
 * correct in green.
 * 
 * 
 */
class ToggleCheckBox extends JCheckBox {

	private boolean marked;
	private static final long serialVersionUID = 1L;
	private boolean correct;
	private int mode; // 0 = normal mode; otherwise setCorrect locks the box

	public ToggleCheckBox(String label, boolean checked) {
		super(label, checked);
		setForeground(Color.black);
		setBackground(Color.white);
		mode = 0;
		marked = false;
		correct = false;

	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (marked) {
			if (correct) {
				paintTick(g);
			} else {
				paintCross(g);
			}
		}
	}

	private void paintTick(Graphics g) {
		Color col = g.getColor();
		g.setColor(Color.green.brighter().brighter().brighter());

		// Grab the graphics and paint a tick over the checkbox.
		final int clipHeight = g.getClipBounds().getSize().height;
		int y = (clipHeight / 2);
		int upperY = y - 8;
		int lowerY = y + 8;

		int[] xPoints = new int[] { 0, 2, 10, 7 };
		int[] yPoints = new int[] { y + 1, y - 1, lowerY - 1, lowerY + 1 };

		g.fillPolygon(xPoints, yPoints, xPoints.length);

		int[] xPoints2 = new int[] { 7, 10, 18, 16 };
		int[] yPoints2 = new int[] { lowerY + 1, lowerY - 1, upperY + 1, upperY - 1 };

		g.fillPolygon(xPoints2, yPoints2, xPoints.length);

		g.setColor(col);
	}

	public void reset() {
		super.setEnabled(true);
		super.setSelected(false);
		marked = false;
		repaint();
	}

	public void lock() {
		if (mode == 0) {
			super.setEnabled(false);
			if (isSelected()) {
				marked = true;
			}
			repaint();
		}
	}

	public void setCorrect(boolean isCorrect) {
		this.correct = isCorrect;
		if (mode != 0) {
			super.setEnabled(false);
			marked = true;
			repaint();
		}
	}

	private void paintCross(Graphics g) {
		// Store the old colour so we can restore it again
		Color oldColor = g.getColor();

		// Set the colour to red so we can use it to paint the cross
		g.setColor(Color.red);

		// Grab the graphics and paint a cross over the checkbox.
		final int clipHeight = g.getClipBounds().getSize().height;
		int y = (clipHeight / 2);
		int upperY = y - 8;
		int lowerY = y + 8;

		int[] xPoints = new int[] { 0, 2, 18, 16 };
		int[] yPoints = new int[] { upperY + 1, upperY - 1, lowerY - 1,
				lowerY + 1 };

		g.fillPolygon(xPoints, yPoints, xPoints.length);

		xPoints = new int[] { 16, 18, 2, 0 };
		int[] yPoints2 = new int[] { upperY - 1, upperY + 1, lowerY + 1,
				lowerY - 1 };

		g.fillPolygon(xPoints, yPoints2, xPoints.length);

		// Restore the old color
		g.setColor(oldColor);
	}

	public void setMode(int i) {
		mode = i;
	}

}
