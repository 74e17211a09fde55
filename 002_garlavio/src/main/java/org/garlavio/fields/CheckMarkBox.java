package org.garlavio.fields;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JCheckBox;

/**
 * Checkbox with color feedback.
 * 
 * 
 */
public class CheckMarkBox extends JCheckBox {

	private static final long serialVersionUID = 1L;
	private boolean correct;

	public void markCorrect() {
		correct = true;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (isSelected()) {
			if (correct) {
				paintTick(g);
			} else {
				paintCross(g);
			}
		}
	}

	public CheckMarkBox(String text, boolean selected) {
		this(text, selected, false);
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

	public CheckMarkBox(String text, boolean selected, boolean correct) {
		super(text, selected);
		this.correct = correct;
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

	public void markIncorrect() {
		correct = false;
	}
}
